package com.tortera.kboard.ime

import android.inputmethodservice.InputMethodService
import android.view.inputmethod.InputConnection
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tortera.kboard.R
import unnamed.BuiltinAction
import unnamed.ClipItem
import unnamed.Connection
import unnamed.EmojiGridAdapter
import unnamed.InputRequest
import unnamed.KeyboardState
import unnamed.KeyboardWidth
import unnamed.MediaItem
import unnamed.Palette
import unnamed.PendingEdit
import unnamed.UiState
import unnamed.ViewHost
import unnamed.ViewSpec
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

    /**
     * The engine's entry points that the shared dispatchers (LambdaDispatcher, TaskCallable,
     * DispatchTask) call. Placeholders: the engine is not in this build, nothing calls them yet.
     */
    companion object {
        private fun notInBuild(): Nothing = throw UnsupportedOperationException("keyboard engine not in this build")
        @JvmStatic fun createTopActionRow(svc: KboardInputMethodService, width: KeyboardWidth): Any? = notInBuild()
        @JvmStatic fun createKeyView(svc: KboardInputMethodService, item: MediaItem): Any? = notInBuild()
        @JvmStatic fun createEmojiGridView(adapter: EmojiGridAdapter, svc: KboardInputMethodService): Any? = notInBuild()
        @JvmStatic fun createClipboardTopView(svc: KboardInputMethodService, ic: InputConnection): Any? = notInBuild()
        @JvmStatic fun createClipboardItemView(svc: KboardInputMethodService, item: ClipItem): Any? = notInBuild()
        @JvmStatic fun createActionRowKeyView(svc: KboardInputMethodService, action: BuiltinAction): Any? = notInBuild()
        @JvmStatic fun handleInputRequest(request: InputRequest, extras: Map<*, *>, svc: KboardInputMethodService): Any? = notInBuild()
        @JvmStatic fun applyPendingEdit(svc: KboardInputMethodService, edit: PendingEdit, text: String): Any? = notInBuild()
        @JvmStatic fun showView(svc: KboardInputMethodService, host: ViewHost, spec: ViewSpec): Any? = notInBuild()
        @JvmStatic fun handleConnection(connection: Connection, state: KeyboardState, svc: KboardInputMethodService, index: Int): Unit = notInBuild()
        @JvmStatic fun handleUiState(index: Int, svc: KboardInputMethodService, uiState: UiState, state: KeyboardState): Unit = notInBuild()
    }
}
