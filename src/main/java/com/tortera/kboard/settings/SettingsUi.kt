package com.tortera.kboard.settings

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import unnamed.Palette
import unnamed.dp
import unnamed.rippleBackground
import unnamed.roundedBackground
import unnamed.styleText

/** Widest the settings column grows on large screens, in dp. */
private const val MAX_COLUMN_WIDTH = 640

/** The vertical column that holds a settings page's rows. */
fun Context.settingsColumn(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(20), dp(10), dp(20), dp(28))
}

/** Shows the column centred and width-bounded inside this scroll view. */
fun ScrollView.setSettingsContent(content: View) {
    addView(
        context.boundedSettingsWidth(content),
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    )
}

/** Wraps the view so that it is centred and no wider than the settings column. */
fun Context.boundedSettingsWidth(view: View): View {
    val maxWidth = dp(MAX_COLUMN_WIDTH)
    return object : FrameLayout(this) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val bounded = if (width > maxWidth) MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY) else widthMeasureSpec
            super.onMeasure(bounded, heightMeasureSpec)
            if (width > maxWidth) setMeasuredDimension(width, measuredHeight)
        }
    }.apply {
        addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }
}

/** A section heading; the first heading of a page is its larger title. */
fun Context.settingsHeading(text: String, firstHeading: Boolean = false): View = TextView(this).apply {
    this.text = text
    if (firstHeading) {
        styleText(24f, Palette.textPrimary, medium = true)
        setPadding(0, dp(8), 0, 0)
    } else {
        styleText(13f, Palette.textSecondary, medium = true)
        setPadding(0, dp(6), 0, dp(2))
    }
    ViewCompat.setAccessibilityHeading(this, true)
}

/**
 * A tappable row: a tinted icon in a rounded box, the title and an optional value under it.
 * A tint or container of 0 takes the accent colours.
 */
fun Context.settingsRow(
    icon: Int,
    title: String,
    value: String? = null,
    tint: Int = 0,
    container: Int = 0,
    onRow: () -> Unit,
): View = LinearLayout(this).apply {
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = dp(60)
    setPadding(0, dp(8), 0, dp(8))
    background = rippleBackground(Palette.controlSurface, dp(12))
    addView(
        connectionIcon(icon, if (tint == 0) Palette.accent else tint).apply {
            background = roundedBackground(if (container == 0) Palette.accentSurface else container, dp(11))
        },
        LinearLayout.LayoutParams(dp(38), dp(38)),
    )
    addView(
        context.titleColumn(title, value),
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(15) },
    )
    setOnClickListener { onRow() }
}

/** A row's title with its optional second line under it. */
private fun Context.titleColumn(title: String, subtitle: String?): View = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    addView(TextView(context).apply {
        text = title
        styleText(15.5f, Palette.textPrimary, medium = true)
    })
    if (subtitle != null) {
        addView(TextView(context).apply {
            text = subtitle
            styleText(13f, Palette.textSecondary, medium = false)
        })
    }
}

/** A full-width button, filled with the accent colour or outlined. */
fun Context.settingsButton(
    text: String,
    filled: Boolean = true,
    leadingIcon: Int = 0,
    onClick: () -> Unit,
): MaterialButton = MaterialButton(this).apply {
    this.text = text
    isAllCaps = false
    minHeight = dp(50)
    cornerRadius = dp(14)
    if (leadingIcon != 0) setIconResource(leadingIcon)
    val foreground = if (filled) Palette.onAccent else Palette.accent
    setTextColor(foreground)
    iconTint = ColorStateList.valueOf(foreground)
    backgroundTintList = ColorStateList.valueOf(if (filled) Palette.accent else Palette.surface)
    if (!filled) {
        strokeColor = ColorStateList.valueOf(Palette.border)
        strokeWidth = dp(1)
    }
    setOnClickListener { onClick() }
}

/** A titled switch; `onChange` runs only when the user changes it. */
fun Context.settingsSwitch(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
): View {
    val switch = SwitchMaterial(this).apply {
        isChecked = checked
        setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }
    return LinearLayout(this).apply {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(56)
        addView(
            context.titleColumn(title, subtitle),
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
        )
        addView(switch)
        setOnClickListener { switch.toggle() }
    }
}

/** One choice out of a few, shown as segments; the tapped segment becomes the selected one. */
fun <T> Context.settingsSegments(
    options: List<Pair<T, String>>,
    selected: T,
    onSelect: (T) -> Unit,
): View {
    val segments = options.map { (value, label) ->
        TextView(this).apply {
            text = label
            gravity = Gravity.CENTER
            minHeight = dp(42)
            isSelected = value == selected
        }
    }
    fun paint() = segments.forEach { segment ->
        segment.background = if (segment.isSelected) roundedBackground(Palette.surface, dp(10), Palette.border) else null
        segment.styleText(13.5f, if (segment.isSelected) Palette.textPrimary else Palette.textSecondary, segment.isSelected)
    }
    paint()
    return LinearLayout(this).apply {
        background = roundedBackground(Palette.controlSurface, dp(12))
        setPadding(dp(3), dp(3), dp(3), dp(3))
        segments.forEachIndexed { index, segment ->
            segment.setOnClickListener {
                if (!segment.isSelected) {
                    segments.forEach { it.isSelected = it === segment }
                    paint()
                    onSelect(options[index].first)
                }
            }
            addView(segment, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

/** The click body of a settings row or switch: runs its action. */
fun onSettingClick(target: Function0<*>, view: View) {
    target.invoke()
}

/** The click body of a settings button: runs its action. */
fun onSettingActionClick(target: Function0<*>, view: View) {
    target.invoke()
}
