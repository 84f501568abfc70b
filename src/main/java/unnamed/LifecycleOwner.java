package unnamed;

public interface LifecycleOwner {

    /**
     * The single member; implementers choose which ObservableLifecycle they expose.
     */
    ObservableLifecycle getLifecycle();
    
}
