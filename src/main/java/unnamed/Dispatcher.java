package unnamed;

/**
 * R8-merged static helpers.
 */
public final class Dispatcher {
	public static void onUnhandledKeyListener() {
	}
}
