/*
 * Immutable value pairing a sensitive-data type with the IntRange it covers. Equality and hashing
 * use both fields, so two findings with the same type and range match in sets and maps.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class SensitiveFinding {
    public final SensitiveType type;
    public final IntRange range;

    public SensitiveFinding(SensitiveType type, IntRange range) {
        range.getClass();
        this.type = type;
        this.range = range;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SensitiveFinding) {
                SensitiveFinding sensitiveFinding = (SensitiveFinding) obj;
                if (this.type == sensitiveFinding.type && ObjectUtils.areEqual(this.range, sensitiveFinding.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The range hash plus 31 times the type hash, consistent with equals.
        return this.range.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SensitiveFinding(type=" + this.type + ", range=" + this.range + ")";
    }
}
