/*
 * Kotlin function reference to MatchInfo.next(). Given a match, it finds the next match of the
 * same pattern in the same input, or returns null when none remains.
 */
package unnamed;

import java.util.regex.Matcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MatchNextReference extends FunctionReferenceImpl implements Function1 {
    public static final MatchNextReference INSTANCE = new MatchNextReference(MatchInfo.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object obj) {
        MatchInfo current = (MatchInfo) obj;
        current.getClass();
        CharSequence input = current.input;
        Matcher matcher = current.matcher;
        // An empty match advances by one so the search makes progress
        int matchEnd = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // Past the end of the input there is nothing left to search. For example, an empty match
        // at index input.length() gives matchEnd length + 1, so null is returned.
        if (matchEnd <= input.length()) {
            // A fresh matcher over the same input is used, so the current MatchInfo's matcher is
            // not moved.
            Matcher nextMatcher = matcher.pattern().matcher(input);
            nextMatcher.getClass();
            if (nextMatcher.find(matchEnd)) {
                return new MatchInfo(nextMatcher, input);
            }
            return null;
        }
        return null;
    }

    public MatchNextReference(Class owner, String name, String signature, int flags) {
        super(1, owner, name, signature, flags);
    }
}
