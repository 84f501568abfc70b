package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatStateSaver implements OnContextAvailableListener {
    public final AppCompatActivity loader;

    public AppCompatStateSaver(AppCompatActivity navigableActivity) {
        this.loader = navigableActivity;
    }

    @Override
    public final void onContextAvailable(Context activityContext) {
        AppCompatDelegate delegate = this.loader.getDelegate();
        delegate.installViewFactory();
        delegate.onCreate(this.loader.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
