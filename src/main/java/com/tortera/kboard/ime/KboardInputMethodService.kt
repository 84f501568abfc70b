package com.tortera.kboard.ime

import android.inputmethodservice.InputMethodService
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tortera.kboard.R
import unnamed.Palette
import unnamed.dp
import unnamed.styleText

/**
 * The input method that the settings home enables and selects. Its keyboard engine is not part of
 * this build yet; the input view shows the keyboard's name.
 */
class KboardInputMethodService : InputMethodService() {
    override fun onCreateInputView(): View = TextView(this).apply {
        setText(R.string.app_name)
        gravity = Gravity.CENTER
        minHeight = dp(216)
        setBackgroundColor(Palette.background)
        styleText(16f, Palette.textSecondary, medium = true)
    }
}
