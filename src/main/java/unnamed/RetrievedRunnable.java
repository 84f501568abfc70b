package unnamed;

import android.graphics.Typeface;

/**
 * Posted to deliver a retrieved typeface; kind says which delivery this is. The callback type in
 * this build has no font callback methods, so running it delivers nothing.
 */
public final class RetrievedRunnable implements Runnable {

	public final IntWriter callback;
	public final Typeface typeface;
	public final int kind;


	public RetrievedRunnable(IntWriter callback, Typeface typeface, int kind) {
		this.callback = callback;
		this.typeface = typeface;
		this.kind = kind;
	}


	@Override
	public void run() {
	}
}
