package com.tortera.kboard.ime

import android.Manifest
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.textservice.SentenceSuggestionsInfo
import android.view.textservice.SpellCheckerSession
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import android.view.textservice.TextServicesManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.tortera.kboard.R
import com.tortera.kboard.settings.ProviderHubActivity
import com.tortera.kboard.settings.WorkflowHubActivity
import com.tortera.kboard.settings.actionTitle
import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActionClickListener
import unnamed.ActionKind
import unnamed.ActionRequest
import unnamed.AgentAction
import unnamed.AgentAuditTrail
import unnamed.AiTextClient
import unnamed.ApiCompat
import unnamed.AuditOutcome
import unnamed.BuiltinAction
import unnamed.ClickDispatcher
import unnamed.ClipItem
import unnamed.CommonUtils
import unnamed.Connection
import unnamed.Correction
import unnamed.CorrectionInputConnection
import unnamed.DispatchTask
import unnamed.EmojiGridAdapter
import unnamed.ErrorState
import unnamed.GestureModel
import unnamed.GestureTrailView
import unnamed.IdSupplier
import unnamed.ImePalette
import unnamed.InputServiceAction
import unnamed.InsetsApi30Helper
import unnamed.KboardHelper
import unnamed.KeyUtils
import unnamed.KeyboardHeight
import unnamed.KeyboardLayout
import unnamed.KeyboardPopup
import unnamed.KeyboardSettings
import unnamed.OperatorRequest
import unnamed.KeyboardType
import unnamed.KeyboardWidth
import unnamed.LambdaDispatcher
import unnamed.MediaItem
import unnamed.MediaRepository
import unnamed.PendingEdit
import unnamed.PersonalTypingRepository
import unnamed.PopupDismissListener
import unnamed.Prompt
import unnamed.ProviderSettings
import unnamed.RequestSource
import unnamed.SecretScanner
import unnamed.SelectionAwareEditText
import unnamed.ShortcutEntry
import unnamed.TagUtils
import unnamed.TaskCallable
import unnamed.TextScope
import unnamed.TextSpacing
import unnamed.TextSuccess
import unnamed.TouchPoint
import unnamed.UiState
import unnamed.UiUtils
import unnamed.ViewHost
import unnamed.ViewSpec
import unnamed.VoiceError
import unnamed.VoiceInputListener
import unnamed.VoiceState
import unnamed.VoiceText
import unnamed.WorkflowRepository
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The input method. The Keyman web keyboard is not part of this build, so the basic keyboard is
 * the input view: a row of workflows above it, typing committed to the editor, autocorrect on
 * space and `;;alias` phrases, glide typing over the keys, spelling suggestions and dictation.
 */
class KboardInputMethodService : InputMethodService(), KeyboardPopup {
    lateinit var keyboardSettings: KeyboardSettings
    lateinit var auditTrail: AgentAuditTrail
    lateinit var workflowRepository: WorkflowRepository
    lateinit var personalTyping: PersonalTypingRepository
    /** Opened when an operator request first needs it (it opens the key store). */
    val providerSettings by lazy { ProviderSettings(this) }
    var palette: ImePalette? = null
    var rootView: LinearLayout? = null
    var actionRow: LinearLayout? = null
    var statusView: TextView? = null
    var promptField: SelectionAwareEditText? = null
    var keyboardLayout: KeyboardLayout? = null
    var operatorKind: ActionKind = ActionKind.ASK
    /** The operator's mode choices, and its buttons and approval cards under the preview. */
    var modeRow: LinearLayout? = null
    var operatorControls: LinearLayout? = null

    /** The cursor from the last selection update, or -1 while text is selected. */
    var cursorPosition = -1
    var selectionStart = -1
    var selectionEnd = -1

    /** The editor's connection wrapped for autocorrect; rebuilt when the editor's connection changes. */
    var correctionConnection: CorrectionInputConnection? = null

    /** The glide layer around the keyboard. */
    var gestureTrail: GestureTrailView? = null

    /** Open while spelling suggestions are on and the platform has a spell checker. */
    var spellCheckerSession: SpellCheckerSession? = null

    /** The spell checker's suggestions for the word before the cursor, shown first in the top row. */
    var spellingSuggestions: List<String> = emptyList()

    /** The dictation in progress. */
    var voiceListener: VoiceInputListener? = null

    /** The installed dictionary of the keyboard's language (the engine's lexical model), most frequent word first. */
    val lexicon: List<String> by lazy {
        val model = KeyUtils.findModelInfo(KeyUtils.resolveLayout(KeyboardType.KEYBOARD_TYPE_SYSTEM).languageId)
        if (model == null) emptyList() else KeyUtils.readWords(model)
    }
    val knownWords: Set<String> by lazy { lexicon.toHashSet() }

    val aiClient = AiTextClient()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val mainHandler = Handler(Looper.getMainLooper())

    /** Counts operator requests; a result whose number is not the latest is dropped. */
    var requestGeneration = 0

    /** The provider result shown for review, and where applying it writes. */
    var pendingResult: Pair<PendingEdit, String>? = null

    /** The last operator request sent, for retry. */
    var lastRequest: OperatorRequest? = null

    /** Texts copied while the keyboard runs, newest first: the session clipboard. */
    val clipItems = ArrayList<ClipItem>()
    val clipListener = ClipboardManager.OnPrimaryClipChangedListener { onClipChanged() }

    /** Holds the keyboard, or a panel in its place; the keyboard's spec is kept while a panel shows. */
    var panelHost: ViewHost? = null
    var keyboardSpec: ViewSpec? = null
    var thumbPopup: PopupWindow? = null

    override fun onCreate() {
        super.onCreate()
        keyboardSettings = KeyboardSettings(this)
        auditTrail = AgentAuditTrail(this)
        workflowRepository = WorkflowRepository(this)
        personalTyping = PersonalTypingRepository(this)
        getSystemService(ClipboardManager::class.java).addPrimaryClipChangedListener(clipListener)
        // The keyboard engine starts with the service.
        KeyUtils.context = applicationContext
    }

    override fun onDestroy() {
        executor.shutdownNow()
        getSystemService(ClipboardManager::class.java).removePrimaryClipChangedListener(clipListener)
        spellCheckerSession?.close()
        voiceListener?.destroyRecognizer(true)
        super.onDestroy()
    }

    /** The editor's connection, passed through the autocorrect layer. */
    override fun getCurrentInputConnection(): InputConnection? {
        val connection = super.getCurrentInputConnection() ?: return null
        val wrapped = correctionConnection
        if (wrapped != null && wrapped.inputConnection === connection) return wrapped
        val lookup = { before: Any?, after: Any? -> lookupCorrection(before as String, after as Char?) }
        return CorrectionInputConnection(connection, LambdaDispatcher(this, connection, 4), { cursorPosition }, lookup, IdSupplier(1))
            .also { correctionConnection = it }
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
        status.setOnClickListener(ActionClickListener({ applyPendingResult() }, 2))
        statusView = status
        root.addView(status)
        val prompt = SelectionAwareEditText(this)
        prompt.hint = getString(R.string.operator_prompt_hint)
        prompt.showSoftInputOnFocus = false
        prompt.visibility = View.GONE
        prompt.selectionListener = InputServiceAction(0, this, KboardInputMethodService::class.java, "onPromptChanged", "onPromptChanged()V", 0, 0)
        InsetsApi30Helper.markImportantForContentCapture(prompt)
        promptField = prompt
        root.addView(prompt)
        val keyboard = KeyboardLayout(this, colors, { text: Any? -> onKeyText(text as String) }, { code: Any? -> onControlKey(code as Int) })
        keyboard.rebuildKeys()
        keyboardLayout = keyboard
        val host = ViewHost(this)
        host.addView(wrapForGlide(keyboard, colors))
        panelHost = host
        root.addView(host, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        rootView = root
        addOperatorViews(root, status)
        renderActionRow()
        applyKeyboardSize()
        return root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        applyKeyboardSize()
        updateSpellChecker()
        renderActionRow()
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        cursorPosition = if (newSelStart == newSelEnd) newSelEnd else -1
        selectionStart = newSelStart
        selectionEnd = newSelEnd
        correctionConnection?.onSelectionChanged(newSelStart, newSelEnd)
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        selectionStart = attribute?.initialSelStart ?: -1
        selectionEnd = attribute?.initialSelEnd ?: -1
        cursorPosition = if (selectionStart == selectionEnd) selectionEnd else -1
        // Another field: a result still on its way is dropped, and the old preview goes.
        if (!restarting) closeOperator()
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
        for (suggestion in spellingSuggestions) row.addView(rowButton(suggestion, colors) { applySuggestion(suggestion) })
        for (workflow in workflowRepository.getEnabledWorkflows()) {
            row.addView(rowButton(workflow.name, colors) { runWorkflow(this, workflow) })
        }
        row.addView(panelButton(getString(R.string.operator_ask), colors, ActionClickListener(reference("reviewCurrentField", 1), 9)))
        row.addView(rowButton(getString(R.string.operator_flows), colors) { openWorkflowHub() }
            .apply { setOnLongClickListener { reference("showThumbShortcuts", 4).invoke() as Boolean } })
        val widths = KeyboardWidth.values()
        val next = widths[(keyboardSettings.loadWidth().ordinal + 1) % widths.size]
        row.addView(rowButton("↔", colors) { chooseWidth(this, next) })
        addPanelButtons(row, colors)
        row.addView(rowButton("🎤", colors) { startDictation() }.apply { contentDescription = getString(R.string.voice_typing) })
    }

    /** The globe, and the clipboard, emoji and image panels. */
    fun addPanelButtons(row: LinearLayout, colors: ImePalette) {
        row.addView(rowButton(getString(R.string.ime_next_keyboard), colors) { ApiCompat.switchToNextIme(this) })
        row.addView(rowButton(getString(R.string.ime_clipboard), colors) { showPanel(clipboardPanel()) })
        val emoji = EmojiGridAdapter(getString(R.string.emoji_set).split(' '))
        row.addView(rowButton(getString(R.string.ime_emoji), colors, LambdaDispatcher(emoji, this, 3)))
        row.addView(rowButton(getString(R.string.ime_media), colors) { showPanel(mediaPanel()) })
    }

    /** A copied text goes first in the session clipboard (an earlier copy of it moves up). */
    fun onClipChanged() {
        val clip = getSystemService(ClipboardManager::class.java).primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).coerceToText(this).toString()
        if (text.isEmpty()) return
        clipItems.removeAll { it.text == text }
        clipItems.add(0, ClipItem(text, System.currentTimeMillis()))
    }

    /** Swaps the panel host to the panel under a back button, or back to the keyboard for null. */
    fun showPanel(panel: View?) {
        val host = panelHost ?: return
        val colors = palette ?: return
        val keyboard = keyboardSpec ?: ViewSpec(host.getChildAt(0)).also { keyboardSpec = it }
        var spec = keyboard
        if (panel != null) {
            val frame = LinearLayout(this)
            frame.orientation = LinearLayout.VERTICAL
            frame.addView(panelButton(getString(R.string.ime_keyboard), colors, ActionClickListener({ showPanel(null) }, 7)))
            frame.addView(panel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            spec = ViewSpec(frame)
        }
        TaskCallable(this, host, spec, 2).invoke()
    }

    fun clipboardPanel(): View =
        panelList(clipItems.map { it.text to LambdaDispatcher(this, it, 5) }, R.string.ime_clipboard_empty)

    /** The images exported by the media tools, newest first. */
    fun mediaPanel(): View {
        val repository = MediaRepository(this)
        return panelList(repository.listRecords().map { repository.exportFile(it.id).name to LambdaDispatcher(this, it, 2) }, R.string.media_empty)
    }

    private fun panelList(rows: List<Pair<String, Function0<*>>>, empty: Int): View {
        val colors = palette
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val padding = UiUtils.dpToPx(this, 12)
        for ((label, action) in rows.ifEmpty { listOf(getString(empty) to null) }) {
            val item = TextView(this)
            item.text = label
            item.maxLines = 2
            item.setPadding(padding, padding, padding, padding)
            if (colors != null) item.setTextColor(if (action == null) colors.muted else colors.text)
            if (action != null) item.setOnClickListener(ActionClickListener(action, 0))
            list.addView(item)
        }
        return ScrollView(this).apply { addView(list) }
    }

    private fun rowButton(text: String, colors: ImePalette, action: () -> Any?): Button =
        panelButton(text, colors, ActionClickListener(action, 0))

    private fun panelButton(text: String, colors: ImePalette, listener: View.OnClickListener): Button {
        val button = Button(this)
        button.text = text
        button.isAllCaps = false
        button.setTextColor(colors.text)
        button.setOnClickListener(listener)
        return button
    }

    /** The four modes above the preview, and the place for its buttons and approval cards below it. */
    fun addOperatorViews(root: LinearLayout, status: View) {
        val colors = palette ?: return
        val modes = LinearLayout(this)
        modes.visibility = View.GONE
        for (kind in ActionKind.values()) {
            modes.addView(panelButton(kind.label, colors, ClickDispatcher(this, kind, 1)).apply { tag = kind })
        }
        modeRow = modes
        root.addView(modes, root.indexOfChild(status))
        val controls = LinearLayout(this)
        controls.orientation = LinearLayout.VERTICAL
        operatorControls = controls
        root.addView(controls, root.indexOfChild(status) + 1)
        renderModes()
    }

    /** Marks the chosen mode. */
    fun renderModes() {
        val modes = modeRow ?: return
        val colors = palette ?: return
        for (i in 0 until modes.childCount) {
            val button = modes.getChildAt(i)
            button.isSelected = button.tag == operatorKind
            (button as Button).setTextColor(if (button.isSelected) colors.accent else colors.text)
        }
    }

    /** The operator open with a message (or none) and these buttons under it. */
    fun showOperator(message: CharSequence?, vararg buttons: Button) {
        showStatus(message)
        modeRow?.visibility = View.VISIBLE
        renderModes()
        val controls = operatorControls ?: return
        controls.removeAllViews()
        val row = LinearLayout(this)
        for (button in buttons) row.addView(button)
        controls.addView(row)
    }

    private fun operatorButton(label: Int, listenerKind: Int, action: () -> Any?): Button =
        panelButton(getString(label), palette!!, ActionClickListener(action, listenerKind))

    fun closeButton() = operatorButton(R.string.operator_close, 6, reference("closeOperator", 6))

    fun retryButton() = operatorButton(R.string.operator_retry, 5) { retryOperator() }

    fun retryOperator() {
        lastRequest?.let { sendOperatorRequest(it) }
    }

    /** The plan's actions, each shown for approval; a reply without a valid action says so. */
    fun showPlan(reply: String) {
        val requests = parseActionPlan(reply)
        if (requests.isEmpty()) {
            showOperator(getString(R.string.operator_no_actions), retryButton(), closeButton())
            return
        }
        showOperator(null, closeButton())
        val results = HashMap<Any?, Any?>()
        for (request in requests) operatorControls?.addView(approvalCard(request, results))
    }

    /** One action: run performs it through the agent controls' check, skip records it skipped. */
    fun approvalCard(request: ActionRequest, results: MutableMap<Any?, Any?>): View {
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        val detail = listOfNotNull(request.text, request.url, request.email, request.subject, request.title, request.startTime)
        card.addView(TextView(this).apply {
            text = (listOf(actionTitle(request.type)) + detail).joinToString(" · ")
            setTextColor(palette!!.text)
        })
        val run = operatorButton(R.string.operator_confirm, 3) {
            operatorControls?.removeView(card)
            showStatus(TaskCallable(this, request, results, 0).invoke() as String?)
        }
        val skip = operatorButton(R.string.operator_skip, 4) {
            operatorControls?.removeView(card)
            AgentAuditTrail.record(auditTrail, RequestSource.OPERATOR_ACTION, request.type.key, AuditOutcome.SKIPPED)
        }
        card.addView(LinearLayout(this).apply {
            addView(run)
            addView(skip)
        })
        return card
    }

    fun showStatus(message: CharSequence?) {
        val status = statusView ?: return
        status.text = message
        status.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A typed key: into the open prompt field, else expands a `;;alias` on space or commits the text. */
    fun onKeyText(text: String) {
        val prompt = promptField
        if (prompt != null && prompt.visibility == View.VISIBLE) {
            prompt.text.replace(prompt.selectionStart.coerceAtLeast(0), prompt.selectionEnd.coerceAtLeast(0), text)
            return
        }
        val connection = currentInputConnection ?: return
        if (text == " " && expandPhrase(connection)) {
            return
        }
        connection.commitText(text, 1)
        requestSpellingSuggestions()
    }

    /** Delete removes the selection or one character; enter runs the editor action or a newline. */
    fun onControlKey(code: Int) {
        val prompt = promptField
        if (prompt != null && prompt.visibility == View.VISIBLE) {
            if (code == KeyEvent.KEYCODE_ENTER) reference("reviewTypedPrompt", 2).invoke() else prompt.dispatchKey(KeyEvent(KeyEvent.ACTION_DOWN, code))
            return
        }
        val connection = currentInputConnection ?: return
        when (code) {
            KeyEvent.KEYCODE_DEL -> {
                val selected = connection.getSelectedText(0)
                if (selected.isNullOrEmpty()) connection.deleteSurroundingText(1, 0) else connection.commitText("", 1)
            }
            KeyEvent.KEYCODE_ENTER -> if (!sendDefaultEditorAction(true)) connection.commitText("\n", 1)
        }
        requestSpellingSuggestions()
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

    /** The correction for the word before the cursor: the closest lexicon word, unless the word is known or one of the personal words. */
    fun lookupCorrection(before: String, charAfter: Char?): Correction? {
        if (charAfter != null && !Character.isWhitespace(charAfter)) return null
        val word = CommonUtils.findTrailingWord(before)?.word ?: return null
        val lower = word.lowercase(Locale.ROOT)
        if (!lower.all { it.isLetter() } || lower in knownWords) return null
        if (personalTyping.words().any { it.lowercase(Locale.ROOT) == lower }) return null
        val replacement = closestWord(lower) ?: return null
        return Correction(word, CommonUtils.matchCase(word, replacement, Locale.getDefault()))
    }

    /** The lexicon word fewest edits away (one for a short word, two for a longer one); a tie goes to the more frequent word. */
    fun closestWord(word: String): String? {
        var best: String? = null
        var bestDistance = if (word.length < 5) 2 else 3
        for (candidate in lexicon) {
            if (Math.abs(candidate.length - word.length) >= bestDistance) continue
            val distance = editDistance(word, candidate)
            if (distance < bestDistance) {
                best = candidate
                bestDistance = distance
            }
        }
        return best
    }

    /** The keyboard inside its glide layer: kind 7 asks [canGlide], a touch down refreshes the key model, a finished trail goes to [decodeGlide]. */
    fun wrapForGlide(keyboard: KeyboardLayout, colors: ImePalette): View {
        val trail = GestureTrailView(this, keyboard, colors.accent, reference("canGlide", 7), { gestureTrail?.requestKeyLayout() },
            { points: Any?, model: Any? -> decodeGlide(points as List<TouchPoint>, model as GestureModel) })
        trail.addView(keyboard, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        gestureTrail = trail
        return trail
    }

    /**
     * The glide decoder: the resampled trail is scored against the key-centre path of each lexicon
     * word that starts on the first key and ends near the last; the closest is committed, in the
     * keyboard's case and with spacing.
     */
    fun decodeGlide(trail: List<TouchPoint>, model: GestureModel): Any {
        val centres = model.keys.associate { it.key to TouchPoint(it.bounds.centerX(), it.bounds.centerY()) }
        val first = model.match(trail[0])?.key ?: return Unit
        val last = model.candidates(trail[trail.size - 1]).map { it.key }
        val input = CommonUtils.resampleCurve(trail, CommonUtils.pathLength(trail))
        var best: String? = null
        var bestScore = Float.MAX_VALUE
        for (word in lexicon) {
            if (word[0] != first || word[word.length - 1] !in last) continue
            // A doubled letter is one key.
            val keys = word.filterIndexed { index, letter -> index == 0 || letter != word[index - 1] }
            val path = keys.mapNotNull { centres[it] }
            if (keys.length < 2 || path.size != keys.length) continue
            val score = CommonUtils.computeSimilarity(input, CommonUtils.resampleCurve(path, CommonUtils.pathLength(path)), model.minLength)
            if (score < bestScore) {
                best = word
                bestScore = score
            }
        }
        val connection = currentInputConnection ?: return Unit
        val word = best ?: return Unit
        val shown = if (keyboardLayout?.capsEnabled == true) first.uppercaseChar() else first
        val text = spaced(connection, CommonUtils.matchCase(shown.toString(), word, Locale.getDefault()))
        connection.commitText(if (connection.getTextAfterCursor(1, 0).isNullOrEmpty()) "$text " else text, 1)
        return Unit
    }

    /** The text with the spaces its neighbours in the editor need. */
    fun spaced(connection: InputConnection, text: String): String =
        TextSpacing.addSpacing(text, connection.getTextBeforeCursor(1, 0) ?: "", connection.getTextAfterCursor(1, 0) ?: "")

    /** Opens the spell-checker session while spelling suggestions are on (none where the platform has no spell checker); closes it when they are off. */
    fun updateSpellChecker() {
        if (!keyboardSettings.preferences.getBoolean("spelling_suggestions", true)) {
            spellCheckerSession?.close()
            spellCheckerSession = null
            spellingSuggestions = emptyList()
        } else if (spellCheckerSession == null) {
            spellCheckerSession = getSystemService(TextServicesManager::class.java)
                ?.newSpellCheckerSession(null, Locale.getDefault(), spellingListener, true)
        }
    }

    /** Asks the spell checker about the word before the cursor; with no word there the suggestions go. */
    fun requestSpellingSuggestions() {
        val session = spellCheckerSession ?: return
        val word = currentInputConnection?.getTextBeforeCursor(48, 0)?.let { CommonUtils.findTrailingWord(it)?.word }
        if (word != null) session.getSentenceSuggestions(arrayOf(TextInfo(word)), 3) else if (spellingSuggestions.isNotEmpty()) showSpellingSuggestions(null)
    }

    val spellingListener = object : SpellCheckerSession.SpellCheckerSessionListener {
        override fun onGetSuggestions(results: Array<out SuggestionsInfo>?) {
            showSpellingSuggestions(results?.firstOrNull())
        }

        override fun onGetSentenceSuggestions(results: Array<out SentenceSuggestionsInfo>?) {
            showSpellingSuggestions(results?.firstOrNull()?.takeIf { it.suggestionsCount > 0 }?.getSuggestionsInfoAt(0))
        }
    }

    fun showSpellingSuggestions(info: SuggestionsInfo?) {
        spellingSuggestions = if (info == null) emptyList() else (0 until info.suggestionsCount).map { info.getSuggestionAt(it) }
        renderActionRow()
    }

    /** A tapped suggestion replaces the word before the cursor. */
    fun applySuggestion(suggestion: String) {
        val connection = currentInputConnection ?: return
        val word = connection.getTextBeforeCursor(48, 0)?.let { CommonUtils.findTrailingWord(it)?.word } ?: return
        connection.beginBatchEdit()
        connection.deleteSurroundingText(word.length, 0)
        connection.commitText(suggestion, 1)
        connection.endBatchEdit()
        showSpellingSuggestions(null)
    }

    /** The microphone key: without the microphone permission its screen asks for it; with it, dictation starts in the keyboard's language. */
    fun startDictation() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            startActivity(Intent(this, DictationPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        voiceListener?.destroyRecognizer(true)
        val listener = VoiceInputListener(this, reference("renderDictationStatus", 15)) { result: Any? -> finishDictation(result) }
        val recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        listener.recognizer = recognizer
        recognizer.setRecognitionListener(listener)
        voiceListener = listener
        val language = TextSpacing.pickLanguageTag(KeyUtils.resolveLayout(KeyboardType.KEYBOARD_TYPE_SYSTEM).languageId,
            resources.configuration.locales[0], Locale.getDefault())
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true))
        listener.setState(VoiceState.STARTING, 15000L)
    }

    /** The end of a dictation: its text goes into the editor with spacing, or its message is shown. */
    fun finishDictation(result: Any?) {
        voiceListener = null
        when (result) {
            is VoiceText -> {
                showStatus(null)
                val connection = currentInputConnection ?: return
                connection.commitText(spaced(connection, result.text), 1)
            }
            is VoiceError -> showStatus(getString(result.messageRes))
        }
    }

    fun onPromptChanged() {
        showStatus(null)
    }

    /** Opens the prompt field in the current mode; enter sends what is typed there. */
    fun reviewCurrentField() {
        val field = promptField ?: return
        field.visibility = View.VISIBLE
        field.requestFocus()
        showOperator(null, closeButton())
    }

    fun reviewTypedPrompt() {
        startOperator(operatorKind, promptField?.text?.toString().orEmpty())
    }

    /**
     * Runs an operator request on the selection, or else the text before the cursor; it needs a
     * configured AI provider. The request goes to the provider off the main thread. Ask without
     * instructions opens the prompt field instead.
     */
    fun startOperator(kind: ActionKind, prompt: String) {
        operatorKind = kind
        if (kind == ActionKind.ASK && prompt.isBlank() && promptField != null) {
            // A question is typed first, on the basic keyboard; enter sends it.
            reviewCurrentField()
            return
        }
        val editor = currentInputConnection ?: return
        val selected = editor.getSelectedText(0)?.toString().orEmpty()
        val source = if (selected.isNotEmpty()) selected else editor.getTextBeforeCursor(2000, 0)?.toString().orEmpty()
        val end = maxOf(selectionStart, selectionEnd)
        val start = if (selected.isNotEmpty() && kind == ActionKind.REWRITE) minOf(selectionStart, selectionEnd) else end
        val scope = if (selected.isNotEmpty()) TextScope.SELECTION else TextScope.NEARBY
        sendOperatorRequest(OperatorRequest(kind, scope, source, prompt, PendingEdit(scope, start, end, source)))
    }

    /** Sends the request to the active provider; without one, the message offers the provider hub. */
    fun sendOperatorRequest(state: OperatorRequest) {
        val connection = providerSettings.getActiveConnection()
        if (!connection.isConfigured()) {
            showOperator(getString(R.string.connection_not_connected),
                operatorButton(R.string.connection_providers, 8, reference("openProviderHub", 3)), closeButton())
            return
        }
        lastRequest = state
        requestGeneration++
        pendingResult = null
        AgentAuditTrail.record(auditTrail, RequestSource.PROVIDER_REQUEST, connection.provider.id, AuditOutcome.REQUESTED)
        showOperator(getString(R.string.operator_working), closeButton())
        executor.execute(DispatchTask(connection, state, this, requestGeneration, 0))
    }

    /** Writes the reviewed provider result into the editor. */
    fun applyPendingResult() {
        val (edit, text) = pendingResult ?: return
        pendingResult = null
        TaskCallable(this, edit, text, 1).invoke()
        closeOperator()
    }

    fun openProviderHub() {
        startActivity(Intent(this, ProviderHubActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun reference(name: String, kind: Int) =
        InputServiceAction(0, this, KboardInputMethodService::class.java, name, "$name()V", 0, kind)

    /** A popup over the keyboard with the reply, translate, flows and shorten shortcuts, and close. */
    fun showThumbShortcuts(): Boolean {
        val anchor = rootView ?: return false
        val colors = palette ?: return false
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(colors.surface)
        val entries = listOf(
            ShortcutEntry(getString(R.string.ime_shortcut_reply), reference("openReplyChoices", 8)),
            ShortcutEntry(getString(R.string.ime_shortcut_translate), reference("openLanguageBridge", 9)),
            ShortcutEntry(getString(R.string.operator_flows), reference("openWorkflowHub", 10)),
            ShortcutEntry(getString(R.string.ime_shortcut_shorten), reference("openShortenShortcut", 14)),
        )
        for (entry in entries) {
            list.addView(panelButton(entry.label, colors, ClickDispatcher(this, entry, 0)))
        }
        list.addView(panelButton(getString(R.string.operator_close), colors, ClickDispatcher(this, reference("dismissThumbShortcuts", 11), 2)))
        val popup = PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popup.setOnDismissListener(PopupDismissListener(this))
        popup.showAtLocation(anchor, Gravity.BOTTOM or Gravity.START, 0, 0)
        thumbPopup = popup
        return true
    }

    fun dismissThumbShortcuts() {
        thumbPopup?.dismiss()
    }

    override fun onDismissed() {
        thumbPopup = null
    }

    /** Hides the operator; a result still on its way is dropped. */
    fun closeOperator() {
        requestGeneration++
        pendingResult = null
        promptField?.visibility = View.GONE
        modeRow?.visibility = View.GONE
        operatorControls?.removeAllViews()
        showStatus(null)
    }

    /** Glide typing: the pref is on, the letter keyboard is shown (no panel in its place) with no prompt open, and the field takes text. */
    fun canGlide(): Boolean =
        keyboardSettings.preferences.getBoolean("glide_typing", true) && keyboardLayout?.isShown == true && keyboardLayout?.shiftedSymbols == false &&
            promptField?.visibility != View.VISIBLE &&
            (currentInputEditorInfo?.inputType ?: 0) and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT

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
        workflowRepository.getEnabledWorkflows().firstOrNull { it.id == "builtin_shorten" }?.let { runWorkflow(this, it) }
    }

    /** The dictation's state and its partial text, in the status line. */
    fun renderDictationStatus() {
        val listener = voiceListener ?: return
        val state = getString(when (listener.state) {
            VoiceState.LISTENING -> R.string.voice_listening
            VoiceState.PROCESSING -> R.string.voice_processing
            else -> R.string.voice_starting
        })
        showStatus(if (listener.partialText.isEmpty()) state else "$state ${listener.partialText}")
    }

    companion object {
        /** The panel host shows the spec's view in place of what it held. */
        @JvmStatic
        fun showView(service: KboardInputMethodService, host: ViewHost, spec: ViewSpec): Any {
            host.removeAllViews()
            host.addView(spec.view)
            return Unit
        }

        /** The provider result replaces the captured range, or goes in at the cursor with spacing, in one batch edit. */
        @JvmStatic
        fun applyPendingEdit(service: KboardInputMethodService, edit: PendingEdit, text: String): Any {
            val editor = service.currentInputConnection ?: return Unit
            editor.beginBatchEdit()
            // An unknown position (-1) inserts at the cursor.
            if (edit.start >= 0) editor.setSelection(edit.start, edit.end)
            if (edit.end > edit.start) {
                editor.commitText(text, 1)
            } else {
                val before = editor.getTextBeforeCursor(1, 0) ?: ""
                val after = editor.getTextAfterCursor(1, 0) ?: ""
                editor.commitText(TextSpacing.addSpacing(text, before, after), 1)
            }
            editor.endBatchEdit()
            return Unit
        }

        /**
         * Background: the request goes to the provider, with sensitive text masked when the agent
         * controls ask for it; the outcome is posted to the main thread.
         */
        @JvmStatic
        fun handleConnection(connection: Connection, state: OperatorRequest, service: KboardInputMethodService, index: Int) {
            var text = state.sourceText
            var instructions = state.prompt
            if (service.auditTrail.preferences.getBoolean("require_sensitive_text_masking", false)) {
                text = SecretScanner.redact(text, SecretScanner.scan(text))
                instructions = SecretScanner.redact(instructions, SecretScanner.scan(instructions))
            }
            val ask = state.kind == ActionKind.ASK
            val system = if (state.kind == ActionKind.OPERATE) PLAN_REQUEST + instructions else
                "You are the writing assistant of a keyboard. Task: ${state.kind.label}. " +
                "Answer with the resulting text only." + if (ask) "" else "\n$instructions"
            // A question is the message itself, followed by the text it asks about.
            val user = if (ask) "$instructions\n\n$text".trim() else text
            val result = service.aiClient.generate(connection, Prompt(system, user))
            service.mainHandler.post(DispatchTask(index, service, result, state))
        }

        /** Main thread: a stale result is dropped; text is shown for review (tap applies), an error as its message. */
        @JvmStatic
        fun handleUiState(index: Int, service: KboardInputMethodService, uiState: UiState, state: OperatorRequest) {
            if (index != service.requestGeneration) return
            when (uiState) {
                is TextSuccess -> if (state.kind == ActionKind.OPERATE) service.showPlan(uiState.text) else {
                    service.pendingResult = state.target to uiState.text
                    service.showOperator(uiState.text, service.operatorButton(R.string.operator_apply, 2) { service.applyPendingResult() },
                        service.retryButton(), service.closeButton())
                }
                is ErrorState -> service.showOperator(uiState.message, service.retryButton(), service.closeButton())
            }
        }

        /** What an OPERATE request asks the provider for: the plan in the form [parseActionPlan] reads. */
        const val PLAN_REQUEST = "You are the action planner of a keyboard. Task: Operate. Answer with the plan only, one JSON object a line: " +
            "\"action\" (insert_text, copy_text, open_links, email_draft, calendar_draft or share) and the fields it uses: " +
            "text; url (https); email, subject, body; title, description, startTime, endTime (ISO-8601).\n"

        /** The actions of a plan reply, one JSON object a line; other lines and unknown actions are left out. */
        fun parseActionPlan(reply: String): List<ActionRequest> = reply.lines().mapNotNull { line ->
            val item = try {
                JSONObject(line.trim())
            } catch (e: JSONException) {
                return@mapNotNull null
            }
            val type = AgentAction.fromId(item.optString("action")) ?: return@mapNotNull null
            fun field(name: String): String? = if (item.isNull(name)) null else item.optString(name)
            ActionRequest(type, field("text"), field("url"), field("email"), field("subject"), field("body"),
                field("title"), field("description"), field("startTime"), field("endTime"))
        }

        /** Edits between two words: insertions, deletions, substitutions and swaps of neighbours count one each. */
        @JvmStatic
        fun editDistance(a: String, b: String): Int {
            val d = Array(a.length + 1) { i -> IntArray(b.length + 1) { j -> if (i == 0) j else if (j == 0) i else 0 } }
            for (i in 1..a.length) {
                for (j in 1..b.length) {
                    val cost = if (a[i - 1] == b[j - 1]) 0 else 1
                    d[i][j] = minOf(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost)
                    if (i > 1 && j > 1 && a[i - 1] == b[j - 2] && a[i - 2] == b[j - 1]) d[i][j] = minOf(d[i][j], d[i - 2][j - 2] + 1)
                }
            }
            return d[a.length][b.length]
        }

        /** The width choice of the top row: saved, then inset and row are redrawn. */
        @JvmStatic
        fun chooseWidth(service: KboardInputMethodService, width: KeyboardWidth): Any {
            service.keyboardSettings.saveWidth(width)
            service.applyKeyboardSize()
            service.renderActionRow()
            return Unit
        }

        /**
         * Inserts an exported image as content through the media file provider where the field
         * accepts PNG images; elsewhere the keyboard says it can't.
         */
        @JvmStatic
        fun insertMediaItem(service: KboardInputMethodService, item: MediaItem): Any {
            val file = MediaRepository(service).exportFile(item.id)
            val info = service.currentInputEditorInfo
            val editor = service.currentInputConnection
            if (info != null && editor != null && EditorInfoCompat.getContentMimeTypes(info).any { ClipDescription.compareMimeTypes("image/png", it) }) {
                val uri = FileProvider.getUriForFile(service, service.packageName + ".media", file)
                val content = InputContentInfoCompat(uri, ClipDescription(file.name, arrayOf("image/png")), null)
                if (InputConnectionCompat.commitContent(editor, info, content, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)) return Unit
            }
            service.showStatus(service.getString(R.string.ime_media_unsupported))
            return Unit
        }

        /** Shows the emoji grid in the panel host; a tapped emoji is typed into the editor. */
        @JvmStatic
        fun createEmojiGridView(adapter: EmojiGridAdapter, service: KboardInputMethodService): Any {
            val grid = GridView(service)
            grid.numColumns = 8
            grid.adapter = adapter
            grid.setOnItemClickListener { _, _, position, _ -> service.currentInputConnection?.commitText(adapter.emoji[position], 1) }
            service.showPanel(grid)
            return Unit
        }

        /** Whether autocorrect may act in the field behind this connection. */
        @JvmStatic
        fun allowsAutocorrect(service: KboardInputMethodService, connection: InputConnection): Any =
            service.autocorrectAllowed()

        /** Pastes a clip of the session clipboard. */
        @JvmStatic
        fun pasteClip(service: KboardInputMethodService, item: ClipItem): Any {
            service.currentInputConnection?.commitText(item.text, 1)
            return Unit
        }

        /** Runs a workflow of the top row; a workflow that needs a selection checks for one. */
        @JvmStatic
        fun runWorkflow(service: KboardInputMethodService, workflow: BuiltinAction): Any {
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

        // The view builders' click bodies: each runs its target.
        @JvmStatic fun onActionClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onConfirmClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onCancelClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onRetryClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onCloseClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onBackClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onMenuClick(target: Function0<*>, view: View) { target.invoke() }
        @JvmStatic fun onToggleClick(target: Function0<*>, view: View) { target.invoke() }

        /**
         * An approved agent action: blocked when switched off in the agent controls, otherwise
         * performed; either way the outcome goes to the audit trail. Returns the status message.
         */
        @JvmStatic
        fun performApprovedAction(request: ActionRequest, results: MutableMap<Any?, Any?>?, service: KboardInputMethodService): Any? {
            val action = request.type
            if (!service.auditTrail.isActionEnabled(action)) {
                AgentAuditTrail.record(service.auditTrail, RequestSource.OPERATOR_ACTION, action.key, AuditOutcome.BLOCKED)
                val message = service.getString(R.string.operator_action_blocked)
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
            service.renderModes()
        }

        @JvmStatic
        fun onReferenceClicked(service: KboardInputMethodService, reference: FunctionReferenceImpl, view: View) {
            (reference as Function0<*>).invoke()
            service.dismissThumbShortcuts()
        }
    }
}
