package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

// Forwards load results and then shuts the loader's executor down.
public final class ShutdownCallback extends DebugMetadataCache {
    public final DebugMetadataCache callback;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(DebugMetadataCache debugMetadataCache, ThreadPoolExecutor threadPoolExecutor) {
        this.callback = debugMetadataCache;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailure(Throwable th) {
        // The finally block shuts the executor down even when the wrapped callback throws.
        try {
            this.callback.onFailure(th);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onSuccess(LoadResult result) {
        try {
            this.callback.onSuccess(result);
        } finally {
            this.executor.shutdown();
        }
    }
}
