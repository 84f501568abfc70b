/*
 * Collects the attributes of a custom attribute or method XML element into a nested map, keyed by
 * the element's attributeName.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributes {

	private CustomAttributes() {
	}


	/**
	 * Stores a CustomAttribute/CustomMethod element's attributeName with the element's other
	 * attributes.
	 */
	public static void parse(Context context, XmlPullParser parser, HashMap attributes) {
		// A missing attributeName gives a null key, which HashMap accepts. A repeated name
		// replaces the earlier entry.
		String name = parser.getAttributeValue(null, "attributeName");
		HashMap values = new HashMap<>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		attributes.put(name, values);
	}
}
