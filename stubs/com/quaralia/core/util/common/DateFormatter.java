package com.quaralia.core.util.common;

import java.text.SimpleDateFormat;
import java.util.*;

// Stand-in for the maker's framework.
public class DateFormatter {
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getWeek(Date date) {
		return format(date, "EEEE");
	}
}
