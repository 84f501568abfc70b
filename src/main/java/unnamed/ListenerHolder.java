package unnamed;

/**
 * A menu provider that belongs to an owner whose items it serves.
 */
public class ListenerHolder {
	public ListenerOwner owner;
}
