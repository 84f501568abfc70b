package com.tortera.kboard.settings

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.switchmaterial.SwitchMaterial as ThemedSwitch
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tortera.kboard.R
import java.util.UUID
import unnamed.ActionKind
import unnamed.AlertBuilder as AlertDialogBuilder
import unnamed.BuiltinAction
import com.google.android.material.textfield.TextInputEditText as EditTextCompat
import unnamed.NavigableActivity
import unnamed.InputLayout as TextInputLayoutCompat
import unnamed.AppColors
import unnamed.WorkflowHubShowListener
import unnamed.WorkflowRepository
import unnamed.actionDescription
import unnamed.addSpacer as addSpace
import unnamed.styleText as applyTextStyle
import unnamed.dp
import unnamed.fitSystemBars
import unnamed.encodeWorkflows
import unnamed.iconRes
import unnamed.roundedBackground as roundedBg
import unnamed.roundedBackground as roundedFill
import unnamed.enableEdgeToEdge as wireEdgeToEdge
import unnamed.workflowTitle

/**
 * Settings screen that lists custom and built-in workflows with enable switches and opens an
 * editor dialog to add, edit or delete custom ones.
 */
class WorkflowHubActivity : NavigableActivity() {
    private lateinit var scroll: ScrollView
    private lateinit var content: LinearLayout
    private lateinit var repository: WorkflowRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before onResume, which is the first place render reads it.
        repository = WorkflowRepository(this)
        wireEdgeToEdge()
        scroll = ScrollView(this).apply {
            setBackgroundColor(AppColors.surface)
            // Lets a short list still fill the screen with the surface background.
            isFillViewport = true
            fitSystemBars()
        }
        content = settingsColumn()
        scroll.setSettingsContent(content)
        setContentView(scroll)
    }

    override fun onResume() {
        super.onResume()
        render()
    }

    private fun render(preserveScroll: Boolean = false) {
        // Every render rebuilds the whole column. Only saves, deletes and edits keep the old
        // offset, while onResume always returns to the top.
        val scrollY = if (preserveScroll) scroll.scrollY else 0
        val all = repository.getAllWorkflows()
        val builtins = all.filter { it.builtIn }
        val custom = all.filter { !it.builtIn }

        content.removeAllViews()

        content.addView(connectionToolbar(getString(R.string.app_name), ::finish))
        content.addSpace(this, 16)

        content.addView(settingsHeading(getString(R.string.operator_flows), firstHeading = true))
        content.addSpace(this, 15)

        // Add workflow button, disabled once the custom workflow limit is reached
        content.addView(settingsButton(getString(R.string.kboard_workflows_add), leadingIcon = R.drawable.ic_kboard_plus) {
            showWorkflowEditor(null)
        }.apply { isEnabled = custom.size < 8 })

        content.addSpace(this, 21)

        content.addView(settingsHeading(getString(R.string.kboard_workflows_mine)))
        content.addSpace(this, 7)
        if (custom.isEmpty()) {
            content.addView(TextView(this).apply {
                setText(R.string.kboard_workflows_empty)
                applyTextStyle(13f, AppColors.textMuted, false)
                setPaddingRelative(0, dp(8), 0, dp(8))
            })
        } else {
            addWorkflowGroup(custom)
        }

        content.addSpace(this, 19)
        content.addView(settingsHeading(getString(R.string.kboard_workflows_builtin)))
        content.addSpace(this, 6)
        addWorkflowGroup(builtins)

        // Posted so the scroll runs after the rebuilt rows are laid out. Run at once, it would be
        // clamped to the height of the just-emptied column.
        scroll.post {
            scroll.scrollTo(0, scrollY)
        }
    }

    /**
     * A null argument opens an empty "New workflow" form, and only an existing workflow gets the
     * Delete button.
     */
    private fun showWorkflowEditor(existing: BuiltinAction?) {
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(4), dp(20), dp(6))
        }
        val nameLayout = inputLayout("Name")
        val nameField = EditTextCompat(nameLayout.context).apply {
            setText(existing?.name.orEmpty())
            // Puts the cursor after any prefilled name.
            setSelection(text?.length ?: 0)
            isSingleLine = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // The stored name is capped at 28 characters while typing. The value is trimmed again
            // when saved.
            filters = arrayOf(InputFilter.LengthFilter(28))
            setTextColor(AppColors.textPrimary)
            setHintTextColor(AppColors.textMuted)
        }
        nameLayout.addView(nameField)
        form.addView(nameLayout)

        form.addSpace(this, 14)
        form.addView(fieldLabel("Mode"))
        form.addSpace(this, 7)

        val actionSpinner = Spinner(this)
        val actionOptions = ActionKind.entries
        actionSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            actionOptions.map { it.label }
        )
        val selectedAction = existing?.action ?: ActionKind.ASK
        // indexOf gives -1 for a kind that is not in the list, and that falls back to the first
        // entry.
        actionSpinner.setSelection(actionOptions.indexOf(selectedAction).coerceAtLeast(0))
        actionSpinner.background = roundedBg(
            AppColors.hubElevated,
            dp(12),
            AppColors.hubBorder,
            strokeWidth = dp(1)
        )
        actionSpinner.setPadding(dp(12), 0, dp(12), 0)
        form.addView(actionSpinner, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(48)
        ))

        form.addSpace(this, 14)
        val promptLayout = inputLayout("Instructions")
        val promptField = EditTextCompat(promptLayout.context).apply {
            setText(existing?.promptText.orEmpty())
            gravity = Gravity.TOP or Gravity.START
            minLines = 4
            maxLines = 7
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Instructions are capped at 800 characters.
            filters = arrayOf(InputFilter.LengthFilter(800))
            setTextColor(AppColors.textPrimary)
            setHintTextColor(AppColors.textMuted)
        }
        promptLayout.addView(promptField)
        form.addView(promptLayout)

        form.addSpace(this, 12)
        val requireSelectionSwitch = ThemedSwitch(this).apply {
            text = "Require selected text"
            applyTextStyle(14f, AppColors.textPrimary, true)
            isChecked = existing?.requireSelection ?: false
            setShowText(false)
            setUseMaterialThemeColors(true)
        }
        // Rewrite and Reply always need a selection, so the switch is locked on for them
        fun updateSelectionRequirement(action: ActionKind) {
            val locked = action == ActionKind.REWRITE || action == ActionKind.REPLY
            if (locked) {
                // Only forces the switch on. Moving back to Ask or Operate leaves it checked but
                // lets the user turn it off.
                requireSelectionSwitch.isChecked = true
            }
            requireSelectionSwitch.isEnabled = !locked
            requireSelectionSwitch.alpha = if (locked) 0.7f else 1f
        }
        // Applied once before the listener is attached, so an existing Rewrite or Reply workflow
        // opens with the switch already locked.
        updateSelectionRequirement(actionOptions[actionSpinner.selectedItemPosition])
        actionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSelectionRequirement(actionOptions[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        form.addView(requireSelectionSwitch)
        form.addView(TextView(this).apply {
            setText("Rewrite and Reply always require a selection. Ask and Operate can make it optional.")
            applyTextStyle(12f, AppColors.textMuted, false)
            setPadding(0, dp(2), 0, 0)
        })

        val scrollView = ScrollView(this).apply {
            addView(form, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        val dialogBuilder = AlertDialogBuilder(this)
        val dialogParams = dialogBuilder.params
        dialogParams.title = if (existing == null) "New workflow" else "Edit workflow"
        dialogParams.view = scrollView
        dialogParams.negativeButtonText = "Cancel"
        // Null listeners still create the buttons, so getButton in the show listener returns them.
        // Cancel keeps the default close-on-click.
        dialogParams.negativeButtonListener = null
        dialogParams.positiveButtonText = "Save"
        dialogParams.positiveButtonListener = null
        if (existing != null) {
            dialogParams.neutralButtonText = "Delete"
            dialogParams.neutralButtonListener = null
        }
        val dialog = dialogBuilder.create()

        dialog.setOnShowListener(WorkflowHubShowListener(dialog, existing, nameLayout, promptLayout, this, nameField, actionOptions, actionSpinner, promptField, requireSelectionSwitch))
        dialog.show()
    }

    private fun fieldLabel(text: String): TextView {
        return TextView(this).apply {
            setText(text)
            applyTextStyle(12f, AppColors.textPrimary, true)
        }
    }

    private fun inputLayout(hint: String): TextInputLayoutCompat {
        return TextInputLayoutCompat(this, R.attr.textInputOutlinedStyle).apply {
            this.hint = hint
            boxBackgroundMode = 2
            setBoxBackgroundColor(AppColors.hubElevated)
            val pad = dp(12)
            setBoxCornerRadii(pad.toFloat(), pad.toFloat(), pad.toFloat(), pad.toFloat())
            setBoxStrokeColor(AppColors.hubAccent)
            // Accent outline while focused, border color otherwise. The empty state set is the
            // fallback and must stay last.
            setBoxStrokeColorStateList(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                intArrayOf(AppColors.hubAccent, AppColors.hubBorder)
            ))
            setHintTextColor(ColorStateList.valueOf(AppColors.textMuted))
        }
    }

    private fun workflowRow(workflow: BuiltinAction): LinearLayout {
        return LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(63)
            setPaddingRelative(0, dp(8), 0, dp(7))

            val icon = connectionIcon(
                icon = workflow.action.iconRes,
                color = modeColor(workflow.action)
            ).apply {
                background = roundedFill(
                    modeSoftColor(workflow.action),
                    dp(12)
                )
            }
            addView(icon, LinearLayout.LayoutParams(dp(38), dp(38)))

            val textColumn = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply {
                    text = workflowTitle(workflow)
                    applyTextStyle(15f, AppColors.textPrimary, true)
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                })
                addView(TextView(context).apply {
                    // Adds the needs-selection note after the mode description only for workflows
                    // that require a selection.
                    text = if (workflow.requiresSelection) {
                        getString(
                            R.string.operator_review_context,
                            actionDescription(workflow.action),
                            getString(R.string.kboard_workflows_needs_selection)
                        )
                    } else {
                        actionDescription(workflow.action)
                    }
                    applyTextStyle(12f, AppColors.textMuted, false)
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dp(4)
                })
            }
            addView(textColumn, LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                marginStart = dp(11)
                marginEnd = dp(4)
            })

            // Built-in workflows get no edit button, only the enable switch.
            if (!workflow.builtIn) {
                val editButton = ImageButton(context).apply {
                    setImageResource(R.drawable.ic_kboard_edit)
                    imageTintList = ColorStateList.valueOf(AppColors.textPrimary)
                    scaleType = ImageView.ScaleType.CENTER
                    setPadding(0, 0, 0, 0)
                    // The workflow name is appended so each edit button is announced distinctly.
                    contentDescription = getString(R.string.operator_edit_prompt) + " " + workflow.name
                    tooltipText = contentDescription
                    background = roundedBg(AppColors.hubInput, dp(20))
                    setOnClickListener { showWorkflowEditor(workflow) }
                }
                addView(editButton, LinearLayout.LayoutParams(dp(44), dp(44)))
            }

            addView(workflowSwitch(workflow), LinearLayout.LayoutParams(dp(49), dp(48)))
        }
    }

    private fun workflowSwitch(workflow: BuiltinAction): ThemedSwitch {
        return ThemedSwitch(this).apply {
            isChecked = workflow.enabled
            contentDescription = workflowTitle(workflow)
            setShowText(false)
            setUseMaterialThemeColors(false)
            // Checked state first. The empty state set matches any state, so it has to come last.
            thumbTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(AppColors.hubSwitchThumb, AppColors.textMuted)
            )
            trackTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(AppColors.hubAccent, AppColors.hubBorder)
            )
            // The listener is attached after isChecked is set, so building the row writes nothing.
            setOnCheckedChangeListener { _, checked ->
                if (workflow.builtIn) {
                    repository.prefs.edit()
                        .putBoolean("enabled_" + workflow.id, checked)
                        .apply()
                } else {
                    // Copies the workflow captured when the row was built, so its other fields are
                    // the ones from the last render.
                    repository.saveCustomWorkflow(workflow.copy(enabled = checked))
                }
            }
        }
    }

    private fun addWorkflowGroup(items: List<BuiltinAction>) {
        items.forEachIndexed { index, item ->
            if (index > 0) content.addConnectionRule(49)
            content.addView(workflowRow(item))
        }
    }

    /**
     * An exhaustive when over ActionKind means a new kind fails to compile until it gets a color
     * here and in modeSoftColor.
     */
    private fun modeColor(action: ActionKind): Int {
        return when (action) {
            ActionKind.ASK -> AppColors.hubAccent
            ActionKind.OPERATE -> AppColors.hubAccent
            ActionKind.REWRITE -> AppColors.hubRewrite
            ActionKind.REPLY -> AppColors.hubReply
        }
    }

    private fun modeSoftColor(action: ActionKind): Int {
        return when (action) {
            ActionKind.ASK -> AppColors.hubAccentSoft
            ActionKind.OPERATE -> AppColors.hubAccentSoft
            ActionKind.REWRITE -> AppColors.hubRewriteSoft
            ActionKind.REPLY -> AppColors.hubReplySoft
        }
    }

    private fun newWorkflowId(): String {
        // A UUID without dashes is 32 hex characters. Keeping 16 gives ids like "custom_" plus 16
        // hex characters, 23 characters in all.
        val raw = UUID.randomUUID().toString().replace("-", "")
        return "custom_${raw.take(16)}"
    }

    companion object {
        /** Entry points the merged Java click dispatchers call. */
        @JvmStatic
        fun onAddWorkflowClickedAction(activity: WorkflowHubActivity): Any {
            activity.showWorkflowEditor(null)
            return Unit
        }

        @JvmStatic
        fun onWorkflowRowClicked(activity: WorkflowHubActivity, workflow: BuiltinAction, view: View) =
            activity.showWorkflowEditor(workflow)

        /**
         * The editor dialog's show step: the buttons get their click listeners here, so that a
         * failed validation keeps the dialog open.
         */
        @JvmStatic
        fun onEditorShow(
            dialog: AlertDialog,
            existing: BuiltinAction?,
            nameLayout: TextInputLayout,
            promptLayout: TextInputLayout,
            activity: WorkflowHubActivity,
            nameField: TextInputEditText,
            actionOptions: List<ActionKind>,
            actionSpinner: Spinner,
            promptField: TextInputEditText,
            requireSelectionSwitch: ThemedSwitch,
            shown: DialogInterface,
        ) = with(activity) {
            // Click listeners are set here so that a failed validation keeps the dialog open
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                nameLayout.error = null
                promptLayout.error = null
                // Editing keeps the existing id so the save replaces that workflow. A new id is
                // drawn on each Save press, but only a successful save keeps it.
                val id = existing?.id ?: newWorkflowId()
                val name = nameField.text?.toString()?.trim().orEmpty()
                val action = actionOptions[actionSpinner.selectedItemPosition]
                val promptText = promptField.text?.toString()?.trim().orEmpty()
                val workflow = BuiltinAction(
                    id = id,
                    name = name,
                    action = action,
                    promptText = promptText,
                    requireSelection = requireSelectionSwitch.isChecked,
                    enabled = existing?.enabled ?: true
                )
                // The single validation message goes under whichever field is checked first: a
                // blank name, then a blank prompt. Any other error is shown under the prompt.
                val error = workflow.validationError()
                if (name.isBlank()) {
                    nameLayout.error = error
                    nameField.requestFocus()
                    return@setOnClickListener
                }
                if (promptText.isBlank()) {
                    promptLayout.error = error
                    promptField.requestFocus()
                    return@setOnClickListener
                }
                if (error != null) {
                    promptLayout.error = error
                    return@setOnClickListener
                }
                // Exceptions from saving are caught, so the dialog stays open with the typed
                // values and only a toast reports the failure.
                runCatching { repository.saveCustomWorkflow(workflow) }
                    .onSuccess {
                        dialog.dismiss()
                        render(preserveScroll = true)
                    }
                    .onFailure {
                        Toast.makeText(this, it.message ?: "The workflow could not be saved.", Toast.LENGTH_LONG).show()
                    }
            }
            if (existing != null) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(AppColors.hubReply)
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
                    val confirmBuilder = AlertDialogBuilder(this)
                    val confirmParams = confirmBuilder.params
                    confirmParams.title = "Delete ${existing.name}?"
                    confirmParams.message = "This removes the workflow from this device."
                    confirmParams.negativeButtonText = "Cancel"
                    confirmParams.negativeButtonListener = null
                    confirmParams.positiveButtonText = "Delete"
                    // The confirm dialog closes itself on this button. The editor dialog
                    // underneath has to be dismissed explicitly.
                    confirmParams.positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                        val workflowId = existing.id
                        val editor = repository.prefs.edit()
                        // Rewrites the "custom_workflows" entry with every other workflow. An id
                        // that is not in the list leaves the stored list unchanged.
                        val remaining = repository.customWorkflows.filter { it.id != workflowId }
                        editor.putString("custom_workflows", encodeWorkflows(remaining)).apply()
                        dialog.dismiss()
                        render(preserveScroll = true)
                    }
                    confirmBuilder.show()
                }
            }
        }
    }
}
