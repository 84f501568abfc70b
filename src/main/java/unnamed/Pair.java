/*
 * A two-value holder with value-based equality: two Pairs are equal when both members are equal,
 * nulls included. The hash and the text form are built from the same two members.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public class Pair implements Serializable
{
    public final Object first;
    public final Object second;
    
    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair pair = (Pair)o;
        // areEqual treats two nulls as equal, so Pair(null, x) equals another Pair(null, x).
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }
    
    @Override
    public final int hashCode() {
        final Object first = this.first;
        int hashCode = 0;
        int hashCode2;
        if (first == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = first.hashCode();
        }
        final Object second = this.second;
        if (second != null) {
            hashCode = second.hashCode();
        }
        // Null members hash as 0. For example, a first member with hash 2 and a second with hash 5
        // give 2 * 31 + 5 = 67.
        return hashCode2 * 31 + hashCode;
    }
    
    @Override
    public final String toString() {
        // Produces text of the form (first, second), with a null member printed as null.
        final StringBuilder sb = new StringBuilder("(");
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(')');
        return sb.toString();
    }
}
