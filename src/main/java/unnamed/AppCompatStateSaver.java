package unnamed;

public final class AppCompatStateSaver implements ContextAvailableListener {
    public final NavigableActivity loader;

    public AppCompatStateSaver(NavigableActivity navigableActivity) {
        this.loader = navigableActivity;
    }

    @Override
    public final void onContextAvailable(ActivityContext activityContext) {
        x3 delegate = this.loader.getDelegate();
        delegate.prepare();
        this.loader.getSavedStateRegistry().registerProvider("androidx:appcompat");
        delegate.finish();
    }
}
