package unnamed;

/** One entry of the keyboard's session clipboard. */
public final class ClipItem {
	public final String text;
	public final long time;

	public ClipItem(String text, long time) {
		this.text = text;
		this.time = time;
	}
}
