/*
 * Gives the current moment as a Calendar in the default time zone and locale.
 */
package game;

import java.util.Calendar;

public final class TimeUtil {
	public static Calendar now() {
		return Calendar.getInstance();
	}
}
