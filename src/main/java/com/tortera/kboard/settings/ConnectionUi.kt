/*
 * Builds the small shared views used by the connection and agent settings screens: a round brand
 * mark, a back-button toolbar, tinted decorative icons and thin divider rules. Each function
 * returns or adds a configured view and leaves sizing to the caller's layout params. Colours come
 * from Palette, and sizes are converted through dp.
 */
package com.tortera.kboard.settings

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tortera.kboard.R

import unnamed.Palette
import unnamed.dp
import unnamed.rippleBackground
import unnamed.roundedBackground
import unnamed.styleText

fun openRouterMark(context: Context, size: Int): View =
    context.connectionIcon(R.drawable.ic_kboard_openrouter, Palette.accent).apply {
        // The corner radius is half of size, so when the caller lays the view out at size by size
        // dp (40 gives radius 20), the background is a circle.
        background = roundedBackground(Palette.accentSurface, context.dp(size / 2))
    }

fun Context.connectionToolbar(title: String, close: () -> Unit): View =
    LinearLayout(this).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(ImageButton(context).apply {
            setImageResource(R.drawable.ic_kboard_back)
            imageTintList = ColorStateList.valueOf(Palette.textPrimary)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(0, 0, 0, 0)
            background = rippleBackground(Palette.controlSurface, dp(22))
            contentDescription = context.getString(R.string.connection_back)
            tooltipText = contentDescription
            // The toolbar only forwards the tap; the caller decides what closing means, as
            // AgentControlsActivity passes finish.
            setOnClickListener { close() }
        }, LinearLayout.LayoutParams(dp(44), dp(44)))
        addView(TextView(context).apply {
            text = title
            styleText(15f, Palette.textPrimary, medium = true)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(12) })
    }

fun Context.connectionIcon(icon: Int, color: Int = Palette.textSecondary): ImageView = ImageView(this).apply {
    setImageResource(icon)
    imageTintList = ColorStateList.valueOf(color)
    scaleType = ImageView.ScaleType.CENTER
    // These icons are treated as decorative and hidden from accessibility services, leaving
    // neighbouring text to describe the row.
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

fun LinearLayout.addConnectionRule(inset: Int = 0) {
    addView(View(context).apply {
        setBackgroundColor(Palette.divider)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.dp(1)).apply {
        // inset is in dp and moves the start of the 1 dp line inward, so callers can line dividers
        // up with their rows' text.
        marginStart = context.dp(inset)
    })
}

/** The click body of a connection row: runs its action. */
fun onConnectionClick(target: Function0<*>, view: View) {
    target.invoke()
}
