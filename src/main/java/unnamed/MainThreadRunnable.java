package unnamed;

/**
 * A font callback result posted to the main thread (ResourcesCompat.FontCallback); kind 1 reports
 * a failed request with the reason value.
 */
public final class MainThreadRunnable implements Runnable {
	public final CommonUtils callback;
	public final int value;
	public final int kind;


	public MainThreadRunnable(CommonUtils callback, int value, int kind) {
		this.callback = callback;
		this.value = value;
		this.kind = kind;
	}


	@Override
	public final void run() {
		if (kind == 1) {
			callback.onFontRequestFailed(value);
		}
	}

}
