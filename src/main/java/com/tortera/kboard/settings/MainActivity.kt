/*
 * Builds the whole settings screen in code: a brand bar with a keyboard status badge, a scrolling
 * column rebuilt for one of three pages, and a bottom navigation bar that switches pages. The
 * chosen page and the home editor's draft live in a ViewModel so they survive recreation, and the
 * page is also written to the instance Bundle. renderPage is the single redraw path: it asks the
 * input method system whether the service is enabled and default, updates the badge, empties the
 * column, rebuilds the current page and restores the scroll offset. It runs on every resume, on a
 * tab change, and when window focus returns with a changed setup, because enabling or choosing the
 * keyboard happens in system screens or the picker.
 */
package com.tortera.kboard.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tortera.kboard.R
import com.tortera.kboard.ime.KboardInputMethodService
import com.tortera.kboard.media.MediaActivity
import unnamed.AlertBuilder
import unnamed.KeyboardHeight
import unnamed.KeyboardLocaleSettings
import unnamed.KeyboardSettings
import unnamed.KeyboardType
import unnamed.KeyboardWidth
import unnamed.NavigationInsetsCallback
import unnamed.PaddingListener
import unnamed.PaddingState
import unnamed.Palette
import unnamed.Provider
import unnamed.ViewAttachListener
import unnamed.addSpacer
import unnamed.configureWindow
import unnamed.dp
import unnamed.enableEdgeToEdge
import unnamed.roundedBackground
import unnamed.roundedBackground as outlinedBackground
import unnamed.styleText

/**
 * Settings home with keyboard setup, layout preferences and privacy documents.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {
    /**
     * Supplies the active connection summarised on the home page; created in onCreate before any
     * render.
     */
    private lateinit var repository: unnamed.ProviderSettings
    /**
     * Layout and typing preferences read and written by the Keyboard page controls.
     */
    private lateinit var preferences: KeyboardSettings
    private lateinit var scroll: ScrollView
    /**
     * The single column every page draws into; renderPage removes all its children before each
     * rebuild.
     */
    private lateinit var content: LinearLayout
    private lateinit var navigation: BottomNavigationView
    /**
     * Status badge in the brand bar. It is assigned inside brandBar, so it exists only once
     * onCreate has built the bar, which happens before the first renderPage in onResume.
     */
    private lateinit var status: TextView
    /**
     * Setup used by the most recent render; onWindowFocusChanged compares a fresh query against it
     * to skip rebuilds when nothing changed.
     */
    private var lastSetup: Setup? = null

    /**
     * enabled means the service is in the enabled input method list; active additionally requires
     * it to be the default. Being a data class gives value equality for the lastSetup comparison.
     */
    data class Setup(val enabled: Boolean, val active: Boolean)

    /**
     * Held in a ViewModel so the page and draft outlive configuration changes. Only the page is
     * also put in the Bundle, so the draft does not survive the process being killed.
     */
    class WorkspaceState : ViewModel() {
        var page = HOME
        /**
         * Text of the home page editor, written on every edit and read back whenever the editor is
         * rebuilt, since the editor's own state saving is turned off.
         */
        var draft = ""
    }

    /**
     * Resolved lazily on first access in onCreate; the activity's ViewModelStore hands back the
     * same instance after recreation.
     */
    private val state: WorkspaceState by lazy {
        ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )[WorkspaceState::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        configureWindow(window)
        repository = unnamed.ProviderSettings(this)
        preferences = KeyboardSettings(this)
        // With a Bundle the saved page wins, which matters after process death when the ViewModel
        // is new; with no Bundle the ViewModel's page (HOME on first launch) stays.
        state.page = savedInstanceState?.getInt("page", state.page) ?: state.page
        // The column starts empty here; pages are only filled in by renderPage, first reached
        // through onResume.
        content = settingsColumn()
        scroll = ScrollView(this).apply {
            isFillViewport = true
            setSettingsContent(content)
        }
        // Must come after the page is restored above, because createNavigation selects state.page
        // as the initial tab.
        navigation = createNavigation()
        val divider = View(this).apply { setBackgroundColor(Palette.divider) }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Making the root focusable in touch mode lets the requestFocus below give focus to
            // the root itself rather than to a child view.
            isFocusableInTouchMode = true
            setBackgroundColor(Palette.background)
            addView(brandBar())
            // Height 0 with weight 1 gives the scroll view all height left after the brand bar,
            // divider and navigation.
            addView(
                scroll,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f,
                ),
            )
            addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)))
            addView(navigation)
        }
        // The navigation passes insets through untouched; the root view pads for them.
        ViewCompat.setOnApplyWindowInsetsListener(navigation) { _, insets -> insets }
        // Pad the workspace for the system bars and the IME, and hide the
        // navigation while the IME is shown.
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
        ) { view, insets ->
            val bars = insets.getInsets(519)
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())
            // Bottom padding takes the larger of the bar and IME insets so content sits above
            // whichever is taller, e.g. a bar inset of 48 px and an IME inset of 800 px pad 800
            // px.
            view.setPadding(bars.left, bars.top, bars.right, maxOf(bars.bottom, keyboard.bottom))
            val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Navigation and divider are hidden while the IME shows, leaving the editor more room;
            // they return when it closes.
            navigation.visibility = if (keyboardVisible) View.GONE else View.VISIBLE
            divider.visibility = if (keyboardVisible) View.GONE else View.VISIBLE
            // Insets are returned unconsumed so children still receive them.
            insets
        }
        setContentView(root)
        root.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the scroll position when returning from another screen; on the first resume
        // scrollY is still 0.
        renderPage(resetScroll = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the page goes into the Bundle; the draft relies on the ViewModel alone.
        outState.putInt("page", state.page)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * These values double as the navigation menu item ids, so item.itemId compares directly
         * with state.page.
         */
        private const val HOME = 1
        private const val KEYBOARD = 2
        private const val PRIVACY = 3
    }

    private fun renderPage(resetScroll: Boolean) {
        // The offset is captured before the column is emptied, because removing the views would
        // collapse the content and clamp scrollY.
        val previousScroll = if (resetScroll) 0 else scroll.scrollY
        // Setup is queried once per render and shared by the badge and the page body so both
        // agree.
        val setup = keyboardSetup()
        lastSetup = setup
        status.setText(if (setup.active) R.string.kboard_keyboard_active else R.string.kboard_keyboard_inactive)
        status.styleText(11.5f, color = if (setup.active) Palette.accent else Palette.textSecondary, medium = true)
        status.background = outlinedBackground(
            if (setup.active) Palette.indicator else Palette.outline,
            dp(16),
        )

        content.removeAllViews()
        // Any page value other than KEYBOARD or PRIVACY draws the home page.
        when (state.page) {
            KEYBOARD -> renderKeyboard(setup)
            PRIVACY -> renderPrivacy()
            else -> renderHome(setup)
        }
        // Posting defers the scroll until the rebuilt views are laid out; scrolling immediately
        // would be clamped by the stale height. A shorter new page still clamps the offset to its
        // own maximum.
        scroll.post { scroll.scrollTo(0, previousScroll) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The content check prevents a render before onCreate has built the views; the comparison
        // renders only when the system state changed, such as after the input method picker closes
        // with a new default.
        if (hasFocus && ::content.isInitialized && keyboardSetup() != lastSetup) renderPage(false)
    }

    private fun brandBar(): View {
        // status is assigned here as a side effect, which is why brandBar must run before any
        // render touches the badge.
        status = TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(dp(10), dp(6), dp(10), dp(6))
            maxLines = 2
            // Capping the width makes long badge texts wrap onto at most two lines instead of
            // squeezing the title.
            maxWidth = dp(154)
        }
        return LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPaddingRelative(dp(20), dp(9), dp(20), dp(9))
            addView(
                context.connectionIcon(R.drawable.ic_kboard_brand, Palette.onAccent).apply {
                    background = outlinedBackground(Palette.accent, dp(14))
                },
                LinearLayout.LayoutParams(dp(39), dp(39)),
            )
            addView(
                TextView(this@MainActivity).apply {
                    setText(R.string.app_name)
                    styleText(25f, color = Palette.textPrimary, medium = true)
                    ViewCompat.setAccessibilityHeading(this, true)
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dp(11)
                },
            )
            addView(
                status,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { marginStart = dp(6) },
            )
        }.let { boundedSettingsWidth(it) }
    }

    private fun renderHome(setup: Setup) {
        // When the keyboard is active the home page offers a scratch editor to try it in;
        // otherwise it shows the setup steps.
        if (setup.active) {
            content.addView(
                settingsHeading(getString(R.string.kboard_live_editor), firstHeading = true),
            )
            content.addSpacer(this, 12)
            addWorkspaceEditor()
        } else {
            content.addView(
                settingsHeading(getString(R.string.kboard_setup), firstHeading = true),
            )
            content.addSpacer(this, 14)
            addSetup(setup)
        }
        content.addSpacer(this, 23)
        content.addView(settingsHeading(getString(R.string.kboard_actions)))
        content.addSpacer(this, 4)
        val active = repository.activeConnection
        val model = active.model
        val provider = active.provider
        // When configured the value reads provider name plus a short model label; otherwise a
        // not-connected text.
        val connectionValue = if (active.isConfigured) {
            // OpenRouter on its default model shows a fixed label; any other model shows the text
            // after the last '/', e.g. "vendor/model-x" becomes "model-x", and an id without '/'
            // stays whole.
            val shortModel = if (provider == Provider.OPENROUTER &&
                model == provider.defaultModel
            ) {
                getString(R.string.openrouter_free_model)
            } else {
                model.substringAfterLast('/')
            }
            getString(R.string.operator_review_context, provider.displayName, shortModel)
        } else {
            getString(R.string.connection_not_connected)
        }
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_openrouter,
                getString(R.string.connection_models),
                connectionValue,
            ) { startActivity(Intent(this@MainActivity, ProviderHubActivity::class.java)) },
        )
        content.addConnectionRule(53)
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_layers,
                getString(R.string.operator_flows),
                null,
                Palette.flowsTint,
                Palette.flowsContainer,
            ) {
                startActivity(Intent(this@MainActivity, WorkflowHubActivity::class.java))
            },
        )
        content.addConnectionRule(53)
        content.addView(
            settingsRow(R.drawable.ic_kboard_image, getString(R.string.media_tools)) {
                startActivity(Intent(this@MainActivity, MediaActivity::class.java))
            },
        )
        content.addConnectionRule(53)
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_shield,
                getString(R.string.kboard_agent_controls),
                getString(R.string.kboard_agent_footer),
                Palette.textPrimary,
                Palette.outline,
            ) {
                startActivity(Intent(this@MainActivity, AgentControlsActivity::class.java))
            },
        )
    }

    private fun renderKeyboard(setup: Setup) {
        content.addView(
            settingsHeading(getString(R.string.kboard_keyboard), firstHeading = true),
        )
        content.addSpacer(this, 14)
        // Setup steps repeat on this page only while the keyboard is not active.
        if (!setup.active) {
            addSetup(setup)
            content.addSpacer(this, 19)
        }
        content.addView(
            settingsHeading(getString(R.string.kboard_layout)),
        )
        content.addSpacer(this, 12)
        addOptionLabel(R.string.kboard_height)
        // The current selection is loaded from preferences at build time and each new choice is
        // saved straight away.
        content.addView(
            settingsSegments(
                listOf(
                    KeyboardHeight.COMPACT to getString(R.string.kboard_height_compact),
                    KeyboardHeight.STANDARD to getString(R.string.kboard_height_standard),
                    KeyboardHeight.TALL to getString(R.string.kboard_height_tall),
                ),
                preferences.loadHeight(),
            ) { height -> preferences.saveHeight(height) },
        )
        content.addSpacer(this, 15)
        addOptionLabel(R.string.kboard_alignment)
        content.addView(
            settingsSegments(
                listOf(
                    KeyboardWidth.FULL to getString(R.string.kboard_width_full),
                    KeyboardWidth.LEFT to getString(R.string.kboard_width_left),
                    KeyboardWidth.RIGHT to getString(R.string.kboard_width_right),
                ),
                preferences.loadWidth(),
            ) { width -> preferences.saveWidth(width) },
        )
        content.addSpacer(this, 18)
        content.addConnectionRule()
        content.addView(
            settingsSwitch(
                getString(R.string.kboard_glide),
                getString(R.string.kboard_local_typing_languages),
                preferences.preferences.getBoolean("glide_typing", true),
            ) { enabled ->
                preferences.setGlideTypingEnabled(enabled)
            },
        )
        content.addConnectionRule()
        content.addView(
            settingsSwitch(
                getString(R.string.kboard_autocorrect),
                getString(R.string.kboard_local_typing_languages),
                preferences.preferences.getBoolean("autocorrect", true),
            ) { enabled ->
                preferences.setAutocorrectEnabled(enabled)
            },
        )
        content.addConnectionRule()
        content.addView(
            settingsSwitch(
                getString(R.string.kboard_spelling),
                getString(R.string.kboard_android_spellchecker),
                preferences.preferences.getBoolean("spelling_suggestions", true),
            ) { enabled ->
                preferences.setSpellingSuggestionsEnabled(enabled)
            },
        )
        content.addConnectionRule()
        content.addView(
            settingsRow(R.drawable.ic_kboard_edit, getString(R.string.personal_typing)) {
                startActivity(Intent(this@MainActivity, PersonalTypingActivity::class.java))
            },
        )
        content.addConnectionRule()
        // The language row and its following rule appear only when the keyboard is active.
        if (setup.active) {
            content.addView(
                settingsRow(R.drawable.ic_kboard_globe, getString(R.string.kboard_language)) {
                    KeyboardLocaleSettings.open(this@MainActivity, KeyboardType.KEYBOARD_TYPE_SYSTEM)
                },
            )
            content.addConnectionRule(53)
        }
        // The system settings row is shown in every setup state.
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_keyboard,
                getString(R.string.kboard_system_settings),
                null,
                Palette.textPrimary,
                Palette.outline,
                ::openSystemInputSettings,
            ),
        )
    }

    private fun renderPrivacy() {
        content.addView(
            settingsHeading(getString(R.string.kboard_privacy), firstHeading = true),
        )
        content.addSpacer(this, 14)
        content.addView(
            settingsRow(
                R.drawable.ic_kboard_shield,
                getString(R.string.kboard_agent_controls),
                getString(R.string.kboard_agent_approval_required),
            ) {
                startActivity(Intent(this@MainActivity, AgentControlsActivity::class.java))
            },
        )
        // Each pair maps a title resource to an asset path; a rule is added before each row,
        // separating it from the row above, including the agent controls row.
        listOf(
            R.string.kboard_privacy_notice to "legal/PRIVACY.txt",
            R.string.kboard_security_notes to "legal/SECURITY.txt",
            R.string.kboard_third_party to "legal/THIRD_PARTY_NOTICES.txt",
        ).forEach { (title, asset) ->
            content.addConnectionRule(53)
            content.addView(
                settingsRow(
                    R.drawable.ic_kboard_file,
                    getString(title),
                    null,
                    Palette.textPrimary,
                    Palette.outline,
                ) {
                    showAssetDocument(asset, getString(title))
                },
            )
        }
        content.addSpacer(this, 27)
        content.addView(
            TextView(this).apply {
                // The footer reuses the same two-argument format string as the home page
                // connection summary.
                text = getString(
                    R.string.operator_review_context,
                    getString(R.string.publisher_name),
                    getString(R.string.kboard_version, "0.9.18"),
                )
                styleText(12f, color = Palette.textSecondary, medium = false)
            },
        )
    }

    private fun showAssetDocument(asset: String, title: String) {
        // Reads the whole asset as text and closes the reader; any failure, such as a missing
        // asset, is replaced by an error message so the dialog still opens.
        val body = runCatching {
            assets.open(asset).bufferedReader().use { reader -> reader.readText() }
        }.getOrElse {
            getString(R.string.kboard_document_error)
        }
        val message = TextView(this).apply {
            text = body
            styleText(13.5f, color = Palette.textPrimary, medium = false)
            // Selectable text lets the user copy parts of the document.
            setTextIsSelectable(true)
            setLineSpacing(dp(3).toFloat(), 1.15f)
            setPadding(dp(20), dp(9), dp(20), dp(18))
        }
        AlertBuilder(this)
            .setTitle(title)
            .setView(ScrollView(this).apply { addView(message) })
            .setPositiveButton(R.string.operator_done, null)
            .show()
    }

    private fun createNavigation(): BottomNavigationView = BottomNavigationView(this).apply {
        // Apply the bottom navigation style attributes and inset padding.
        run {
            // Obtains styled attributes for the bottom navigation from the theme attribute and
            // default style given here; the result's value is used as a TypedArray and recycled at
            // the end of this block.
            val listenerInfo = unnamed.ObjectUtils.obtainStyled(
                context,
                null,
                com.google.android.material.R.styleable.BottomNavigationView,
                R.attr.bottomNavigationStyle,
                R.style.Widget_Design_BottomNavigationView,
                *intArrayOf(),
            )
            val attrs = listenerInfo.value as TypedArray
            isItemHorizontalTranslationEnabled = attrs.getBoolean(2, true)
            // A minimum height is applied only when the style actually defines that attribute.
            if (attrs.hasValue(0)) {
                setMinimumHeight(attrs.getDimensionPixelSize(0, 0))
            }
            attrs.getBoolean(1, true)
            listenerInfo.recycle()
        }
        val insetsCallback = NavigationInsetsCallback(6)
        // Records the view's padding as it stands now and passes it, with the insets callback, to
        // the insets listener.
        val padding = PaddingState()
        padding.start = paddingStart
        padding.top = paddingTop
        padding.end = paddingEnd
        padding.bottom = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this, PaddingListener(insetsCallback, padding))
        // requestApplyInsets is only issued when the view is attached; here it was just created
        // and not yet added to the root, so an attach-state listener is registered instead.
        if (isAttachedToWindow) {
            requestApplyInsets()
        } else {
            addOnAttachStateChangeListener(ViewAttachListener())
        }
        setBackgroundColor(Palette.background)
        elevation = 0f
        itemIconSize = dp(21)
        // A ColorStateList uses the first matching state set: checked items get the accent, and
        // the empty set matches everything else. Swapping the rows would make every item use the
        // second colour.
        val stateTint = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            ),
            intArrayOf(Palette.accent, Palette.textSecondary),
        )
        itemIconTintList = stateTint
        itemTextColor = stateTint
        itemTextAppearanceActive = R.style.TextAppearance_Keyboard_Navigation
        itemTextAppearanceInactive = R.style.TextAppearance_Keyboard_Navigation
        itemActiveIndicatorColor = ColorStateList.valueOf(Palette.indicator)
        labelVisibilityMode = 1
        // Item ids are the page constants and the order arguments fix the left-to-right order
        // Home, Keyboard, Privacy.
        menu.add(0, HOME, 0, R.string.kboard_home).setIcon(R.drawable.ic_kboard_home)
        menu.add(0, KEYBOARD, 1, R.string.kboard_keyboard).setIcon(R.drawable.ic_kboard_keyboard)
        menu.add(0, PRIVACY, 2, R.string.kboard_privacy).setIcon(R.drawable.ic_kboard_shield)
        // The initial selection is set before the listener is attached, so it does not trigger a
        // render; onResume does the first one.
        selectedItemId = state.page
        setOnItemSelectedListener { item ->
            if (state.page != item.itemId) {
                state.page = item.itemId
                renderPage(resetScroll = true)
            }
            // Returning true keeps the tapped item shown as selected.
            true
        }
    }

    private fun addWorkspaceEditor() {
        val field = EditText(this).apply {
            hint = getString(R.string.kboard_live_editor_hint)
            inputType =
                InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            minLines = 3
            maxLines = 6
            styleText(16f, color = Palette.textPrimary, medium = false)
            setHintTextColor(Palette.textSecondary)
            setLineSpacing(dp(3).toFloat(), 1.05f)
            setPaddingRelative(dp(15), dp(14), dp(15), dp(12))
            gravity = Gravity.TOP or Gravity.START
            background = null
            // Input is limited to 8,000 characters, so the draft never exceeds that length.
            filters = arrayOf(InputFilter.LengthFilter(8_000))
            // The view's own state saving is off because the text is restored from state.draft;
            // otherwise saved view state could overwrite the draft on restore.
            isSaveEnabled = false
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            // The draft is set before the watchers are attached, so filling it in does not write
            // back to state or run the watchers.
            setText(state.draft)
            // Puts the cursor at the end of the restored text.
            setSelection(text.length)
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // Stores the text on every change so switching tabs or recreating the
                        // activity keeps it.
                        state.draft = s.toString()
                    }
                },
            )
        }
        val clear = TextView(this@MainActivity).apply {
            setText(R.string.kboard_clear_draft)
            styleText(12f, color = Palette.textSecondary, medium = true)
            minimumHeight = dp(44)
            gravity = Gravity.CENTER
            setPaddingRelative(dp(11), 0, dp(11), 0)
            background = roundedBackground(Palette.surface, dp(13))
            isFocusable = true
            // INVISIBLE rather than GONE keeps the button's space, so the row height does not jump
            // as text appears.
            visibility = if (field.text.isEmpty()) View.INVISIBLE else View.VISIBLE
            // Clearing the text fires both watchers: the draft becomes empty and the button hides
            // itself.
            setOnClickListener { field.text?.clear() }
        }
        field.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Watches the same field as the draft watcher, so visibility tracks every edit
                    // including the clear action.
                    clear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            },
        )
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = outlinedBackground(Palette.surface, dp(8), Palette.border)
            addView(
                field,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
            addConnectionRule(15)
            addView(
                LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPaddingRelative(dp(15), 0, dp(6), 0)
                    addView(
                        TextView(context).apply {
                            setText(R.string.kboard_device_only)
                            styleText(11.5f, color = Palette.textSecondary, medium = false)
                        },
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
                    )
                    addView(clear)
                },
            )
        }
        content.addView(container)
    }

    private fun addSetup(setup: Setup) {
        // Enabled but not default shows a confirmation row plus a button that opens the input
        // method picker; not enabled shows only a button to the system settings, since the picker
        // lists only enabled input methods.
        if (setup.enabled) {
            content.addView(
                settingsRow(
                    R.drawable.ic_kboard_check,
                    getString(R.string.kboard_enable_keyboard),
                    getString(R.string.kboard_enabled),
                    onRow = ::openSystemInputSettings,
                ),
            )
            content.addSpacer(this, 8)
            content.addView(
                settingsButton(
                    text = getString(R.string.kboard_choose_keyboard),
                    leadingIcon = R.drawable.ic_kboard_keyboard,
                    onClick = ::chooseInputMethod,
                ),
            )
        } else {
            content.addView(
                settingsButton(
                    text = getString(R.string.kboard_enable_keyboard),
                    leadingIcon = R.drawable.ic_kboard_keyboard,
                    onClick = ::openSystemInputSettings,
                ),
            )
        }
    }

    private fun addOptionLabel(labelRes: Int) {
        content.addView(TextView(this).apply {
            setText(labelRes)
            styleText(14f, color = Palette.textPrimary, medium = true)
        })
        content.addSpacer(this, 7)
    }

    /**
     * Enabled means this exact service is in the enabled list. Active also needs the default input
     * method to begin with "<package>/", e.g.
     * "com.tortera.kboard/com.tortera.kboard.ime.KboardInputMethodService". A null setting
     * becomes "" and counts as inactive.
     */
    private fun keyboardSetup(): Setup {
        val manager = getSystemService(InputMethodManager::class.java)
        // Matching both package and class name means another service in the same package does not
        // count as enabled.
        val enabled = manager.enabledInputMethodList.any { input ->
            input.packageName == packageName && input.serviceName == KboardInputMethodService::class.java.name
        }
        val defaultMethod =
            Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD).orEmpty()
        // Active also requires enabled, so a default that names this package while the service is
        // not in the enabled list still reads as inactive.
        val active = enabled && defaultMethod.startsWith("$packageName/")
        return Setup(enabled, active)
    }

    private fun openSystemInputSettings() {
        // Opens the system screen where input methods are enabled or disabled; the result is
        // picked up by the next resume or focus check.
        startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
    }

    private fun chooseInputMethod() {
        // Shows the system dialog for switching the current input method; the window focus change
        // after it closes triggers the setup recheck.
        getSystemService(InputMethodManager::class.java)
            .showInputMethodPicker()
    }
}
