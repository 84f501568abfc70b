/*
 * An immutable pair of a diff kind and its text. Two segments are equal when their kinds are the
 * same reference and their texts are equal, and the hash code is built from both.
 */
package unnamed;

public final class DiffSegment {
    public final DiffKind kind;
    public final String text;

    public DiffSegment(DiffKind kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // The same reference is equal at once; any other object that is not a DiffSegment, null
        // included, is not equal.
        if (this != object) {
            if (object instanceof DiffSegment) {
                DiffSegment segment = (DiffSegment) object;
                if (this.kind == segment.kind && java.util.Objects.equals(this.text, segment.text)) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode() + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DiffSegment(kind=" + this.kind + ", text=" + this.text + ")";
    }
}
