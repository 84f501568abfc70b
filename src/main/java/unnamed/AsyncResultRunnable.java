/*
 * Runs the callable on whatever thread calls run, then posts its result to the handler's thread
 * for the callback; an exception from the callable is delivered as null.
 */
package unnamed;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public final class AsyncResultRunnable implements Runnable{

	public Callable callable;
	public Consumer resultCallback;
	public Handler handler;

	@Override public final void run() {
		Object result = null;
		try {
			result = callable.call();
		} catch (Exception ignore) {
		}
		Consumer callback = resultCallback;
		Object reply = result;
		handler.post(() -> callback.accept(reply));
	} // run
}
