/*
 * Scans text for sensitive content and can replace each finding with "[redacted]". The content
 * covers private keys, API tokens, bearer and JWT credentials, password-style assignments,
 * personal ID numbers, email addresses and payment card numbers. scan runs every pattern over the
 * input and keeps card-like digit runs only when their digit count and Luhn checksum fit. It then
 * sorts the findings and merges overlapping ones into single ranges. redact takes such findings
 * and rewrites the input at their ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SecretScanner {
    public static final RegexPattern PRIVATE_KEY_PATTERN;
    public static final RegexPattern CREDENTIAL_TOKEN_PATTERN;
    public static final RegexPattern BEARER_PATTERN;
    public static final RegexPattern JWT_PATTERN;
    public static final RegexPattern PASSWORD_PATTERN;
    public static final RegexPattern PERSONAL_ID_PATTERN;
    public static final RegexPattern EMAIL_PATTERN;
    public static final RegexPattern CARD_NUMBER_PATTERN;

    /**
     * Adds one finding per match of ref, covering only the range of the given capture group, where
     * 0 is the whole match. A match in which that group did not take part adds nothing.
     */
    public static void collectMatches(ArrayListBuilder builder, String text, RegexPattern ref, SensitiveType sensitiveType, int group) {
        MatchIterator it = new MatchIterator(RegexPattern.findAll(ref, text));
        while (it.hasNext()) {
            MatchGroup g = ((MatchInfo) it.next()).groups.getGroup(group);
            if (g != null) {
                IntRange r = g.range;
                builder.add(new SensitiveFinding(sensitiveType, r));
            }
        }
    }

    public static String redact(String input, SensitiveFindings findings) {
        input.getClass();
        findings.getClass();
        Collection collection = findings.items;
        if (collection.isEmpty()) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input);
        for (Object finding : ListUtils.sortedWith(collection, new OrderComparator(6))) {
            IntProgression range = ((SensitiveFinding) finding).range;
            // Finding ranges are inclusive, so getLast() + 1 is the exclusive end that
            // StringBuilder.replace expects.
            sb.replace(range.getFirst(), range.getLast() + 1, "[redacted]");
        }
        return sb.toString();
    }

    public static SensitiveFindings scan(String input) {
        List findingsSorted;
        input.getClass();
        // Empty input returns at once with no findings.
        if (input.isEmpty()) {
            return new SensitiveFindings(EmptyList.INSTANCE);
        }
        ArrayListBuilder builder = DebugMetadataCache.createBuilder();
        collectMatches(builder, input, PRIVATE_KEY_PATTERN, SensitiveType.PRIVATE_KEY, 0);
        collectMatches(builder, input, CREDENTIAL_TOKEN_PATTERN, SensitiveType.CREDENTIAL, 0);
        collectMatches(builder, input, BEARER_PATTERN, SensitiveType.CREDENTIAL, 0);
        collectMatches(builder, input, JWT_PATTERN, SensitiveType.CREDENTIAL, 0);
        // Group 1 keeps only the value after the key and its : or =, so the key name itself is not
        // part of the finding.
        collectMatches(builder, input, PASSWORD_PATTERN, SensitiveType.CREDENTIAL, 1);
        collectMatches(builder, input, PERSONAL_ID_PATTERN, SensitiveType.PERSONAL_ID, 0);
        collectMatches(builder, input, EMAIL_PATTERN, SensitiveType.EMAIL_ADDRESS, 0);
        MatchIterator it = new MatchIterator(RegexPattern.findAll(CARD_NUMBER_PATTERN, input));
        while (it.hasNext()) {
            Matcher matcher = ((MatchInfo) it.next()).matcher;
            // Separators such as spaces and hyphens are dropped, so only the digits go into the
            // length and checksum tests.
            String matched = matcher.group();
            matched.getClass();
            StringBuilder digitsBuilder = new StringBuilder();
            int matchedLength = matched.length();
            for (int i = 0; i < matchedLength; i++) {
                char c = matched.charAt(i);
                if (Character.isDigit(c)) {
                    digitsBuilder.append(c);
                }
            }
            String digits = digitsBuilder.toString();
            int length = digits.length();
            // Only runs of 13 to 19 digits are checked as card numbers.
            if (13 <= length && length < 20) {
                // Luhn checksum, starting from the rightmost digit
                String reversed = new StringBuilder(digits).reverse().toString();
                int sum = 0;
                boolean doubleDigit = false;
                for (int i = 0; i < reversed.length(); i++) {
                    char cAt = reversed.charAt(i);
                    int digitValue = Character.digit(cAt, 10);
                    if (digitValue < 0) {
                        StringBuilder sb = new StringBuilder("Char ");
                        sb.append(cAt);
                        sb.append(" is not a decimal digit");
                        throw new IllegalArgumentException(sb.toString());
                    }
                    if (doubleDigit) {
                        int doubled = digitValue * 2;
                        // Doubling 7 gives 14, which counts as 14 - 9 = 5, the same as adding its
                        // digits 1 + 4.
                        digitValue = doubled > 9 ? doubled - 9 : doubled;
                    }
                    sum += digitValue;
                    doubleDigit = !doubleDigit;
                }
                // A total divisible by 10 passes. The finding then spans the raw match, separators
                // included, with until giving the inclusive range start..end-1.
                if (sum % 10 == 0) {
                    builder.add(new SensitiveFinding(SensitiveType.PAYMENT_CARD, RangesKt.until(matcher.start(), matcher.end())));
                }
            }
        }
        MutableIndexedList listSnapshot = DebugMetadataCache.build(builder);
        // With fewer than two findings nothing can overlap, so a sort is all that is needed.
        if (listSnapshot.count() < 2) {
            findingsSorted = ListUtils.sortedWith(listSnapshot, new OrderComparator(5));
        } else {
            findingsSorted = ListUtils.sortedWith(listSnapshot, new KeyComparator(new OrderComparator(4)));
            // Overlapping findings are merged; the type with the lower ordinal is kept
            ArrayList merged = new ArrayList();
            for (Object next : findingsSorted) {
                Object last = CollectionsKt.lastOrNull(merged);
                if (last == null) {
                    merged.add(next);
                } else {
                    SensitiveFinding sensitiveFinding = (SensitiveFinding) next;
                    IntProgression currentRange = sensitiveFinding.range;
                    IntProgression lastRange = ((SensitiveFinding) last).range;
                    // A finding that starts at or before the end of the last merged range overlaps
                    // it. For example, 10..20 and 15..30 become 10..30. A finding starting at 21
                    // stays separate.
                    if (currentRange.getFirst() <= lastRange.getLast()) {
                        if (sensitiveFinding.type.ordinal() >= ((SensitiveFinding) last).type.ordinal()) {
                            sensitiveFinding = (SensitiveFinding) last;
                        }
                        SensitiveType sensitiveType = sensitiveFinding.type;
                        int lastIndex = merged.size() - 1;
                        merged.set(lastIndex, new SensitiveFinding(sensitiveType, new IntRange(Integer.min(lastRange.getFirst(), currentRange.getFirst()), Integer.max(lastRange.getLast(), currentRange.getLast()))));
                    } else {
                        merged.add(sensitiveFinding);
                    }
                }
            }
            findingsSorted = merged;
        }
        return new SensitiveFindings(findingsSorted);
    }

    static {
        // Matches a private key block lazily, up to 20000 characters, ending at the END line with
        // the same key label or, without one, at the end of input.
        PRIVATE_KEY_PATTERN = new RegexPattern(0, "-----BEGIN ((?:RSA |EC |OPENSSH )?PRIVATE KEY)-----[\\s\\S]{0,20000}?(?:-----END \\1-----|$)");
        // Verbose mode (?x) ignores the whitespace and line breaks, so each token alternative can
        // sit on its own line.
        CREDENTIAL_TOKEN_PATTERN = new RegexPattern("(?x)\n        \\b(?:\n            sk-(?:ant-)?[A-Za-z0-9_-]{12,}\n            |AIza[0-9A-Za-z_-]{20,}\n            |ghp_[A-Za-z0-9]{20,}\n            |github_pat_[A-Za-z0-9_]{20,}\n            |AKIA[0-9A-Z]{16}\n        )\\b");
        BEARER_PATTERN = new RegexPattern("(?i)\\bBearer\\s+[A-Za-z0-9._~+/=-]{16,}");
        JWT_PATTERN = new RegexPattern("\\beyJ[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}\\b");
        PASSWORD_PATTERN = new RegexPattern("(?i)\\b(?:password|passwd|l\\u00F6senord|api[_ -]?key|secret|token)\\s*[:=]\\s*([^\\s,;]{6,})");
        // Ten digits with an optional two-digit century prefix and an optional - or + before the
        // last four. The lookarounds keep it from touching other digits.
        PERSONAL_ID_PATTERN = new RegexPattern("(?<!\\d)(?:(?:19|20)?\\d{6}[-+]?\\d{4})(?!\\d)");
        EMAIL_PATTERN = new RegexPattern("(?i)(?<![A-Z0-9._%+-])[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}(?![A-Z0-9._%+-])");
        // 13 to 19 digits, each but the last optionally followed by one space or hyphen. The
        // lookarounds keep a match from starting or ending inside a longer digit run.
        CARD_NUMBER_PATTERN = new RegexPattern("(?<!\\d)(?:\\d[ -]?){12,18}\\d(?!\\d)");
    }
}
