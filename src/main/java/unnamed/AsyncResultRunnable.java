package unnamed;

import android.os.Handler;

public final class AsyncResultRunnable implements Runnable{

	public oh callable;
	public ph resultCallback;
	public Handler handler;

	/**
	 * A throwing callable still posts its callback, with a null result.
	 */
	@Override public final void run() {
		Object result = null;
		try {
			result = callable.call();
		} catch (Exception ignore) {
		}
		ph callback = resultCallback;
		handler.post(new g1(callback, result, 5));
	} // run
}
