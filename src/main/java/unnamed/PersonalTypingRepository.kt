package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * The personal words and the `;;alias` → phrase map, shared by the settings screen (which writes
 * them) and the keyboard (which reads them): `words` is a string set, `phrases` one JSON object.
 */
class PersonalTypingRepository(context: Context) {
    @JvmField val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("kboard_personal", Context.MODE_PRIVATE)

    fun words(): Set<String> = HashSet(preferences.getStringSet("words", null).orEmpty())

    /** The stored phrases by alias; empty when none are stored or the stored text is not valid. */
    fun phrases(): Map<String, String> {
        val phrases = HashMap<String, String>()
        try {
            val json = JSONObject(preferences.getString("phrases", null) ?: return phrases)
            json.keys().forEach { alias -> phrases[alias] = json.getString(alias) }
        } catch (e: JSONException) {
            phrases.clear()
        }
        return phrases
    }
}
