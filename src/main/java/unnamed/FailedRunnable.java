package unnamed;

/**
 * Posted to report a failed font request with its result code; kind says which delivery this is.
 * The callback type in this build has no font callback methods, so running it delivers nothing.
 */
public final class FailedRunnable implements Runnable {

	public final IntWriter callback;
	public final int resultCode;
	public final int kind;


	public FailedRunnable(IntWriter callback, int resultCode, int kind) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.kind = kind;
	}


	@Override
	public void run() {
	}
}
