package unnamed;

import java.util.ArrayList;

// Dependency node that resolves once and then updates each of its dependencies
public class StagedDispatcher extends DependencyNode {
    public int count;
    public StagedDispatcher(StageSource parent) {
        super(parent);
        // Type 2 when the parent is a HorizontalRun, otherwise 3.
        if (parent instanceof HorizontalRun)
            this.type = 2;
        else
            this.type = 3;
    }

    @Override
    public final void finish(int lifecycle) {
        // Later calls are ignored even when they pass a different lifecycle.
        if (!resolved) {
            resolved = true;
            value = lifecycle;
            ArrayList stages = dependencies;
            int size = stages.size();

            for(int index = 0; index < size; ++index) {
                Object obj = stages.get(index);
                Dependency dependency = (Dependency)obj;
                // Each dependency is passed itself as the argument.
                dependency.update(dependency);
            }
        }
    }
}
