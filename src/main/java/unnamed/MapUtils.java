package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps from pairs (Kotlin mapOf).
 */
public final class MapUtils {

	private MapUtils() {
	}


	/**
	 * A map keeping the pairs' order; a later pair replaces an earlier one with the same key.
	 */
	public static Map mapOf(Pair... pairs) {
		Map map = new LinkedHashMap(pairs.length * 2);
		for (Pair pair : pairs) {
			map.put(pair.first, pair.second);
		}
		return map;
	}
}
