package unnamed;

/** Placeholder for the excluded KeyboardLayout (the IME's mini keyboard) until it comes into the build. */
public final class KeyboardLayout {
	public kotlin.jvm.functions.Function1 listenerSet;
	public boolean capsEnabled;
	public boolean shiftedSymbols;

	public final void rebuildKeys() {
	}
}
