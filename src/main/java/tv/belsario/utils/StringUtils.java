/*
 * Truncates strings to a maximum length.
 */
package tv.belsario.utils;

public class StringUtils {

	/** The first maxLength characters of s, or s itself when it is shorter. */
	public static String subString(String s, int maxLength) {
		// Null passes through; ("abcdef", 3) gives "abc".
		return s == null || s.length() <= maxLength ? s : s.substring(0, maxLength);
	}
}
