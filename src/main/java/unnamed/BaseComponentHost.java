/*
 * Abstract type that joins the component-callback, context-menu, lifecycle, view-model,
 * activity-result and saved-state owner interfaces, adding no members.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.view.View;

import androidx.activity.result.ActivityResultCaller;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class BaseComponentHost implements ComponentCallbacks, View.OnCreateContextMenuListener, LifecycleOwner, ViewModelStoreOwner, ActivityResultCaller, SavedStateRegistryOwner {
}
