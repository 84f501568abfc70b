/*
 * Runnable that, for a keyboard owner with a resolvable layout, resets its input state and sends
 * TAB or ENTER when the stored key code matches one of two table entries.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.ArrayList;

public final class KeySendTask implements Runnable {

    public final KeyboardOwner owner;
    public final int keyCode;
    public final int flags;

    public KeySendTask(KeyboardOwner keyboardIn, int keyCodeIn, int flagsIn) {
        this.owner = keyboardIn;
        this.keyCode = keyCodeIn;
        this.flags = flagsIn;
    }

    @Override
    public final void run() {
        KeyboardOwner owner = this.owner;

        // The in-app keyboard type returns early: nothing is reset and no key is sent.
        if (owner.inputState.type == KeyboardType.KEYBOARD_TYPE_INAPP) {
            ArrayList list = KeyboardRegistry.layouts;
            return;
        }

        if (KeyUtils.resolveLayout(owner.inputState.type) != null) {
            owner.inputState.reset();
            // Cleared after reset so no further reset stays pending.
            owner.inputState.resetPending = false;

            // Only entries 15 and 28 of ObjectUtils.keyCodes lead to a send; any other key code
            // just resets the state.
            int vmKey = ObjectUtils.keyCodes[15];

            if (keyCode == vmKey)
                KeyboardOwner.sendKey(owner, KeyEvent.KEYCODE_TAB, flags);
            else if (keyCode == ObjectUtils.keyCodes[28])
                KeyboardOwner.sendKey(owner, KeyEvent.KEYCODE_ENTER, flags);

        }

    }
}
