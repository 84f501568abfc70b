/*
 * Gathers an action mode's sub-decor, window, popup, show task, mode view, fade animation and
 * callback as public mutable fields, so another class can read and reset them directly. The single
 * abstract method lets each subclass update its back handling once that state changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The delegate state an action mode callback wrapper updates when the mode ends.
 */
public abstract class ActionModeHost {

	public ViewGroup subDecor;
	public Window window;
	public PopupWindow actionModePopup;
	public Runnable showActionModePopup;
	public View actionModeView;
	public ViewPropertyAnimatorCompat fadeAnim;
	public AppCompatCallback appCompatCallback;
	public ActionMode actionMode;


	public abstract void updateBackInvokedCallback();
}
