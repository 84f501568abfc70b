/*
 * Shows the agent controls screen as a scrolling column with two segments: a permissions view with
 * the masking switch and one switch per agent action, and an activity view listing recent audit
 * entries with a clear-history button. render rebuilds the whole column on every resume and
 * segment change, reading current values from AgentAuditTrail and its preferences each time. The
 * chosen segment lives in showingActivity and survives recreation through the saved-instance
 * bundle. It is restored in onCreate before the first render in onResume. Switches and the clear
 * dialog write preferences directly and then refresh only what depends on them.
 */
package com.tortera.kboard.settings

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import com.tortera.kboard.R

import unnamed.AgentAction
import unnamed.AgentAuditTrail
import unnamed.AlertBuilder
import unnamed.AuditEntry
import unnamed.AuditOutcome as Outcome
import unnamed.Palette
import unnamed.RequestSource
import unnamed.addSpacer
import unnamed.enableEdgeToEdge
import unnamed.dp
import unnamed.fitSystemBars
import unnamed.roundedBackground
import unnamed.styleText

class AgentControlsActivity : AppCompatActivity() {
    private lateinit var content: LinearLayout
    private lateinit var scroll: ScrollView
    private lateinit var repository: AgentAuditTrail
    /**
     * Selects the segment: false for permissions, true for activity. render branches on it, and
     * the segment control writes the tapped pair's Boolean back into it.
     */
    private var showingActivity = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = AgentAuditTrail(this@AgentControlsActivity)
        // A fresh launch has no bundle, so the permissions segment is the default; after
        // recreation the last chosen segment comes back.
        showingActivity = savedInstanceState?.getBoolean(STATE_ACTIVITY) ?: false
        enableEdgeToEdge()
        content = settingsColumn()
        scroll = ScrollView(this).apply {
            setBackgroundColor(Palette.background)
            isFillViewport = true
            fitSystemBars()
            setSettingsContent(content)
        }
        setContentView(scroll)
    }

    public override fun onResume() {
        super.onResume()
        // Rendering here rather than in onCreate rebuilds the column with fresh trail and
        // preference values each time the screen returns to the foreground.
        render()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_ACTIVITY, showingActivity)
        super.onSaveInstanceState(outState)
    }

    private fun render() {
        // Each render starts from an empty column; without this, every resume or segment tap would
        // append another copy of the whole screen.
        content.removeAllViews()
        content.addView(connectionToolbar(getString(R.string.app_name)) { finish() })
        content.addSpacer(this, 16)
        content.addView(settingsHeading(getString(R.string.kboard_agent_controls), true))
        content.addSpacer(this, 15)
        val segments = listOf(
            false to getString(R.string.kboard_agent_permissions),
            true to getString(R.string.kboard_agent_activity)
        )
        // Tapping a segment stores its key, rebuilds the column, then scrolls to the top so the
        // new segment does not open at the old scroll offset.
        content.addView(settingsSegments(segments, showingActivity) { showingActivity = it; render(); scroll.scrollTo(0, 0) })
        content.addSpacer(this, 18)
        if (showingActivity) renderActivityLog() else renderPermissions()
    }

    private fun renderActivityLog() {
        // The trail is stored newest first, so its first eight entries are the newest eight, shown
        // newest first. A shorter trail is shown in full.
        val entries = repository.loadTrail().take(8)
        content.addView(settingsHeading(getString(R.string.kboard_agent_local_log)))
        content.addSpacer(this, 5)
        content.addView(TextView(this).apply {
            setText(R.string.kboard_agent_log_metadata)
            styleText(12.5f, Palette.textSecondary, false)
        })
        content.addSpacer(this, 13)
        // With no entries, the placeholder is shown and the method returns early, so no dividers
        // and no clear button are added.
        if (entries.isEmpty()) {
            content.addView(TextView(this).apply {
                setText(R.string.kboard_agent_no_activity)
                styleText(14f, Palette.textSecondary, false)
                setPadding(0, dp(18), 0, dp(18))
            })
            return
        }
        entries.forEach { entry ->
            content.addConnectionRule(47)
            content.addView(activityRow(entry))
        }
        content.addSpacer(this, 17)
        content.addView(settingsButton(getString(R.string.kboard_agent_clear_history), false) {
            showClearHistoryDialog()
        })
    }

    private fun showClearHistoryDialog() {
        val dialog = AlertBuilder(this)
        dialog.setMessage(R.string.kboard_agent_clear_confirm)
        dialog.setNegativeButton(null)
        dialog.setPositiveButton(R.string.kboard_agent_clear) { _, _ ->
            repository.preferences.edit().remove("agent_audit_trail").apply()
            render()
        }
        dialog.show()
    }

    private fun renderPermissions() {
        content.addView(settingsHeading(getString(R.string.kboard_agent_sensitive)))
        content.addView(settingsSwitch(
            getString(R.string.kboard_agent_masking),
            getString(R.string.operator_masking_setting),
            repository.preferences.getBoolean("require_sensitive_text_masking", false)
        ) {
            // Written on each toggle with no confirmation; the switch's initial state reads the
            // same key with a false default.
            repository.preferences.edit().putBoolean("require_sensitive_text_masking", it).apply()
        })
        content.addSpacer(this, 19)
        val summary = TextView(this).apply { styleText(14f, Palette.textPrimary, medium = true) }
        // Recounts enabled actions and rewrites only the summary text, so a toggle updates the
        // count without rebuilding the list; with four of the six actions enabled it formats 4 and
        // 6.
        fun refreshSummary() {
            val count = AgentAction.entries.count { repository.isActionEnabled(it) }
            summary.text = getString(R.string.kboard_agent_permission_count, count, AgentAction.entries.size)
        }
        refreshSummary()
        content.addView(summary)
        content.addSpacer(this, 5)
        content.addView(TextView(this).apply {
            setText(R.string.kboard_agent_approval_required)
            styleText(12.5f, Palette.textSecondary, false)
        })
        content.addSpacer(this, 9)
        AgentAction.entries.forEach { action ->
            content.addConnectionRule(49)
            val row = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(connectionIcon(actionIcon(action), Palette.accent).apply {
                background = roundedBackground(Palette.accentSurface, dp(12))
            }, LinearLayout.LayoutParams(dp(38), dp(38)))
            row.addView(settingsSwitch(
                actionTitle(action),
                null,
                repository.isActionEnabled(action)
            ) { enabled ->
                repository.preferences.edit().putBoolean("action_enabled_${action.id}", enabled).apply()
                refreshSummary()
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dp(11)
            })
            content.addView(row)
        }
    }

    private fun activityRow(entry: AuditEntry): LinearLayout = LinearLayout(this).apply {
        minimumHeight = dp(60)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(8), 0, dp(8))
        // An id with no matching action yields null, and the row falls back to the message icon
        // and the generic action label.
        val action = AgentAction.fromId(entry.actionId)
        val icon = if (action != null) actionIcon(action) else R.drawable.ic_kboard_message
        // Only BLOCKED and FAILED entries get the danger colours; REQUESTED, APPROVED and SKIPPED
        // all use the accent colours.
        val enabled = entry.outcome != Outcome.BLOCKED && entry.outcome != Outcome.FAILED
        addView(connectionIcon(icon, if (enabled) Palette.accent else Palette.danger).apply {
            background = roundedBackground(if (enabled) Palette.accentSurface else Palette.dangerSurface, dp(12))
        }, LinearLayout.LayoutParams(dp(36), dp(36)))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val source = entry.source
            addView(TextView(context).apply {
                text = when {
                    // Provider requests are titled as requests whatever their action id; other
                    // entries use the action's name when the id resolves.
                    source == RequestSource.PROVIDER_REQUEST -> getString(R.string.kboard_agent_request)
                    action != null -> actionTitle(action) ?: getString(R.string.kboard_agent_action)
                    else -> getString(R.string.kboard_agent_action)
                }
                styleText(14f, Palette.textPrimary, medium = true)
            })
            addView(TextView(context).apply {
                text = getString(
                    R.string.operator_review_context,
                    getString(outcomeLabel(entry.outcome)),
                    DateUtils.getRelativeTimeSpanString(
                        entry.timestamp,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    )
                )
                styleText(12f, Palette.textSecondary, false)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = dp(4) })
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(11) })
    }

    /**
     * The when covers every outcome without an else, so adding an outcome stops compilation until
     * it gets a label here.
     */
    private fun outcomeLabel(outcome: Outcome): Int = when (outcome) {
        Outcome.REQUESTED -> R.string.operator_request_audit
        Outcome.APPROVED -> R.string.kboard_agent_approved
        Outcome.BLOCKED -> R.string.kboard_agent_blocked
        Outcome.SKIPPED -> R.string.kboard_agent_skipped
        Outcome.FAILED -> R.string.kboard_agent_failed
    }

    /**
     * Also exhaustive over the six actions; EMAIL_DRAFT shares the message icon that activityRow
     * uses for unknown ids.
     */
    private fun actionIcon(action: AgentAction): Int = when (action) {
        AgentAction.INSERT_TEXT -> R.drawable.ic_kboard_use_field
        AgentAction.COPY_TEXT -> R.drawable.ic_kboard_copy
        AgentAction.OPEN_LINKS -> R.drawable.ic_kboard_globe
        AgentAction.EMAIL_DRAFT -> R.drawable.ic_kboard_message
        AgentAction.CALENDAR_DRAFT -> R.drawable.ic_kboard_file
        AgentAction.SHARE -> R.drawable.ic_kboard_external
    }

    private companion object {
        /**
         * Bundle key under which onSaveInstanceState stores showingActivity and onCreate reads it
         * back.
         */
        const val STATE_ACTIVITY = "activity"

        /** The clear-history button's action (ActivityActionDispatcher kind 0). */
        @JvmStatic
        fun showClearHistoryDialogAction(activity: AgentControlsActivity): Any {
            // Opens the same confirmation dialog as the button and hands back Unit as a plain
            // value.
            activity.showClearHistoryDialog()
            return Unit
        }
    }
}

/** An action's name in the agent controls; the keyboard's approval cards use it too. */
fun Context.actionTitle(action: AgentAction): String = getString(when (action) {
    // Exhaustive over the actions, so every action has a title resource.
    AgentAction.INSERT_TEXT -> R.string.kboard_agent_insert_text
    AgentAction.COPY_TEXT -> R.string.kboard_agent_copy_text
    AgentAction.OPEN_LINKS -> R.string.kboard_agent_open_links
    AgentAction.EMAIL_DRAFT -> R.string.kboard_agent_email_draft
    AgentAction.CALENDAR_DRAFT -> R.string.kboard_agent_calendar_draft
    AgentAction.SHARE -> R.string.kboard_agent_share
})
