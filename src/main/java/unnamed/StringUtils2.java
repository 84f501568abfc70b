package unnamed;

import kotlin.text.StringsKt;

public abstract class StringUtils2 extends StringUtilsBase {
    public static boolean endsWith(String str, String str2) {
        str.getClass();
        str2.getClass();
        return str.endsWith(str2);
    }

    /**
     * Replaces every occurrence of str2, case-sensitively. For example ("a-b-c", "-", "+") gives
     * "a+b+c". If str2 is absent, str is returned unchanged.
     */
    public static String replaceFirst(String str, String str2, String str3) {
        str.getClass();
        str3.getClass();
        int e0 = StringsKt.indexOf(str, str2, 0, false);
        if (e0 < 0) {
            return str;
        }
        int length = str2.length();
        // An empty pattern still advances the search by one character
        int step = 1;
        if (length >= 1) {
            step = length;
        }
        // Capacity is sized for one replacement. Because str contains str2, a negative result can
        // only mean int overflow.
        int length2 = str3.length() + (str.length() - length);
        if (length2 < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(length2);
        int i = 0;
        while (true) {
            sb.append(str, i, e0).append(str3);
            i = e0 + length;
            if (e0 >= str.length() || (e0 = StringsKt.indexOf(str, str2, e0 + step, false)) <= 0) {
                break;
            }
        }
        sb.append(str, i, str.length());
        return sb.toString();
    }
}
