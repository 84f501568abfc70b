/*
 * A mutable holder for a keyboard's name, schema and item list.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyboardSpec {
    public KeyboardDefinition schema;

    public String name;
    public ArrayList items;
}
