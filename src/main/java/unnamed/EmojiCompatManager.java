package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Shared emoji state: the load state and the init callbacks waiting for it, guarded by lock.
 */
public final class EmojiCompatManager {

	private static final EmojiCompatManager INSTANCE = new EmojiCompatManager();

	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	public final Set initCallbacks = new LinkedHashSet<>();
	public int loadState = androidx.emoji2.text.EmojiCompat.LOAD_STATE_DEFAULT;


	public static EmojiCompatManager get() {
		return INSTANCE;
	}


	public int getLoadState() {
		lock.readLock().lock();
		try {
			return loadState;
		} finally {
			lock.readLock().unlock();
		}
	}
}
