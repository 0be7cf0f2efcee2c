package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats the dates that name the intrusions.
 */
public final class DateFormatter {

	/**
	 * @return the date as "yyyy-MM-dd_HH.mm.ss": usable as a journal key, a record store name
	 *         and a file name
	 */
	public static String format(Date date) {
		final Calendar c = Calendar.getInstance();
		c.setTime(date);
		final StringBuffer text = new StringBuffer();
		text.append(c.get(Calendar.YEAR));
		append(text.append('-'), c.get(Calendar.MONTH) + 1);
		append(text.append('-'), c.get(Calendar.DAY_OF_MONTH));
		append(text.append('_'), c.get(Calendar.HOUR_OF_DAY));
		append(text.append('.'), c.get(Calendar.MINUTE));
		append(text.append('.'), c.get(Calendar.SECOND));
		return text.toString();
	}

	/**
	 * Appends a number on two digits.
	 */
	private static void append(StringBuffer text, int value) {
		if (value < 10) {
			text.append('0');
		}
		text.append(value);
	}
}
