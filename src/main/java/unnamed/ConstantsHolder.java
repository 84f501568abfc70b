/*
 * Holds the constant NONE, zero; class loading builds two discarded locales.
 */
package unnamed;

import java.util.Locale;

public abstract class ConstantsHolder {
    public static final int NONE = 0;

    // Pseudo-locales en-XA and ar-XB.
    static {
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
