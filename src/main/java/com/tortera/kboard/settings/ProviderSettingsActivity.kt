package com.tortera.kboard.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Toast
import com.tortera.kboard.R
import unnamed.NavigableActivity
import unnamed.Palette
import unnamed.Provider
import unnamed.ProviderSettings
import unnamed.enableEdgeToEdge
import unnamed.fitSystemBars

/**
 * One provider's connection: model, API key and, for the custom provider, the base URL. The
 * provider comes as the "provider" extra (its id); saving makes it the active one.
 */
class ProviderSettingsActivity : NavigableActivity() {
    private lateinit var settings: ProviderSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        settings = ProviderSettings(this)
        val provider = Provider.values().firstOrNull { it.id == intent.getStringExtra(EXTRA_PROVIDER) } ?: Provider.OPENROUTER
        val connection = settings.getConnection(provider)
        val content = settingsColumn()
        content.addView(connectionToolbar(provider.displayName) { finish() })
        val baseUrl = field(connection.baseUrl, "https://", InputType.TYPE_TEXT_VARIATION_URI)
        if (provider.custom) content.addView(baseUrl)
        val model = field(connection.model, provider.defaultModel, InputType.TYPE_CLASS_TEXT)
        content.addView(model)
        val key = field(connection.apiKey, "API key", InputType.TYPE_TEXT_VARIATION_PASSWORD)
        content.addView(key)
        content.addView(settingsButton(getString(R.string.operator_done)) {
            try {
                settings.saveConnection(provider, baseUrl.text.toString(), model.text.toString(), key.text.toString(), true)
                settings.setActiveProvider(provider)
                finish()
            } catch (e: IllegalArgumentException) {
                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            }
        })
        setContentView(ScrollView(this).apply {
            setBackgroundColor(Palette.background)
            fitSystemBars()
            setSettingsContent(content)
        })
    }

    private fun field(value: String?, hint: String, type: Int): EditText = EditText(this).apply {
        setText(value)
        this.hint = hint
        inputType = InputType.TYPE_CLASS_TEXT or type
    }

    companion object {
        const val EXTRA_PROVIDER = "provider"

        @JvmStatic
        fun onProviderClick(target: Function0<*>, view: View) {
            target.invoke()
        }

        @JvmStatic
        fun runAccountRowClick(activity: ProviderSettingsActivity, target: Function0<*>, view: View) {
            target.invoke()
        }

        /** Opens the provider's page where an API key is made. */
        @JvmStatic
        fun openCredentialPortalAction(activity: ProviderSettingsActivity, url: String): Any {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return Unit
        }
    }
}
