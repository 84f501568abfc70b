package unnamed;

/**
 * A point of a glide gesture, in view pixels.
 */
public final class TouchPoint {
	public final float x;
	public final float y;


	public TouchPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}


	public final float distanceTo(TouchPoint other) {
		return (float) Math.hypot(x - other.x, y - other.y);
	}

}
