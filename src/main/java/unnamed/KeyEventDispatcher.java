/*
 * Hook for dispatching a key event, returning whether it was handled.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventDispatcher {

    boolean superDispatchKeyEvent(KeyEvent event);

}
