/*
 * A read-only list view of a regex match's groups, read live from the wrapped matcher on every
 * call.
 */
package unnamed;

import kotlin.collections.AbstractList;

public final class MatchGroupList extends AbstractList
{
    public final MatchInfo matcher;
    
    @Override
    public final int getSize() {
        // Adds one for group 0, the whole match. For example, a pattern with two groups gives a
        // size of 3.
        return this.matcher.matcher.groupCount() + 1;
    }
    
    @Override
    public final boolean contains(final Object o) {
        // Only Strings can be elements, so any other type is reported absent without a search.
        // indexOf and lastIndexOf follow the same rule.
        return o instanceof String && super.contains((String)o);
    }
    
    @Override
    public final Object get(final int n) {
        final String group = this.matcher.matcher.group(n);
        // A group that took no part in the match is reported as an empty string, so the list never
        // returns null.
        if (group == null) {
            return "";
        }
        return group;
    }
    
    @Override
    public final int indexOf(final Object o) {
        if (o instanceof String) {
            return super.indexOf((String)o);
        }
        return -1;
    }
    
    @Override
    public final int lastIndexOf(final Object o) {
        if (o instanceof String) {
            return super.lastIndexOf((String)o);
        }
        return -1;
    }
    
    public MatchGroupList(final MatchInfo matcher) {
        this.matcher = matcher;
    }
}
