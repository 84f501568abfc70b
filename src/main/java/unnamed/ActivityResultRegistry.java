/*
 * Tracks activity-result requests by string key. register gives each key a unique random request
 * code, stores its contract and callback, and hands over any result that arrived earlier.
 * dispatchResult maps an incoming request code back to its key. It then either delivers the parsed
 * result or keeps the raw ActivityResult in savedPendingResults until a later register picks it
 * up. unregister undoes register, and subclasses supply onLaunch.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.sequences.SequencesKt;

public abstract class ActivityResultRegistry {
    /**
     * Inverse of keyToRequestCode; generateRequestCode adds to both maps together and unregister
     * removes from both together.
     */
    public final LinkedHashMap requestCodeToKey = new LinkedHashMap();
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final transient LinkedHashMap keyToCallbacks = new LinkedHashMap();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final Bundle savedPendingResults = new Bundle();
    public final LinkedHashMap keyToLaunchers = new LinkedHashMap();

    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);

    public final void unregister(String key) {
        Object obj;
        // A launched key keeps its request code, so a result still on its way can be matched by
        // dispatchResult and kept in savedPendingResults.
        if (!launchedKeys.contains(key)) {
            Integer code = (Integer) keyToRequestCode.remove(key);
            if (code != null) {
                requestCodeToKey.remove(code);
            }
        }

        keyToCallbacks.remove(key);
        LinkedHashMap pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            obj = pendingResults.get(key);
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + obj);
            pendingResults.remove(key);
        }
        Bundle extras = savedPendingResults;
        if (extras.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (ActivityResult) extras.getParcelable(key));
            extras.remove(key);
        }
        LinkedHashMap launchers = keyToLaunchers;
        obj = launchers.get(key);

        LifecycleCallbacks callbacksObj = (LifecycleCallbacks) obj;
        if (callbacksObj != null) {
            ArrayList listeners = callbacksObj.observers;

            for (Object o : listeners) {
                callbacksObj.lifecycle.removeObserver((LifecycleEventObserver) o);
            }
            listeners.clear();
            launchers.remove(key);
        }
    }

    public final LauncherHandle register(String key, ActivityResultContract contract, ActivityResultCallback callback) {
        // If the key already has a code it is reused, so registering the same key again keeps the
        // same request code.
        generateRequestCode(key);

        RegistryEntry entry = new RegistryEntry(contract, callback);

        keyToCallbacks.put(key, entry);

        // Entries in pendingResults are handed over as they are, while savedPendingResults holds
        // raw codes and intents that still go through contract.parseResult.
        if (pendingResults.containsKey(key)) {
            Object pending = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(pending);
        }

        Bundle extras = savedPendingResults;

        ActivityResult result = extras.getParcelable(key);
        if (result != null) {
            extras.remove(key);
            callback.onActivityResult(contract.parseResult(result.getResultCode(), result.getData()));
        }

        return new LauncherHandle(this, key, contract, 1);
    }

    public final void generateRequestCode(final String key) {
        if (keyToRequestCode.get(key) != null) return;

        // Yields codes from 65536 up to Integer.MAX_VALUE: nextInt returns 0 to 2147418111, and
        // 2147418111 + 65536 = 2147483647, so the sum never overflows.
        Function0<Integer> supplier = () -> Random.Default.nextInt(2147418112) + 65536;

        // Take the first generated code that is not in use yet
        for (Iterator iterator = SequencesKt.generateSequence(supplier).iterator(); iterator.hasNext();) {
            Number number = (Number) iterator.next();
            Integer code = number.intValue();
            if (!requestCodeToKey.containsKey(code)) {
                int intCode = number.intValue();
                requestCodeToKey.put(intCode, key);
                keyToRequestCode.put(key, intCode);
                return;
            }
        }
        // The supplier never returns null, so the sequence never ends and the loop exits through
        // the return once it finds a free code.
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }

    public final boolean dispatchResult(int requestCode, int resultCode, Intent intent) {
        String key = (String) requestCodeToKey.get(requestCode);

        if (key == null) return false;

        RegistryEntry info = (RegistryEntry) keyToCallbacks.get(key);

        ActivityResultCallback listener = info != null ? info.callback : null;

        // The callback receives the result at once only if one is registered and the key is marked
        // launched; the key then leaves launchedKeys.
        if (listener != null && launchedKeys.contains(key)) {
            listener.onActivityResult(info.contract.parseResult(resultCode, intent));
            launchedKeys.remove(key);
            return true;
        }

        // Otherwise the raw result is stored under the key, and any older pendingResults entry is
        // dropped.
        pendingResults.remove(key);
        ActivityResult result = new ActivityResult(resultCode, intent);
        savedPendingResults.putParcelable(key, result);
        return true;
    }
}
