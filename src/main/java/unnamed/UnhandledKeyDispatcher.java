/*
 * Finds the view that consumes an unhandled key event by a depth-first search of the view tree. A
 * view is searched only if it is a key of listenerViews. Its children are tried first, last child
 * first, then its own listeners, which are read from the R.id.tag_unhandled_key_listeners tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat.OnUnhandledKeyEventListenerCompat;

import com.tortera.kboard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {

    public static final ArrayList EMPTY_LISTENERS = new ArrayList<>();

    public WeakHashMap listenerViews;

    public SparseArray sparseTags;

    public WeakReference lastFocused;

    public final View dispatchUnhandledKey(View view, KeyEvent event) {
        WeakHashMap map = this.listenerViews;
        // A null map, or a view absent from it, ends the search of this branch with null, so its
        // children are not visited either.
        if (map != null && map.containsKey(view)) {
            // Children get the first chance, last child first.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    // Each child is checked against listenerViews again in the recursive call.
                    View dispatchResult = dispatchUnhandledKey(group.getChildAt(i), event);
                    if (dispatchResult != null) {
                        return dispatchResult;
                    }
                }
            }

            ArrayList listenerList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listenerList != null) {
                // Listeners are asked last first; the view of the first that handles the key is
                // returned.
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    if (((OnUnhandledKeyEventListenerCompat) listenerList.get(i)).onUnhandledKeyEvent(view, event)) {
                        return view;
                    }
                }
            }
        }
        // null tells the caller that no view in this branch consumed the event.
        return null;
    }
}
