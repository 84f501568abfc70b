/*
 * A single Function0 whose invoke runs one of four zero-argument actions on the stored target. The
 * kind given at construction picks the action, and the target is cast to the type that branch
 * expects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.tortera.kboard.settings.AgentControlsActivity;
import com.tortera.kboard.settings.WorkflowHubActivity;

public final class ActivityActionDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public ActivityActionDispatcher(int offset, Object target) {
        this.kind = offset;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int offset = this.kind;
        Object target = this.target;
        // Any kind other than 0, 1 or 2 falls to the default branch, so the target must then be a
        // WorkflowHubActivity or the cast throws ClassCastException.
        switch (offset) {
            case 0:
                return AgentControlsActivity.showClearHistoryDialogAction((AgentControlsActivity) target);
            case 1:
                WrappedSource source = (WrappedSource) target;
                return new SourceWrapper(source);
            case 2:
                LifecycleOwner holder = (LifecycleOwner) target;
                // Registers a LifecycleHook built with kind 0 and the holder. The branch then
                // returns Unit because it has no value to give back.
                holder.getLifecycle().addObserver(new LifecycleHook(0, holder));
                return Unit.INSTANCE;
            default:
                return WorkflowHubActivity.onAddWorkflowClickedAction((WorkflowHubActivity) target);
        }
    }
}
