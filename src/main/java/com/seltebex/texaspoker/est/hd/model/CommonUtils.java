/*
 * Formats numbers and dates for display with a dot as the thousands separator and a comma as the
 * decimal mark, and parses shortened amounts back. setUnit shortens counts to K or M, and getUnit
 * reverses that. The date methods take seconds, multiply by 1000 and format in the device's
 * default time zone. The number helpers and tag fields live on a lazily created singleton, while
 * the date helpers are static.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtils {

	private static final String TAG = "CommonUtils";

	public String versionTag = "est";
	public boolean goldTag = true;
	public String chatTag = "est";
	public boolean shopTag = true;

	private static CommonUtils utils;

	private CommonUtils() {
	}

	/**
	 * Checks for null again inside the lock, so two threads entering together create only one
	 * instance.
	 */
	public static CommonUtils getInstance() {
		if (utils == null) {
			synchronized (TAG) {
				if (utils == null) {
					utils = new CommonUtils();
				}
			}
		}
		return utils;
	}

	public String getChangeDataFormat(long number) {
		// For example, 1234567 becomes "1,234,567" and then "1.234.567". The grouping mark comes
		// from the default locale, and only commas are swapped.
		String changeText = String.format("%,d", number);
		changeText = changeText.replace(',', '.');
		return changeText;
	}

	/**
	 * Turns dots back into commas, so "1.234" becomes "1,234".
	 */
	public String cutChangeDataFormat(String number) {
		return number.replace('.', ',');
	}

	/**
	 * For example, 3.14159f gives "3.14" and then "3,14"; the decimal point from String.format
	 * depends on the default locale.
	 */
	public String getChange2DataFormat(float number) {
		return String.format("%.2f", number).replace('.', ',');
	}

	public String setUnit(long count) {
		String unit = "";
		DecimalFormat df = new DecimalFormat("#.##");
		// Integer division picks the unit. 2,500,000 / 1,000,000 = 2 > 0, giving "2.5M" and then
		// "2,5M"; 1,500 gives "1,5K"; 999 stays "999". Negative counts give quotients that are not
		// above 0, so they print plain.
		if ((count / 1000000) > 0L) {
			unit = df.format((float) count / (float) 1000000) + "M";
		} else if ((count / 1000) > 0L) {
			unit = df.format((float) count / (float) 1000) + "K";
		} else {
			unit = count + "";
		}
		unit = unit.replace('.', ',');
		return unit;
	}

	/**
	 * Reverses setUnit. Commas become dots, a trailing M or K scales the parsed float, and
	 * anything else is parsed as a long. For example, "2,5M" gives 2.5 × 1,000,000 = 2,500,000.
	 * Null gives 0, and a parse failure prints the stack trace and gives 0.
	 */
	public long getUnit(String count) {
		if (count == null) {
			return 0L;
		}
		long realCount = 0L;
		// After this swap, a value without a suffix must be digits only; "1.234" fails
		// Long.parseLong and yields 0.
		count = count.replace(',', '.');
		String value = "";
		float number;
		if (count.endsWith("M")) {
			value = count.substring(0, count.lastIndexOf('M'));
			number = 0;
			try {
				number = Float.parseFloat(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cast to long drops any fraction toward zero.
			realCount = (long) (number * (float) 1000000);
		} else if (count.endsWith("K")) {
			value = count.substring(0, count.lastIndexOf('K'));
			number = 0;
			try {
				number = Float.parseFloat(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			realCount = (long) (number * (float) 1000);
			
		} else {
			try {
				realCount = Long.parseLong(count);
			} catch (Exception e) {
				e.printStackTrace();
			}
			realCount = realCount * 1;
		}
		return realCount;
	}



	/**
	 * Formats seconds as hour.minute of the day in the default time zone; for example, 3,600
	 * seconds is "01.00" in UTC.
	 */
	public static String changeSecondToTimeFormat(long second) {

		SimpleDateFormat MyFmt = new SimpleDateFormat("HH.mm");
		return MyFmt.format(second * 1000);

	}

	/*
	 * 将秒转换为dd/MM/yyyy HH:mm
	 */
	public static String changeSecondToYearMonthFormat(long second) {
		// Zero seconds is treated as unset and gives null rather than a 1970 date.
		if (second == 0) {
			return null;
		}

		SimpleDateFormat MyFmt = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		return MyFmt.format(second * 1000);

	}

	/**
	 * 将秒装换为d/M/yyyy hh:mm
	 * 
	 * @param second
	 * @return
	 */
	public static String changeSecondToDateFormat(long second) {
		if (second == 0) {
			return null;
		}

		// hh is the 12-hour clock, so getTimeFormat appends AM or PM. Concatenation runs left to
		// right, so format sets the formatter's calendar to this time before the suffix is read
		// from it.
		SimpleDateFormat MyFmt = new SimpleDateFormat("d/M/yyyy hh:mm");
		return MyFmt.format(second * 1000) + getTimeFormat(MyFmt);

	}

	public static String changeSecondToMonthFormat(long second) {
		if (second == 0) {
			return null;
		}

		SimpleDateFormat MyFmt = new SimpleDateFormat("dd/MM/yyyy");
		return MyFmt.format(second * 1000);

	}

	public static String changeSecondToDayFormat(long second) {
		if (second == 0) {
			return null;
		}

		SimpleDateFormat MyFmt = new SimpleDateFormat("dd/MM");
		return MyFmt.format(second * 1000);

	}

	/**
	 * Returns " AM" or " PM" from the calendar's AM_PM field, or an empty string for any other
	 * value.
	 */
	public static String getTimeFormat(SimpleDateFormat sdf) {
		Calendar c = sdf.getCalendar();
		int status = c.get(Calendar.AM_PM);
		String str = "";
		if (status == Calendar.AM) {
			str = " AM";

		} else if (status == Calendar.PM) {
			str = " PM";
		}
		return str;
	}
}
