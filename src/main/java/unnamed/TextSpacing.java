/*
 * Text helpers for inserting words and choosing a language tag. addSpacing trims the inserted text
 * and adds a space on either side only where needsSpace says the neighbouring characters would
 * otherwise run together. pickLanguageTag picks a BCP 47 tag from up to three candidate locales.
 */
package unnamed;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Set;

public abstract class TextSpacing
{
    // Scripts that are written without spaces between words
    public static final Set cjkScripts;
    
    static {
        cjkScripts = SetsKt.setOf(new Character.UnicodeScript[] { Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.THAI, Character.UnicodeScript.LAO, Character.UnicodeScript.KHMER, Character.UnicodeScript.MYANMAR });
    }
    
    public static String addSpacing(final String s, final CharSequence charSequence, final CharSequence charSequence2) {
        s.getClass();
        // Text that is empty after trimming leaves nothing to insert, so no spaces are added
        // either.
        final String string = StringsKt.trim(s).toString();
        if (string.length() == 0) {
            return string;
        }
        final StringBuilder sb = new StringBuilder();
        // For example, text before ending in Hello and inserted text world give " world". If the
        // text before ends in a Han character, world is returned unchanged, because the previous
        // character is CJK.
        if (charSequence.length() > 0 && needsSpace(Character.codePointBefore(charSequence, charSequence.length()), string.codePointAt(0))) {
            sb.append(' ');
        }
        sb.append(string);
        // The same test runs at the end. For example, inserted text ending in a letter, followed
        // by text that starts with a digit, gets a trailing space.
        if (charSequence2.length() > 0 && needsSpace(string.codePointBefore(string.length()), Character.codePointAt(charSequence2, 0))) {
            sb.append(' ');
        }
        return sb.toString();
    }
    
    // Returns the first candidate locale with a usable language, or "und"
    public static String pickLanguageTag(final String s, final Locale locale, final Locale locale2) {
        final Locale[] locales = new Locale[3];
        // Underscores become hyphens, so a tag such as en_US parses as en-US.
        final String tag = s.replace('_', '-');
        tag.getClass();
        locales[0] = Locale.forLanguageTag(tag);
        locales[1] = locale;
        locales[2] = locale2;
        final ArrayEnumerable candidates = new ArrayEnumerable(0, locales);
        final IndexedLambda predicate = new IndexedLambda(4);
        final WrappedIterable filtered = new WrappedIterable(candidates, false, predicate);
        final FilteringIterator iterator = new FilteringIterator(filtered);
        Object found;
        Locale candidate;
        String language;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            candidate = (Locale) found;
            language = candidate.getLanguage();
            language.getClass();
        } while (StringUtils.isBlank(language) || java.util.Objects.equals(candidate.getLanguage(), "und"));
        final Locale picked = (Locale) found;
        if (picked != null) {
            final String languageTag = picked.toLanguageTag();
            if (languageTag != null) {
                return languageTag;
            }
        }
        // Also reached when every candidate is skipped.
        return "und";
    }
    
    public static boolean needsSpace(final int n, final int n2) {
        // The next character must be a non-CJK letter or digit. The previous one must be a non-CJK
        // letter or digit, or one of 46, 33 and 63 (period, exclamation mark, question mark). For
        // example, a period followed by W needs a space, but a Han character after anything never
        // does.
        return Character.isLetterOrDigit(n2) && !TextSpacing.cjkScripts.contains(Character.UnicodeScript.of(n2)) && ((Character.isLetterOrDigit(n) && !TextSpacing.cjkScripts.contains(Character.UnicodeScript.of(n))) || n == 46 || n == 33 || n == 63);
    }
}
