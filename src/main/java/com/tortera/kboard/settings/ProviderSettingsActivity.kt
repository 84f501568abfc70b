package com.tortera.kboard.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tortera.kboard.R
import org.json.JSONObject
import unnamed.ActionClickListener
import unnamed.AiTextClient
import unnamed.ClickDispatcher
import unnamed.Connection
import unnamed.LambdaDispatcher
import unnamed.ModelsError
import unnamed.ModelsResult
import unnamed.ModelsSuccess
import unnamed.OpenRouterOAuth
import unnamed.Palette
import unnamed.Provider
import unnamed.ProviderErrorMapper
import unnamed.ProviderSettings
import unnamed.RemoteJsonClient
import unnamed.RequestKind
import unnamed.ResultCallback
import unnamed.addSpacer
import unnamed.enableEdgeToEdge
import unnamed.fitSystemBars
import unnamed.styleText
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.Executors

/**
 * One provider's connection: model, API key and, for the custom provider, the base URL. The
 * provider comes as the "provider" extra (its id); Done saves and makes it the one in use. The
 * screen also signs in with OpenRouter, opens the provider's key page, lists its models and tests
 * the connection; network work runs on a worker thread.
 */
class ProviderSettingsActivity : AppCompatActivity() {
    private lateinit var settings: ProviderSettings
    private lateinit var provider: Provider
    private lateinit var status: TextView
    private lateinit var baseUrl: EditText
    private lateinit var model: EditText
    private lateinit var key: EditText
    private val worker = Executors.newCachedThreadPool()
    private val aiClient = AiTextClient()

    /** The loopback port waiting for OpenRouter's sign-in callback, if a sign-in is under way. */
    private var callbackListener: ServerSocket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        settings = ProviderSettings(this)
        provider = Provider.values().firstOrNull { it.id == intent.getStringExtra(EXTRA_PROVIDER) } ?: Provider.OPENROUTER
        val connection = settings.getConnection(provider)
        val content = settingsColumn()
        content.addView(connectionToolbar(provider.displayName) { finish() })
        status = TextView(this).apply { styleText(13f, Palette.textSecondary, medium = false) }
        content.addView(status)
        showStatus(null)
        baseUrl = field(connection.baseUrl, getString(R.string.connection_base_url_hint), InputType.TYPE_TEXT_VARIATION_URI)
        if (provider.custom) content.addView(baseUrl)
        model = field(connection.model, provider.defaultModel, InputType.TYPE_CLASS_TEXT)
        content.addView(model)
        key = field(connection.apiKey, getString(R.string.connection_api_key_hint), InputType.TYPE_TEXT_VARIATION_PASSWORD)
        content.addView(key)
        if (provider.keysUrl.isNotEmpty()) {
            content.addView(settingsRow(R.drawable.ic_kboard_external, getString(R.string.connection_get_key)) {}.apply {
                setOnClickListener(ClickDispatcher(this@ProviderSettingsActivity, LambdaDispatcher(this@ProviderSettingsActivity, provider.keysUrl, 10), 3))
            })
        }
        if (provider == Provider.OPENROUTER) content.addView(action(R.string.openrouter_sign_in) { signIn() })
        content.addView(action(R.string.openrouter_choose_model) { chooseModel() })
        content.addView(action(R.string.connection_test) { testConnection() })
        content.addSpacer(this, 8)
        content.addView(settingsButton(getString(R.string.operator_done)) {
            if (save(true) != null) finish()
        })
        setContentView(ScrollView(this).apply {
            setBackgroundColor(Palette.background)
            fitSystemBars()
            setSettingsContent(content)
        })
    }

    override fun onDestroy() {
        callbackListener?.close()
        worker.shutdownNow()
        super.onDestroy()
    }

    private fun field(value: String?, hint: String, type: Int): EditText = EditText(this).apply {
        setText(value)
        this.hint = hint
        inputType = InputType.TYPE_CLASS_TEXT or type
    }

    private fun action(text: Int, run: () -> Unit): View =
        settingsButton(getString(text), filled = false) {}.apply { setOnClickListener(ActionClickListener(run, 10)) }

    /** The provider's state as the hub shows it, with the reason of a failed test after it. */
    private fun showStatus(reason: String?) {
        val text = connectionStatus(settings.getProviderStatus(provider).status)
        status.text = if (reason == null) text else getString(R.string.operator_review_context, text, reason)
    }

    /** Saves what the fields show; a connection that can't be saved shows why and gives null. */
    private fun save(makeActive: Boolean): Connection? = try {
        settings.saveConnection(provider, baseUrl.text.toString(), model.text.toString(), key.text.toString(), makeActive)
        showStatus(null)
        settings.getConnection(provider)
    } catch (e: IllegalArgumentException) {
        Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        null
    }

    /** Runs the provider's model list off the main thread and hands the result back to it. */
    private fun fetchModels(connection: Connection, done: (ModelsResult) -> Unit) {
        worker.execute {
            val result = aiClient.fetchModels(connection)
            runOnUiThread { if (!isDestroyed) done(result) }
        }
    }

    private fun chooseModel() {
        val connection = save(false) ?: return
        fetchModels(connection) { result ->
            if (result is ModelsSuccess) {
                @Suppress("UNCHECKED_CAST")
                OpenRouterModelPicker(this, result.models as List<String>, connection.model, provider.defaultModel)
                    .show({ Unit }, ResultCallback { picked ->
                        model.setText(picked as String)
                        save(false)
                    })
            } else {
                Toast.makeText(this, (result as ModelsError).message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun testConnection() {
        val connection = save(false) ?: return
        fetchModels(connection) { result ->
            ProviderSettings.saveTestResult(settings, provider, result is ModelsSuccess)
            showStatus((result as? ModelsError)?.message)
        }
    }

    /**
     * OpenRouter's PKCE sign-in: a loopback port takes the browser's one callback, whose code is
     * exchanged for a key that becomes the OpenRouter connection.
     */
    private fun signIn() {
        val oauth = OpenRouterOAuth(randomToken(), randomToken())
        callbackListener?.close()
        val listener = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        callbackListener = listener
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(oauth.buildAuthUrl(listener.localPort))))
        worker.execute { receiveCallback(oauth, listener) }
    }

    private fun randomToken(): String =
        OpenRouterOAuth.base64Encoder.encodeToString(ByteArray(32).also { OpenRouterOAuth.random.nextBytes(it) })

    /** Worker: answers the callback request with the outcome, then shows it on the screen. */
    private fun receiveCallback(oauth: OpenRouterOAuth, listener: ServerSocket) {
        // A closed listener means the screen went away or another sign-in began.
        val socket = try { listener.use { it.accept() } } catch (e: IOException) { return }
        var apiKey: String? = null
        val message = socket.use {
            val request = it.getInputStream().bufferedReader()
            // "GET /kboard-openrouter?code=…&state=… HTTP/1.1"; the headers are read to the end.
            val target = request.readLine()?.split(' ')?.getOrNull(1)
            while (!request.readLine().isNullOrEmpty()) Unit
            val code = target?.let { path -> oauth.parseAuthCode(path) }
            val text = if (code == null) {
                getString(R.string.openrouter_sign_in_refused)
            } else try {
                apiKey = RemoteJsonClient.postJson(
                    Provider.OPENROUTER.defaultBaseUrl + "/auth/keys",
                    emptyMap<String, String>(),
                    JSONObject().put("code", code).put("code_verifier", oauth.codeVerifier).put("code_challenge_method", "S256"),
                ).getString("key")
                getString(R.string.openrouter_signed_in)
            } catch (e: Exception) {
                ProviderErrorMapper.toProviderError(Provider.OPENROUTER, RequestKind.GENERATION, e).message
            }
            it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nConnection: close\r\n\r\n$text".toByteArray())
            text
        }
        runOnUiThread {
            if (isDestroyed) return@runOnUiThread
            apiKey?.let { newKey ->
                key.setText(newKey)
                save(true)
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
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
