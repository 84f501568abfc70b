package unnamed;

/**
 * A task that uses reference counting, with behaviour chosen by mode.
 *
 * <ul>
 * <li><b>Mode 0:</b> Releases the {@link TaskQueue} on detach and removes itself from the queue</li>
 * <li><b>Mode 1:</b> Manages a reference-counted {@link DeferredBatch} with attach/detach phases</li>
 * </ul>
 */
public final class ReferenceCountedTask extends ActionNode {

    /**
     * The reference-counted object; in mode 1 it is a {@link DeferredBatch}.
     */
    public TaskQueue target;

    /**
     * Operational mode: 0 or 1.
     */
    public final int mode;

    /**
     * Mode 0 constructor. The queue passed here is released when this task detaches.
     */
    public ReferenceCountedTask(TaskQueue target) {
        super();
        mode = 0;
        this.target = target;
    }

    /**
     * Called when this task is attached to a queue.
     *
     * <p><b>Mode-specific behavior:</b>
     * <ul>
     * <li><b>Mode 0:</b> Does nothing</li>
     * <li><b>Mode 1:</b> Activates the deferred batch if it is not already active</li>
     * </ul>
     *
     * @param queue the task queue this node is being attached to
     */
    @Override
    public void onAttach(TaskQueue queue) {
        switch (mode) {
            case 1:
                DeferredBatch r = (DeferredBatch) target;
                // The guard stops activate() from running again while the batch is already active.
                if (!r.active) {
                    r.activate();
                    r.active = true;
                }
                return;
            default:
                // no-op for mode 0
                return;
        }
    }

    /**
     * Called when this task is detached from a queue.
     *
     * <p><b>Mode-specific behavior:</b>
     * <ul>
     * <li><b>Mode 0:</b> Calls {@link TaskQueue#release()} and removes this task from the queue</li>
     * <li><b>Mode 1:</b> Decrements reference count and deactivates when it reaches zero</li>
     * </ul>
     *
     * @param queue the task queue this node is being detached from
     */
    @Override
    public final void onDetach(TaskQueue queue) {
        switch (mode) {
            case 0:
                // Release comes before removal, so target is released while this task is still in
                // the queue.
                target.release();
                queue.remove(this);
                return;
            default:
                DeferredBatch batch = (DeferredBatch) target;
                // Pre-decrement, so the batch deactivates only when this detach takes refCount
                // from 1 to 0.
                if (--batch.refCount == 0) {
                    batch.active = false;
                    batch.deactivate();
                }
                // Both modes end by removing this task from the queue.
                queue.remove(this);
                return;
        }
    }

    /**
     * Mode 1 constructor. target starts null and must hold a DeferredBatch before onAttach or
     * onDetach runs.
     */
    public ReferenceCountedTask() {
        super();
        mode = 1;
    }
}
