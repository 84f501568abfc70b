/*
 * Walks a graph of dependency nodes from a starting node and position and returns the smallest
 * (minExtent) or largest (maxExtent) position reached. Each child node is visited at its parent's
 * position plus its own offset. At a stage's end node (min) or start node (max), the walk jumps
 * across the stage by its duration and also counts the position implied by the far node's offset.
 * A node whose source is a RootStage ends that branch at its own position.
 */
package unnamed;

import java.util.ArrayList;

public final class ExtentCalculator {
    public StageSource root;
    public ArrayList children;

    public static long minExtent(DependencyNode dependencyNode, long position) {
        StageSource throughDim = dependencyNode.source;
        ArrayList dependencies = dependencyNode.dependencies;
        if (throughDim instanceof RootStage) {
            return position;
        }
        int size = dependencies.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) dependencies.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) dependency;
                // Children belonging to the same stage are skipped, because that stage is handled
                // by the jump across it below.
                if (next.source != throughDim) {
                    result = Math.min(result, minExtent(next, next.offset + position));
                }
            }
        }
        if (dependencyNode == throughDim.endNode) {
            // For example, position 100, duration 30 and start offset 5 give shifted 70, which
            // makes 65 a candidate minimum alongside the walk from the start node.
            long shifted = position - throughDim.duration();
            return Math.min(Math.min(result, minExtent(throughDim.startNode, shifted)), shifted - throughDim.startNode.offset);
        }
        return result;
    }

    public static long maxExtent(DependencyNode dependencyNode, long position) {
        StageSource throughDim = dependencyNode.source;
        ArrayList dependencies = dependencyNode.dependencies;
        if (throughDim instanceof RootStage) {
            return position;
        }
        int size = dependencies.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Dependency dependency = (Dependency) dependencies.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) dependency;
                if (next.source != throughDim) {
                    result = Math.max(result, maxExtent(next, next.offset + position));
                }
            }
        }
        if (dependencyNode == throughDim.startNode) {
            // This mirrors minExtent. Position 100, duration 30 and end offset 5 give shifted 130,
            // which makes 125 a candidate maximum.
            long shifted = position + throughDim.duration();
            return Math.max(Math.max(result, maxExtent(throughDim.endNode, shifted)), shifted - throughDim.endNode.offset);
        }
        return result;
    }
}
