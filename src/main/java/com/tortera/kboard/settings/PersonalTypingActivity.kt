package com.tortera.kboard.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputEditText
import com.tortera.kboard.R
import org.json.JSONObject
import java.util.TreeMap
import unnamed.AlertBuilder
import unnamed.AppCompatActivityHost
import unnamed.Colors
import unnamed.InputLayout
import unnamed.PersonalTypingRepository
import unnamed.addSpacer
import unnamed.fitSystemBars
import unnamed.dp
import unnamed.enableEdgeToEdge
import unnamed.TagUtils.toTag as normalizeAlias
import unnamed.TagUtils.toLabel as normalizeWord

class PersonalTypingActivity : AppCompatActivityHost() {
    private lateinit var repository: PersonalTypingRepository
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = PersonalTypingRepository(this)
        enableEdgeToEdge()
        content = settingsColumn()
        val scroll = ScrollView(this).apply {
            setBackgroundColor(Colors.background)
            fitSystemBars()
            setSettingsContent(content)
        }
        setContentView(scroll)
        render()
    }

    private fun render() {
        // Sorting here, and using a TreeMap below, makes the display order alphabetical whatever
        // order storage returns.
        val words = repository.words().sorted()
        val phrases = TreeMap(repository.phrases())
        // Each call rebuilds the whole list, so it can run again after every save or delete.
        content.removeAllViews()
        content.addView(connectionToolbar(getString(R.string.app_name), ::finish))
        content.addSpacer(this, 14)
        content.addView(settingsHeading(getString(R.string.personal_typing), firstHeading = true))
        content.addSpacer(this, 19)
        content.addView(settingsHeading(getString(R.string.personal_words)))
        words.forEach { word ->
            content.addView(
                settingsRow(
                    R.drawable.ic_kboard_shield,
                    word,
                ) {
                    edit(word, null, false)
                },
            )
            content.addConnectionRule()
        }
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_plus,
                getString(R.string.personal_add_word),
            ) {
                edit(null, null, false)
            }.apply { isEnabled = words.size < 128 },
        )
        content.addSpacer(this, 20)
        content.addView(settingsHeading(getString(R.string.personal_phrases)))
        phrases.forEach { (phrase, expansion) ->
            content.addView(
                settingsRow(
                    R.drawable.ic_kboard_file,
                    ";;$phrase",
                    expansion,
                ) {
                    edit(phrase, expansion, true)
                },
            )
            content.addConnectionRule()
        }
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_plus,
                getString(R.string.personal_add_phrase),
            ) {
                edit(null, null, true)
            }.apply { isEnabled = phrases.size < 48 },
        )
    }

    private fun edit(
        original: String?,
        expansion: String?,
        isPhrase: Boolean,
    ) {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(8), dp(20), dp(4))
        }
        // The length filter caps the typed text: 26 characters for an alias, 48 for a word.
        val (catchLayout, catchInput) = field(
            if (isPhrase) R.string.personal_alias else R.string.personal_word,
            original.orEmpty(),
            if (isPhrase) 26 else 48,
        )
        layout.addView(catchLayout)
        val phraseInput = if (isPhrase) {
            layout.addSpacer(this, 10)
            val (entry, input) = field(
                R.string.personal_phrase,
                expansion.orEmpty(),
                400,
                multiline = true,
            )
            layout.addView(entry)
            input
        } else {
            null
        }
        val builder = AlertBuilder(this)
        val params = builder.params
        builder.setTitle(if (isPhrase) R.string.personal_phrase else R.string.personal_word)
        params.view = layout
        builder.setNegativeButton(null)
        builder.setPositiveButton(R.string.personal_save, null)
        if (original != null) {
            // The neutral button deletes the entry being edited.
            params.neutralButtonText = params.context.getText(R.string.personal_delete)
            params.neutralButtonListener = DialogInterface.OnClickListener { dialog, which ->
                onDeleteClicked(isPhrase, this, original, dialog, which)
            }
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            // Buttons exist only once the dialog is shown. Replacing the positive click handler
            // here keeps the dialog open when validation fails, because only the explicit dismiss
            // below closes it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val input = catchInput.text.toString()
                if (isPhrase) {
                    // This is non-null whenever isPhrase is true, because the phrase field is
                    // created only in that case.
                    val phraseText = phraseInput?.text.toString()
                    val alias = normalizeAlias(input)
                    if (alias == null) {
                        catchLayout.error = getString(
                            if (isPhrase) R.string.personal_phrase_error else R.string.personal_word_error,
                        )
                        return@setOnClickListener
                    }
                    val phrase = phraseText.trim()
                    // Trimming first means whitespace-only text is rejected. The 400 upper bound
                    // matches the length filter on the phrase field.
                    if (phrase.length !in 1..400) {
                        catchLayout.error = getString(
                            if (isPhrase) R.string.personal_phrase_error else R.string.personal_word_error,
                        )
                        return@setOnClickListener
                    }
                    // The entry being edited is removed first, so saving it unchanged or renaming
                    // it does not clash with itself or count against the cap.
                    val phrases = repository.phrases() - (original ?: "")
                    // Phrases reject an alias that is already taken, and stop at 48 entries. That
                    // is the same cap that disables the add row in render.
                    if (alias in phrases || phrases.size >= 48) {
                        catchLayout.error = getString(
                            if (isPhrase) R.string.personal_phrase_error else R.string.personal_word_error,
                        )
                        return@setOnClickListener
                    }
                    repository.preferences.edit()
                        .putString("phrases", JSONObject(phrases + (alias to phrase)).toString())
                        .apply()
                } else {
                    val word = normalizeWord(input)
                    if (word == null) {
                        catchLayout.error = getString(
                            if (isPhrase) R.string.personal_phrase_error else R.string.personal_word_error,
                        )
                        return@setOnClickListener
                    }
                    val words = repository.words() - (original ?: "")
                    // Words form a set, so saving a word that is already stored does not grow it.
                    // Only a genuinely new word is refused once 128 are stored.
                    if (word !in words && words.size >= 128) {
                        catchLayout.error = getString(
                            if (isPhrase) R.string.personal_phrase_error else R.string.personal_word_error,
                        )
                        return@setOnClickListener
                    }
                    repository.preferences.edit()
                        .putStringSet("words", words + word)
                        .apply()
                }
                dialog.dismiss()
                render()
            }
        }
        dialog.show()
    }

    private fun field(
        label: Int,
        value: String,
        maxLength: Int,
        multiline: Boolean = false,
    ) = InputLayout(this, R.attr.textInputStyle).apply {
        hint = getString(label)
    }.let { entry ->
        entry to TextInputEditText(entry.context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                if (multiline) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
            // The keyboard is asked not to learn from or suggest on these entries.
            imeOptions = EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            maxLines = if (multiline) 4 else 1
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // Field text is not restored from saved state; the dialog is filled from the
            // repository instead.
            isSaveEnabled = false
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            setText(value)
        }
    }.also { (entry, input) -> entry.addView(input) }

    // Entry points of the dialogs and rows, also reached from the merged listener classes.
    companion object {
        @JvmStatic
        fun openWordAdder(activity: PersonalTypingActivity): Unit? = activity.edit(null, null, false)

        @JvmStatic
        fun openPhraseAdder(activity: PersonalTypingActivity): Unit? = activity.edit(null, null, true)

        @JvmStatic
        fun openWordEditor(activity: PersonalTypingActivity, word: String): Unit? = activity.edit(word, null, false)

        @JvmStatic
        fun openPhraseEditor(activity: PersonalTypingActivity, phrase: String, expansion: String): Unit? =
            activity.edit(phrase, expansion, true)

        /** The neutral button of an edit dialog: deletes the edited word or phrase. */
        @JvmStatic
        fun onDeleteClicked(isPhrase: Boolean, activity: PersonalTypingActivity, original: String, dialog: DialogInterface, which: Int) {
            if (isPhrase) {
                // Phrases are stored as one JSON object string, mapping alias to expansion.
                // Deleting rewrites the whole map without this alias.
                activity.repository.preferences.edit()
                    .putString("phrases", JSONObject(activity.repository.phrases() - original).toString())
                    .apply()
            } else {
                activity.repository.preferences.edit()
                    .putStringSet("words", activity.repository.words() - original)
                    .apply()
            }
            // The rows are rebuilt so the deleted entry disappears from the list.
            activity.render()
        }
    }
}
