package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * What {@link ActivityResultRegistry#register} hands back for a key: the registry, the key and
 * its contract.
 */
public final class LauncherHandle {
	public final ActivityResultRegistry registry;
	public final String key;
	public final ActivityResultContract contract;
	public final int kind;

	public LauncherHandle(ActivityResultRegistry registry, String key, ActivityResultContract contract, int kind) {
		this.registry = registry;
		this.key = key;
		this.contract = contract;
		this.kind = kind;
	}
}
