/*
 * Holds one constant array of twelve int values in a fixed order, in an abstract class with no
 * other members.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = new int[] {
        16842948,
        16842987,
        16842993,
        2130903530,
        2130903531,
        2130903532,
        2130903533,
        2130903534,
        2130903704,
        2130904025,
        2130904090,
        2130904105
    };
}
