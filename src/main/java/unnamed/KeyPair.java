/*
 * Pairs a key with a label and two sets linking it to other entries, and sorts by key alone.
 */
package unnamed;

import java.util.HashSet;

public final class KeyPair implements Comparable {
    public final String key;
    public final String label;
    public final HashSet dependents = new HashSet<>();
    public final HashSet dependencies = new HashSet<>();

    public KeyPair(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public final int compareTo(Object other) {
        // Labels and sets are ignored, so two pairs with equal keys compare as 0.
        return this.key.compareTo(((KeyPair)other).key);
    }
}
