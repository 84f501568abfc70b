package unnamed;

public interface LifecycleOwner {

    /**
     * The single member; implementers choose which ActionHandler they expose.
     */
    ActionHandler getLifecycle();
    
}
