/*
 * Wraps an emoji metadata loader callback so that the executor is shut down after the load reports
 * either success or failure.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;
import androidx.emoji2.text.MetadataRepo;
import java.util.concurrent.ThreadPoolExecutor;

// Forwards load results and then shuts the loader's executor down.
public final class ShutdownCallback extends MetadataRepoLoaderCallback {
    public final MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(MetadataRepoLoaderCallback debugMetadataCache, ThreadPoolExecutor threadPoolExecutor) {
        this.callback = debugMetadataCache;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailed(Throwable th) {
        // The finally block shuts the executor down even if the wrapped callback throws. Shutdown
        // lets queued tasks finish but accepts no new ones.
        try {
            this.callback.onFailed(th);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo result) {
        try {
            this.callback.onLoaded(result);
        } finally {
            this.executor.shutdown();
        }
    }
}
