/*
 * Text helpers: split cuts a string at each occurrence of a separator, and format puts a dot
 * before each group of three digits, counted from the right, keeping a leading minus.
 */
package game;

import java.util.Vector;

public final class StringUtil {
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Each match adds the piece before it, and the last piece is added after the loop, so
		// "a,,b" split on "," gives "a", "" and "b".
		while ((end = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] out = new String[parts.size()];
		parts.copyInto(out);
		return out;
	}

	/**
	 * Groups the digits of a number in threes: "1234567" gives "1.234.567".
	 */
	public static String format(String number) {
		String digits = number.trim();
		String sign = "";
		if (digits.startsWith("-")) {
			sign = "-";
			digits = digits.substring(1);
		}
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		return sign + out.toString();
	}
}
