package com.tortera.kboard.ime

import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.tortera.kboard.R
import com.tortera.kboard.settings.ProviderHubActivity
import com.tortera.kboard.settings.WorkflowHubActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.ActionClickListener
import unnamed.ActionKind
import unnamed.ActionRequest
import unnamed.AgentAuditTrail
import unnamed.AuditOutcome
import unnamed.BuiltinAction
import unnamed.ClipItem
import unnamed.CommonUtils
import unnamed.Correction
import unnamed.EmojiGridAdapter
import unnamed.ImePalette
import unnamed.KboardHelper
import unnamed.KeyboardHeight
import unnamed.KeyboardSettings
import unnamed.KeyboardWidth
import unnamed.PersonalTypingRepository
import unnamed.RequestSource
import unnamed.ShortcutEntry
import unnamed.TagUtils
import unnamed.UiUtils
import unnamed.WorkflowRepository
import java.util.Locale

/**
 * The input method. The Keyman web keyboard is not part of this build, so the basic keyboard is
 * the input view: a row of workflows above it, typing committed to the editor, autocorrect on
 * space and `;;alias` phrases.
 */
class KboardInputMethodService : InputMethodService() {
    lateinit var keyboardSettings: KeyboardSettings
    lateinit var auditTrail: AgentAuditTrail
    lateinit var workflowRepository: WorkflowRepository
    lateinit var personalTyping: PersonalTypingRepository
    var palette: ImePalette? = null
    var rootView: LinearLayout? = null
    var actionRow: LinearLayout? = null
    var statusView: TextView? = null
    var operatorKind: ActionKind = ActionKind.ASK

    /** The cursor from the last selection update, or -1 while text is selected. */
    var cursorPosition = -1

    override fun onCreate() {
        super.onCreate()
        keyboardSettings = KeyboardSettings(this)
        auditTrail = AgentAuditTrail(this)
        workflowRepository = WorkflowRepository(this)
        personalTyping = PersonalTypingRepository(this)
    }

    override fun onEvaluateFullscreenMode(): Boolean = false

    override fun onCreateInputView(): View {
        val colors = CommonUtils.themeColors(resources.configuration)
        palette = colors
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(colors.background)
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        actionRow = row
        root.addView(HorizontalScrollView(this).apply { addView(row) })
        val status = TextView(this)
        status.setTextColor(colors.muted)
        status.visibility = View.GONE
        statusView = status
        root.addView(status)
        rootView = root
        renderActionRow()
        applyKeyboardSize()
        return root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        applyKeyboardSize()
        renderActionRow()
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        cursorPosition = if (newSelStart == newSelEnd) newSelEnd else -1
    }

    /** Height from the keyboard settings, width as a side inset. */
    fun applyKeyboardSize() {
        val root = rootView ?: return
        val keyboardHeight = when (keyboardSettings.loadHeight()) {
            KeyboardHeight.COMPACT -> 200
            KeyboardHeight.TALL -> 290
            else -> 240
        }
        root.minimumHeight = UiUtils.dpToPx(this, keyboardHeight)
        val inset = resources.displayMetrics.widthPixels / 6
        when (keyboardSettings.loadWidth()) {
            KeyboardWidth.LEFT -> root.setPadding(0, 0, inset, 0)
            KeyboardWidth.RIGHT -> root.setPadding(inset, 0, 0, 0)
            else -> root.setPadding(0, 0, 0, 0)
        }
    }

    /** The enabled workflows, then the hub and the width choice. */
    fun renderActionRow() {
        val row = actionRow ?: return
        val colors = palette ?: return
        row.removeAllViews()
        for (workflow in workflowRepository.getEnabledWorkflows()) {
            row.addView(rowButton(workflow.name, colors) { createActionRowKeyView(this, workflow) })
        }
        row.addView(rowButton(getString(R.string.operator_flows), colors) { openWorkflowHub() })
        val widths = KeyboardWidth.values()
        val next = widths[(keyboardSettings.loadWidth().ordinal + 1) % widths.size]
        row.addView(rowButton("↔", colors) { createTopActionRow(this, next) })
    }

    private fun rowButton(text: String, colors: ImePalette, action: () -> Any?): Button {
        val button = Button(this)
        button.text = text
        button.isAllCaps = false
        button.setTextColor(colors.text)
        button.setOnClickListener(ActionClickListener(action, 0))
        return button
    }

    fun showStatus(message: CharSequence?) {
        val status = statusView ?: return
        status.text = message
        status.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A typed key: expands a `;;alias` on space, otherwise commits the text. */
    fun onKeyText(text: String) {
        val connection = currentInputConnection ?: return
        if (text == " " && expandPhrase(connection)) {
            return
        }
        connection.commitText(text, 1)
    }

    /** Delete removes the selection or one character; enter runs the editor action or a newline. */
    fun onControlKey(code: Int) {
        val connection = currentInputConnection ?: return
        when (code) {
            KeyEvent.KEYCODE_DEL -> {
                val selected = connection.getSelectedText(0)
                if (selected.isNullOrEmpty()) connection.deleteSurroundingText(1, 0) else connection.commitText("", 1)
            }
            KeyEvent.KEYCODE_ENTER -> if (!sendDefaultEditorAction(true)) connection.commitText("\n", 1)
        }
    }

    /** Replaces `;;alias` before the cursor with its personal phrase and a space. */
    fun expandPhrase(connection: InputConnection): Boolean {
        val before = connection.getTextBeforeCursor(64, 0)?.toString() ?: return false
        val match = TagUtils.tagPattern.find(before, 0) ?: return false
        val alias = match.groupValues[1]
        val phrase = personalTyping.phrases()[alias.lowercase(Locale.ROOT)] ?: return false
        connection.beginBatchEdit()
        connection.deleteSurroundingText(alias.length + 2, 0)
        connection.commitText("$phrase ", 1)
        connection.endBatchEdit()
        return true
    }

    /** Autocorrect applies where the pref is on and the field takes ordinary words. */
    fun autocorrectAllowed(): Boolean {
        if (!keyboardSettings.preferences.getBoolean("autocorrect", true)) return false
        val type = currentInputEditorInfo?.inputType ?: return false
        if (type and InputType.TYPE_MASK_CLASS != InputType.TYPE_CLASS_TEXT) return false
        if (type and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS != 0) return false
        return when (type and InputType.TYPE_MASK_VARIATION) {
            InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD, InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> false
            else -> true
        }
    }

    /** The correction for the word before the cursor, unless it is one of the personal words. */
    fun lookupCorrection(before: String, charAfter: Char?): Correction? {
        if (charAfter != null && !Character.isWhitespace(charAfter)) return null
        val word = CommonUtils.findTrailingWord(before)?.word ?: return null
        val lower = word.lowercase(Locale.ROOT)
        if (personalTyping.words().any { it.lowercase(Locale.ROOT) == lower }) return null
        val replacement = COMMON_TYPOS[lower] ?: return null
        return Correction(word, CommonUtils.matchCase(word, replacement, Locale.getDefault()))
    }

    fun onPromptChanged() {
        showStatus(null)
    }

    fun reviewCurrentField() {
        startOperator(operatorKind, "")
    }

    fun reviewTypedPrompt() {
        startOperator(operatorKind, statusView?.text?.toString().orEmpty())
    }

    /** Runs an operator request; it needs a configured AI provider. */
    fun startOperator(kind: ActionKind, prompt: String) {
        operatorKind = kind
        showStatus(getString(R.string.connection_not_connected))
    }

    fun openProviderHub() {
        startActivity(Intent(this, ProviderHubActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun showThumbShortcuts(): Boolean {
        return false
    }

    fun dismissThumbShortcuts() {
        showStatus(null)
    }

    fun closeOperator() {
        showStatus(null)
    }

    fun canGlide(): Boolean = false

    fun openReplyChoices() {
        startOperator(ActionKind.REPLY, "")
    }

    fun openLanguageBridge() {
        startOperator(ActionKind.REWRITE, "Translate")
    }

    fun openWorkflowHub() {
        startActivity(Intent(this, WorkflowHubActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openShortenShortcut() {
        workflowRepository.getEnabledWorkflows().firstOrNull { it.id == "builtin_shorten" }?.let { createActionRowKeyView(this, it) }
    }

    fun renderDictationStatus() {
    }

    companion object {
        // Entry points of the shared dispatchers (TaskCallable 1-2, DispatchTask 0-1) for engine
        // parts not in this build; nothing constructs those kinds yet.
        @JvmStatic fun applyPendingEdit(service: KboardInputMethodService, edit: unnamed.PendingEdit, text: String): Any? = throw UnsupportedOperationException("not in this build")
        @JvmStatic fun showView(service: KboardInputMethodService, host: unnamed.ViewHost, spec: unnamed.ViewSpec): Any? = throw UnsupportedOperationException("not in this build")
        @JvmStatic fun handleConnection(connection: unnamed.Connection, state: unnamed.KeyboardState, service: KboardInputMethodService, index: Int): Unit = throw UnsupportedOperationException("not in this build")
        @JvmStatic fun handleUiState(index: Int, service: KboardInputMethodService, uiState: unnamed.UiState, state: unnamed.KeyboardState): Unit = throw UnsupportedOperationException("not in this build")

        /** Common English misspellings; the personal words are never corrected. */
        val COMMON_TYPOS = mapOf(
            "teh" to "the", "adn" to "and", "taht" to "that", "wiht" to "with", "hte" to "the",
            "recieve" to "receive", "becuase" to "because", "thier" to "their", "wierd" to "weird",
            "untill" to "until", "occured" to "occurred", "seperate" to "separate", "definately" to "definitely",
        )

        /** The width choice of the top row: saved, then inset and row are redrawn. */
        @JvmStatic
        fun createTopActionRow(service: KboardInputMethodService, width: KeyboardWidth): Any {
            service.keyboardSettings.saveWidth(width)
            service.applyKeyboardSize()
            service.renderActionRow()
            return Unit
        }

        @JvmStatic
        fun createKeyView(service: KboardInputMethodService, item: Any): Any = Unit

        @JvmStatic
        fun createEmojiGridView(adapter: EmojiGridAdapter, service: KboardInputMethodService): Any {
            adapter.notifyDataSetChanged()
            return Unit
        }

        /** Whether autocorrect may act in the field behind this connection. */
        @JvmStatic
        fun createClipboardTopView(service: KboardInputMethodService, connection: InputConnection): Any =
            service.autocorrectAllowed()

        /** Pastes a clip of the session clipboard. */
        @JvmStatic
        fun createClipboardItemView(service: KboardInputMethodService, item: ClipItem): Any {
            service.currentInputConnection?.commitText(item.text, 1)
            return Unit
        }

        /** Runs a workflow of the top row; a workflow that needs a selection checks for one. */
        @JvmStatic
        fun createActionRowKeyView(service: KboardInputMethodService, workflow: BuiltinAction): Any {
            if (workflow.requiresSelection && service.currentInputConnection?.getSelectedText(0).isNullOrEmpty()) {
                service.showStatus(service.getString(R.string.kboard_workflows_needs_selection))
            } else {
                service.startOperator(workflow.action, workflow.promptText)
            }
            return Unit
        }

        @JvmStatic
        fun refreshAfterCorrection() {
        }

        @JvmStatic
        fun createLazyValue(): Any = Unit

        @JvmStatic
        fun onActionClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onConfirmClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onCancelClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onRetryClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onCloseClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onBackClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onMenuClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun onToggleClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        /**
         * An approved agent action: blocked when switched off in the agent controls, otherwise
         * performed; either way the outcome goes to the audit trail. Returns the status message.
         */
        @JvmStatic
        fun handleInputRequest(request: ActionRequest, results: MutableMap<Any?, Any?>?, service: KboardInputMethodService): Any? {
            val action = request.type
            if (!service.auditTrail.isActionEnabled(action)) {
                AgentAuditTrail.record(service.auditTrail, RequestSource.OPERATOR_ACTION, action.key, AuditOutcome.BLOCKED)
                val message = "This action is turned off in the agent controls."
                results?.put(action.key, message)
                return message
            }
            val message = try {
                val insert: (String) -> Unit = { text -> service.currentInputConnection?.commitText(text, 1) }
                val status = KboardHelper(service, insert, 0).performAction(request)
                AgentAuditTrail.record(service.auditTrail, RequestSource.OPERATOR_ACTION, action.key, AuditOutcome.APPROVED)
                status
            } catch (e: RuntimeException) {
                AgentAuditTrail.record(service.auditTrail, RequestSource.OPERATOR_ACTION, action.key, AuditOutcome.FAILED)
                e.message
            }
            results?.put(action.key, message)
            return message
        }

        @JvmStatic
        fun onShortcutClicked(service: KboardInputMethodService, entry: ShortcutEntry, view: View) {
            service.dismissThumbShortcuts()
            entry.action.invoke()
        }

        @JvmStatic
        fun onActionKindClicked(service: KboardInputMethodService, kind: ActionKind, view: View) {
            service.operatorKind = kind
            service.renderActionRow()
        }

        @JvmStatic
        fun onReferenceClicked(service: KboardInputMethodService, reference: FunctionReferenceImpl, view: View) {
            (reference as Function0<*>).invoke()
            service.dismissThumbShortcuts()
        }
    }
}
