/*
 * Once the activity's context is available, installs AppCompat's view factory and creates the
 * delegate from the state saved under the "androidx:appcompat" key.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatStateSaver implements OnContextAvailableListener {
    public final AppCompatActivity activity;

    public AppCompatStateSaver(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context activityContext) {
        AppCompatDelegate delegate = this.activity.getDelegate();
        delegate.installViewFactory();
        // `consumeRestoredStateForKey` removes the bundle once read and returns null when nothing
        // was saved, so the delegate sees the state only once.
        delegate.onCreate(this.activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
