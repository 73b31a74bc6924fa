package d.a.a;

/**
 * Splits a pinyin syllable such as "ni3" into its letters and its trailing tone number.
 */
class j {

    /** The trailing tone digit, or "" when there is none. */
    static String a(String pinyin) {
        return hasTone(pinyin) ? pinyin.substring(pinyin.length() - 1) : "";
    }

    /** The syllable without its trailing tone digit. */
    static String b(String pinyin) {
        return hasTone(pinyin) ? pinyin.substring(0, pinyin.length() - 1) : pinyin;
    }

    private static boolean hasTone(String pinyin) {
        return pinyin.length() > 0 && Character.isDigit(pinyin.charAt(pinyin.length() - 1));
    }
}
