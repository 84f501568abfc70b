package unnamed;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The action bar state a hide animation finishes (appcompat's WindowDecorActionBar, whose fields
 * are not public): the container, the content view moved with it, and the action mode whose end
 * waits for the animation, with the callback that is told of that end.
 */
public abstract class ActionBarController {
	public ViewPropertyAnimatorCompatSet currentAnimation;
	public ActionBarContainer actionBarContainer;
	public ActionBarOverlayLayout overlayLayout;
	public boolean hasOverlay;
	public View topView;
	public KboardHelper actionModeCallback;
	public ActionMode actionMode;
}
