// Stand-in for the B4A runtime: the Regex keyword over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Passes patterns straight to java.util.regex. Split drops trailing empty strings, as String.split
 * does.
 */
public class Regex {
    public static String[] Split(String pattern, String text) {
        return text.split(pattern);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }
    }
}
