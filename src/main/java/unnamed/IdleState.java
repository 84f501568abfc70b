/*
 * Idle animation state: the shared IDLE instance passes 0 to Animation, and toString prints
 * Idle().
 */
package unnamed;

public final class IdleState extends Animation {
    public static final IdleState IDLE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }

    public IdleState() {
        super(0);
    }
}
