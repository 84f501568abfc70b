/*
 * Keeps a capped, newest-first log of agent requests, plus per-action on/off switches, in one
 * private SharedPreferences file. record puts a new entry in front of whatever loadTrail can parse
 * and rewrites the whole trail as one JSON array string, so entries beyond 50 fall away. loadTrail
 * is lenient: it skips malformed entries, and a string it cannot parse gives an empty list rather
 * than an error.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AgentAuditTrail {
    /**
     * Opened from the application context, so every instance reads and writes the same file.
     */
    public final SharedPreferences preferences;

    public AgentAuditTrail(ContextWrapper contextWrapper) {
        this.preferences = contextWrapper.getApplicationContext().getSharedPreferences("kboard_agent_controls", Context.MODE_PRIVATE);
    }

    /**
     * The trail is passed explicitly, and a null trail fails at once. The new entry goes first, so
     * take(50) drops the oldest: with 50 already stored, the last stored entry is lost.
     */
    public static void record(AgentAuditTrail agentAuditTrail, RequestSource requestSource, String str, AuditOutcome outcome) {
        try {
            agentAuditTrail.getClass();
            AuditEntry entry = new AuditEntry(System.currentTimeMillis(), requestSource, str, outcome);
            // Existing entries come from loadTrail, so any stored entry it rejects is also removed
            // from storage by this rewrite.
            List arrayList = CollectionsKt.plus((java.util.Collection) CollectionsKt.listOf(entry), (Iterable) agentAuditTrail.loadTrail());
            SharedPreferences.Editor edit = agentAuditTrail.preferences.edit();
            JSONArray jSONArray = new JSONArray();
            // Only the newest 50 entries are kept
            for (AuditEntry auditEntry : (List<AuditEntry>) CollectionsKt.take(arrayList, 50)) {
                JSONObject jSONObject = new JSONObject().put("timestamp", auditEntry.timestamp).put("kind", auditEntry.kind.name());
                String subject;
                // The subject is normalised by kind. Ordinal 0 stores provider_request. Ordinal 1
                // stores the key of the action fromId finds, or operator_action when there is
                // none. Any other constant throws.
                int ordinal = auditEntry.kind.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    AgentAction action = AgentAction.fromId(auditEntry.subject);
                    subject = action != null ? action.key : "operator_action";
                } else {
                    subject = "provider_request";
                }
                jSONArray.put(jSONObject.put("subject", subject).put("outcome", auditEntry.outcome.name()));
            }
            String jSONArray2 = jSONArray.toString();
            jSONArray2.getClass();
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so no write result comes back here.
            edit.putString("agent_audit_trail", jSONArray2).apply();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * An action with no stored flag counts as enabled. Its flag key is the action key prefixed
     * with action_enabled_.
     */
    public final boolean isActionEnabled(AgentAction action) {
        action.getClass();
        return this.preferences.getBoolean("action_enabled_".concat(action.key), true);
    }

    /**
     * A missing or blank value, or text that is not a JSON array, gives an empty list.
     */
    public final List<AuditEntry> loadTrail() {
        String string = this.preferences.getString("agent_audit_trail", null);
        if (string == null) {
            string = "";
        }
        if (StringUtils.isBlank(string)) {
            return EmptyList.INSTANCE;
        }
        Object result;
        try {
            JSONArray jSONArray = new JSONArray(string);
            List builder = CollectionsKt.createListBuilder();
            // At most the first 50 elements are read, the same cap record writes.
            int min = Math.min(jSONArray.length(), 50);
            for (int i = 0; i < min; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    long optLong = optJSONObject.optLong("timestamp", 0L);
                    Object kindResult;
                    try {
                        String optString = optJSONObject.optString("kind");
                        optString.getClass();
                        kindResult = RequestSource.valueOf(optString);
                    } catch (Throwable th) {
                        kindResult = new Failure(th);
                    }
                    // An unknown or missing name makes valueOf throw. That becomes null, so only
                    // this entry is dropped below, not the whole load.
                    if (kindResult instanceof Failure) {
                        kindResult = null;
                    }
                    RequestSource requestSource = (RequestSource) kindResult;
                    Object outcomeResult;
                    try {
                        String optString2 = optJSONObject.optString("outcome");
                        optString2.getClass();
                        outcomeResult = AuditOutcome.valueOf(optString2);
                    } catch (Throwable th2) {
                        outcomeResult = new Failure(th2);
                    }
                    if (outcomeResult instanceof Failure) {
                        outcomeResult = null;
                    }
                    AuditOutcome outcome = (AuditOutcome) outcomeResult;
                    String subject;
                    if (requestSource != null) {
                        String optString3 = optJSONObject.optString("subject");
                        optString3.getClass();
                        int ordinal = requestSource.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            AgentAction action = AgentAction.fromId(optString3);
                            if (action != null) {
                                subject = action.key;
                            } else {
                                subject = "operator_action";
                            }
                        } else {
                            subject = "provider_request";
                        }
                    } else {
                        subject = null;
                    }
                    if (subject == null) {
                        subject = "";
                    }
                    // An entry is kept only with a positive timestamp, a known kind and outcome,
                    // and a non-blank subject, so timestamp 0 drops it.
                    if (optLong > 0 && requestSource != null && outcome != null && !StringUtils.isBlank(subject)) {
                        builder.add(new AuditEntry(optLong, requestSource, subject, outcome));
                    }
                }
            }
            result = CollectionsKt.build(builder);
        } catch (Throwable th3) {
            result = new Failure(th3);
        }
        // A parse exception discards every entry, not just the bad one.
        return (List) (!(result instanceof Failure) ? result : EmptyList.INSTANCE);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
