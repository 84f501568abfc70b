package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The letter keys of the shown keyboard, for glide typing. */
public final class GestureModel {
	public final List<KeyMatch> keys;
	/** The shortest trail, in px, that counts as a glide: one average key width. */
	public final float minLength;

	public GestureModel(List<KeyMatch> keys) {
		this.keys = keys;
		float width = 0f;
		for (KeyMatch key : keys) {
			width += key.bounds.width();
		}
		this.minLength = keys.isEmpty() ? Float.MAX_VALUE : width / keys.size();
	}


	/** The key under the point, or null. */
	public final KeyMatch match(TouchPoint point) {
		for (KeyMatch key : keys) {
			if (key.bounds.contains(point.x, point.y)) {
				return key;
			}
		}
		return null;
	}


	/** The keys whose centre lies within one key width of the point. */
	public final List<KeyMatch> candidates(TouchPoint point) {
		ArrayList<KeyMatch> near = new ArrayList<>();
		for (KeyMatch key : keys) {
			if (new TouchPoint(key.bounds.centerX(), key.bounds.centerY()).distanceTo(point) <= minLength) {
				near.add(key);
			}
		}
		return near;
	}
}
