/*
 * A read-only list over an enum array that answers membership and position queries in constant
 * time from each constant's ordinal, with no scan. Size and get come straight from the array.
 * contains, indexOf and lastIndexOf share one check: read the slot at the element's ordinal and
 * compare it by identity.
 */
package unnamed;

import java.io.Serializable;
import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;

// An enum is a member only if it sits at its own ordinal.
public final class EnumIndexedList extends AbstractList implements EnumEntries, Serializable {
    public final Enum[] values;

    public EnumIndexedList(Enum[] enumArr) {
        this.values = enumArr;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            Enum[] enumArr = this.values;
            // The range check keeps an ordinal beyond the array from throwing; such an element is
            // treated as absent. For example, with values [A, B], a constant of another enum with
            // ordinal 1 finds B, which is not the same object, so it is not a member.
            Enum atOrdinal = (ordinal >= 0 && ordinal < enumArr.length) ? enumArr[ordinal] : null;
            if (atOrdinal == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = this.values;
        int length = enumArr.length;
        if (i < 0 || i >= length) {
            throw new IndexOutOfBoundsException(ConstraintUtils.outOfBoundsMessage(i, length, "index: ", ", size: "));
        }
        return enumArr[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.values;
        Enum atOrdinal = (ordinal >= 0 && ordinal < enumArr.length) ? enumArr[ordinal] : null;
        if (atOrdinal == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.values;
        Enum atOrdinal = (ordinal >= 0 && ordinal < enumArr.length) ? enumArr[ordinal] : null;
        // lastIndexOf agrees with indexOf because a constant can only match at its own ordinal
        // slot.
        if (atOrdinal == element) {
            return ordinal;
        }
        return -1;
    }
}
