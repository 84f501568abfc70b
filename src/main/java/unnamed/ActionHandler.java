package unnamed;

/**
 * Callbacks for the start and end of an action; both must be implemented.
 */
public abstract class ActionHandler {

    public abstract void onBegin(ActionContext phase);

    public abstract void onEnd(ActionContext phase);

}
