/*
 * Holds an immutable list of locales built from a comma-separated language tag string, with
 * equality, hashing and text taken from the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
    /**
     * Shared instance that holds zero locales.
     */
    public static final AppLocales DEFAULT = new AppLocales(new LocaleListWrapper(new LocaleList(new Locale[0])));
    public final LocaleListWrapper localeList;

    public AppLocales(LocaleListWrapper localeListWrapper) {
        this.localeList = localeListWrapper;
    }

    /**
     * Null or empty input returns the shared DEFAULT instead of building a new object.
     */
    public static AppLocales fromLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return DEFAULT;
        }
        // The -1 limit keeps trailing empty parts, so "en,fr," yields three tags, the last one
        // empty.
        String[] split = tags.split(",", -1);
        Locale[] locales = new Locale[split.length];
        for (int i = 0; i < locales.length; i++) {
            int ignored = ConstantsHolder.NONE;
            locales[i] = Locale.forLanguageTag(split[i]);
        }
        return new AppLocales(new LocaleListWrapper(new LocaleList(locales)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AppLocales) {
            return this.localeList.equals(((AppLocales) obj).localeList);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.localeList.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.list.toString();
    }
}
