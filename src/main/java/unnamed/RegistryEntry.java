package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The callback registered for a key, with the contract that parses its results.
 */
public final class RegistryEntry {
	public final ActivityResultContract contract;
	public final ActivityResultCallback callback;

	public RegistryEntry(ActivityResultContract contract, ActivityResultCallback callback) {
		this.contract = contract;
		this.callback = callback;
	}
}
