package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.List;

/**
 * The annotated lifecycle handlers of one observer class, by event (androidx ClassesInfoCache's
 * CallbackInfo, which is not public).
 */
public final class ClassInfo {
	public final HashMap handlersByEvent = new HashMap();

	/**
	 * Runs handlers for event on target. A null list means no handlers; invoking them reflectively
	 * is not part of this build.
	 */
	public static void dispatch(List handlers, LifecycleOwner owner, Lifecycle.Event event, Object target) {
		if (handlers != null) {
			throw new UnsupportedOperationException("Reflective lifecycle handlers are not supported");
		}
	}
}
