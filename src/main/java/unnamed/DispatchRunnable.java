/*
 * A Runnable that does one of three deferred deliveries, chosen by kind: a synchronous
 * activity-result value, an IntentSender launch failure reported as a result, or an index and
 * payload for an update receiver. Target, index and payload mean different things for each kind.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.io.Serializable;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public DispatchRunnable(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
                ActivityResultContract.SynchronousResult synchronousResult = (ActivityResultContract.SynchronousResult) payload;
                int requestCode = this.index;
                Serializable result = (Serializable) synchronousResult.getValue();
                // The request code is mapped back to its registration key; if there is no key, the
                // value is dropped.
                String key = (String) registry.requestCodeToKey.get(requestCode);
                if (key != null) {
                    RegistryEntry entry = (RegistryEntry) registry.keyToLaunchers.get(key);
                    ActivityResultCallback callback = entry != null ? entry.callback : null;
                    // If no callback is live, the value is stored in pendingResults under the key,
                    // and any saved pending entry for that key is removed.
                    if (callback == null) {
                        registry.savedPendingResults.remove(key);
                        registry.pendingResults.put(key, result);
                    } else {
                        // The callback runs only if the key was still marked as launched. Removing
                        // the key makes a repeat dispatch do nothing.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onActivityResult(result);
                        }
                    }
                }
                break;
            }
            case 1: {
                ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.payload;
                // Reports result code 0, with the exception carried in the intent extra.
                registry.dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                break;
            }
            default: {
                ((UpdatePoster) this.target).receiver.onUpdate(this.index, this.payload);
                break;
            }
        }
    }
}
