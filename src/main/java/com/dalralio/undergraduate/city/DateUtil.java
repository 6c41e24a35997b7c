/*
 * Formats server time strings. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls, and a parse failure returns the input string instead of throwing.
 */
package com.dalralio.undergraduate.city;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server times are strings in the form "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
	private static final String serverPattern = "yyyy-MM-dd HH:mm:ss";

	public static String getDefaultPattern() {
		return "yyyy-MM-dd HH:mm";
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Reformats a server time with the given pattern. A time that does not parse is returned as
	 * it is, null as "".
	 */
	public static String format(String pattern, String time) {
		if (time == null) {
			return "";
		}
		try {
			// Parsed in the default time zone and formatted in it again, so only the layout
			// changes.
			return format(new SimpleDateFormat(serverPattern).parse(time), pattern);
		} catch (ParseException e) {
			return time;
		}
	}

	public static String getCurrentTime(String pattern) {
		return format(new Date(), pattern);
	}

	/**
	 * Time of a server time relative to now: "刚刚", minutes or hours ago, and the date from one
	 * day on.
	 */
	public static String formatTime(long now, String time) {
		if (time == null) {
			return "";
		}
		long diff;
		try {
			diff = now - new SimpleDateFormat(serverPattern).parse(time).getTime();
		} catch (ParseException e) {
			return time;
		}
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			// Whole units come from integer division: 150000 ms gives 2分钟前 and 7200000 ms gives
			// 2小时前. A time ahead of now gives a negative diff and so 刚刚.
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return format(getDefaultPattern(), time);
	}
}
