package unnamed;

/**
 * One media export: its id, the SHA-256 of the PNG on disk, when it was made, the timestamp
 * receipt (null until stamped) and whether the stamp is confirmed.
 */
public final class MediaItem {
	public final String id;
	public final String sha256;
	public final long createdAt;
	public final String receipt;
	public final boolean confirmed;

	public MediaItem(String id, String sha256, long createdAt, String receipt, boolean confirmed) {
		this.id = id;
		this.sha256 = sha256;
		this.createdAt = createdAt;
		this.receipt = receipt;
		this.confirmed = confirmed;
	}

	/**
	 * A copy with the given receipt and confirmed flag; a set bit keeps the source's value (8 the
	 * receipt, 16 the flag; id, hash and time are always kept).
	 */
	public static MediaItem copy(MediaItem src, String receipt, boolean confirmed, int mask) {
		return new MediaItem(src.id, src.sha256, src.createdAt, (mask & 8) != 0 ? src.receipt : receipt, (mask & 16) != 0 ? src.confirmed : confirmed);
	}
}
