package unnamed;

/**
 * Posts updates to its receiver.
 */
public class UpdatePoster {
	public Receiver receiver;

	public interface Receiver {
		void onUpdate(int index, Object payload);
	}
}
