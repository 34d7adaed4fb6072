/*
 * Fixed year and month lists for the date wheels, with lookups from text to wheel position.
 */
package com.mivozo.Util;

/** Year and month texts of the date wheels and their positions. */
public class StringTools {

	public static String[] year = { "2012", "2013", "2014", "2015", "2016", "2017" };
	public static String[] month = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };

	public static int getyearArrayIndex(String y) {
		int i = year.length - 1;
		// Steps down from the last year to the first one not after y. String comparison works for
		// four-digit years: "2015" gives 3, years before 2012 give 0 and years after 2017 give 5.
		while (i > 0 && year[i].compareTo(y) > 0) {
			i--;
		}
		return i;
	}

	public static int getmonthArrayIndex(String m) {
		// "03" gives 2. Text that is not a number throws NumberFormatException.
		return Integer.parseInt(m) - 1;
	}

	public static int getdayArrayIndex(String d) {
		return Integer.parseInt(d) - 1;
	}
}
