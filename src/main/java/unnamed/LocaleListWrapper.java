/*
 * Wraps a platform LocaleList so that two wrappers are equal, and hash alike, exactly when their
 * wrapped lists do.
 */
package unnamed;

import android.os.LocaleList;

/**
 * The platform locale list behind AppLocales (core's LocaleListPlatformWrapper).
 */
public final class LocaleListWrapper {
	public final LocaleList list;

	public LocaleListWrapper(LocaleList list) {
		this.list = list;
	}

	@Override
	public boolean equals(Object other) {
		// A null or foreign argument fails instanceof and gives false.
		return other instanceof LocaleListWrapper && list.equals(((LocaleListWrapper) other).list);
	}

	@Override
	public int hashCode() {
		return list.hashCode();
	}
}
