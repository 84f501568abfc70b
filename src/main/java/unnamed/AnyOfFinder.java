/*
 * Searches a text, from a start index, for the first occurrence of any of several delimiters. It
 * returns a Pair of the hit's index and length, or null when nothing is found. Kind 0 searches a
 * List of strings. Any other kind searches a char array, whose hits always have length 1.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class AnyOfFinder implements Function2 {
    public final int kind;
    public final Object target;

    public AnyOfFinder(int offset, Object target) {
        this.kind = offset;
        this.target = target;
    }

    @Override
    public final Object invoke(Object textArg, Object indexArg) {
        int offset = this.kind;
        Object target = this.target;
        switch (offset) {
            case 0: {
                List delimiters = (List) target;
                CharSequence text = (CharSequence) textArg;
                int startIndex = (Integer) indexArg;
                // getClass() serves as a null check, so a null text throws NullPointerException
                // here.
                text.getClass();
                Pair found;
                // With exactly one delimiter, a plain case-sensitive indexOf from startIndex finds
                // the hit, and the size checks below cannot fail.
                if (delimiters.size() == 1) {
                    int size = delimiters.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        Failures.raise("List has more than one element.");
                        return null;
                    }
                    String delimiter = (String) delimiters.get(0);
                    int index = StringsKt.indexOf(text, delimiter, startIndex, false);
                    found = index >= 0 ? new Pair(index, delimiter) : null;
                } else {
                    // A negative start is clamped to 0. The range runs up to text.length()
                    // inclusive, so the last position tried is the end of the text, where a
                    // non-empty delimiter cannot match.
                    startIndex = startIndex < 0 ? 0 : startIndex;
                    IntProgression indices = new IntRange(startIndex, text.length());
                    boolean isString = text instanceof String;
                    int step = indices.getStep();
                    int last = indices.getLast();
                    found = null;
                    // This guards against an empty range. For example, startIndex 10 on a 5-char
                    // text gives IntRange(10, 5) with last 5 < 10, so the loop is skipped and
                    // found stays null.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        // Try every delimiter at each position until one matches
                        while (true) {
                            String match = null;
                            // Delimiters are tried in list order, so at one position the first
                            // listed match wins even if a longer one also fits. For example, ["a",
                            // "ab"] on "ab" yields (0, "a").
                            for (Object item : delimiters) {
                                String candidate = (String) item;
                                boolean matches = isString
                                        ? candidate.regionMatches(0, (String) text, startIndex, candidate.length())
                                        : StringsKt.regionMatches(candidate, 0, text, startIndex, candidate.length(), false);
                                if (matches) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                found = new Pair(startIndex, match);
                                break;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    }
                }
                if (found != null) {
                    // The result carries the delimiter's length, not the delimiter itself, so both
                    // branches return the same (index, length) shape.
                    return new Pair(found.first, ((String) found.second).length());
                }
                break;
            }
            default: {
                char[] delimiters = (char[]) target;
                CharSequence text = (CharSequence) textArg;
                int startIndex = (Integer) indexArg;
                text.getClass();
                // This is a case-sensitive search for any of the chars, so each hit is a single
                // character.
                int index = StringsKt.indexOfAny(text, delimiters, startIndex, false);
                Integer foundIndex = index >= 0 ? Integer.valueOf(index) : null;
                if (foundIndex != null) {
                    return new Pair(foundIndex, 1);
                }
                break;
            }
        }
        return null;
    }
}
