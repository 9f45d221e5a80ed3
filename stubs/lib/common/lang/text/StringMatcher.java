// Stand-in for a text helper library (not served): null-safe regular expression match.
package lib.common.lang.text;

public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean matches(String text, String regex) {
        return text != null && regex != null && text.matches(regex);
    }
}
