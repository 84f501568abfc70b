/*
 * Lists every provider as a row that shows its connection status and, once configured, its model,
 * with the active connection marked; tapping a row opens that provider's settings screen, passing
 * its id. Rows are rebuilt from ProviderSettings on each resume, so anything saved on the settings
 * screen shows on return. connectionStatus turns a status into the text that both provider screens
 * show.
 */
package com.tortera.kboard.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.tortera.kboard.R
import unnamed.ApiKeyStatus
import unnamed.Palette
import unnamed.Provider
import unnamed.ProviderSettings
import unnamed.enableEdgeToEdge
import unnamed.fitSystemBars

/**
 * The AI providers with the model and state of each connection; tapping one opens its connection
 * settings, where it can be changed, tested and made the one the keyboard uses.
 */
class ProviderHubActivity : AppCompatActivity() {
    /**
     * Both are set in onCreate, which runs before the first onResume calls render.
     */
    private lateinit var settings: ProviderSettings
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        settings = ProviderSettings(this)
        content = settingsColumn()
        setContentView(
            ScrollView(this).apply {
                setBackgroundColor(Palette.background)
                fitSystemBars()
                setSettingsContent(content)
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Rendering here rather than in onCreate refreshes statuses after returning from a
        // provider's settings screen.
        render()
    }

    private fun render() {
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        content.removeAllViews()
        content.addView(connectionToolbar(getString(R.string.connection_models)) { finish() })
        content.addView(settingsHeading(getString(R.string.connection_providers), firstHeading = true))
        val active = settings.activeConnection
        Provider.values().forEach { provider ->
            val state = settings.getProviderStatus(provider)
            var value = connectionStatus(state.status)
            if (state.status != ApiKeyStatus.NOT_CONFIGURED) {
                // The default OpenRouter model is shown with its label, as on the home screen.
                val model = state.connection.model
                val shortModel = if (provider == Provider.OPENROUTER && model == provider.defaultModel) {
                    getString(R.string.openrouter_free_model)
                } else {
                    // Only the part after the last slash is shown, so "a/b/c" gives "c"; a model
                    // with no slash stays whole.
                    model.substringAfterLast('/')
                }
                value = getString(R.string.operator_review_context, shortModel, value)
            }
            // The active label is added only when the active connection is configured, and only on
            // its own provider's row, so at most one row carries it.
            if (active.isConfigured && active.provider == provider) {
                value = getString(R.string.operator_review_context, getString(R.string.connection_active), value)
            }
            content.addView(settingsRow(R.drawable.ic_kboard_openrouter, provider.displayName, value) {
                startActivity(
                    Intent(this, ProviderSettingsActivity::class.java)
                        .putExtra(ProviderSettingsActivity.EXTRA_PROVIDER, provider.id),
                )
            })
            content.addConnectionRule(53)
        }
    }
}

/** A connection state as the provider screens show it. */
fun Context.connectionStatus(status: ApiKeyStatus): String = getString(
    when (status) {
        ApiKeyStatus.NOT_CONFIGURED -> R.string.connection_not_connected
        ApiKeyStatus.READY_TO_TEST -> R.string.connection_ready_to_test
        ApiKeyStatus.VERIFIED -> R.string.connection_verified
        ApiKeyStatus.NEEDS_ATTENTION -> R.string.connection_needs_attention
    },
)
