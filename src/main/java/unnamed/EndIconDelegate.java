/*
 * Base for the end-icon behaviors of a Material text field. Each subclass overrides the hooks it
 * needs, and the defaults here give no mode, no label, no listeners and empty lifecycle callbacks.
 * The constructor copies the layout, context and icon button from the host, so the host's
 * textFieldLayout and endIconView must already be set when a delegate is built. collapseHost lets
 * a subclass call the host's updateEndIcon with false.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate
{
    public final TextInputLayout layout;
    public final EndIconHost host;
    public final Context context;
    public final CheckableImageButton endIconView;
    
    public EndIconDelegate(final EndIconHost host) {
        this.layout = host.textFieldLayout;
        this.host = host;
        this.context = host.getContext();
        this.endIconView = host.endIconView;
    }

    public int getIconMode() {
        return 0;
    }
    
    public int getIconLabelRes() {
        return 0;
    }

    public View.OnFocusChangeListener getFocusChangeListener() {
        return null;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getFocusListener() {
        return null;
    }

    public TouchExplorationStateChangeListener getTouchExplorationStateChangeListener() {
        return null;
    }

    /**
     * Returning true accepts every mode; an override can reject some of them.
     */
    public boolean supportsMode(final int n) {
        return true;
    }

    /**
     * This is decided by runtime type, so only PasswordToggleDelegate and its subclasses answer
     * true, with no override needed.
     */
    public boolean isPasswordToggle() {
        return this instanceof PasswordToggleDelegate;
    }

    public boolean hasSuffix() {
        return false;
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public void onEditTextAttached(final EditText editText) {
    }

    public void initAccessibilityNode(final AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
    }

    public void onAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
    }

    public final void collapseHost() {
        this.host.updateEndIcon(false);
    }
    
    public void onEditFocusChanged(final boolean b) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
