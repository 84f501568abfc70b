package unnamed;

import java.util.Locale;

/**
 * The locale text is formatted in where it must not depend on the user's language.
 */
public final class LocaleHolder {
	public static final Locale locale = Locale.ROOT;
}
