/*
 * Runs a callback against a target held through a WeakReference, so the pending callback does not
 * keep that target alive. Mode 0 wraps an EditText and, from onExecute, passes it to
 * TextHelper.applyMode with 1. Mode 1 wraps a TaskTarget and calls execute from either onRun or
 * onExecute, doing nothing once the target has been collected.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Callback that holds its target weakly; {@code mode} 0 targets an EditText, mode 1 a TaskTarget.
 */
public final class WeakCallback extends Task {
    public final int mode;
    public final WeakReference target;

    public WeakCallback(TaskTarget session) {
        this.mode = 1;
        this.target = new WeakReference(session);
    }

    @Override
    public void onRun() {
        // onRun acts only in mode 1; in mode 0 it does nothing.
        switch (mode) {
            case 1:
                TaskTarget session = (TaskTarget) this.target.get();
                if (session != null) {
                    session.execute();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onExecute() {
        int mode = this.mode;
        Reference helper = this.target;
        switch (mode) {
            case 0:
                TextHelper.applyMode((EditText) helper.get(), 1);
                return;
            default:
                TaskTarget helper2 = (TaskTarget) helper.get();
                if (helper2 != null) {
                    helper2.execute();
                    return;
                }
                return;
        }
    }

    public WeakCallback(EditText editText) {
        this.mode = 0;
        this.target = new WeakReference(editText);
    }
}
