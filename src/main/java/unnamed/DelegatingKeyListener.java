/*
 * Wraps another KeyListener and passes every call through to it unchanged, except onKeyDown.
 * There, backward delete and forward delete are first offered to BackspaceHelper.handleDelete,
 * with the forward flag false or true. If the helper reports the key handled, the meta state is
 * adjusted and true is returned, and the delegate never sees the key. Otherwise, and for every
 * other key, the delegate handles it.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    /**
     * Receives every call this class does not itself handle.
     */
    public final KeyListener delegate;

    public DelegatingKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // Stays false for any key other than the two delete keys, so those keys go straight to the
        // delegate.
        boolean handled = false;
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                handled = BackspaceHelper.handleDelete(editable, keyEvent, true);
            }
        } else {
            handled = BackspaceHelper.handleDelete(editable, keyEvent, false);
        }

        if (handled) {
            // Resets the meta state the way a normal keypress would, so one-shot shift or alt
            // states are released even though the delegate never ran.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }

        return this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
