package unnamed;

/**
 * A task posted with a delay; {@code kind} names the work (1: emoji2's deferred EmojiCompat load,
 * whose body is not part of this build).
 */
public final class DelayedTask implements Runnable {
	public final int kind;

	public DelayedTask(int kind) {
		this.kind = kind;
	}

	@Override
	public void run() {
	}
}
