/*
 * Formats millisecond instants as date strings through date4j in the default time zone, and
 * describes time spans in a compact unit form. formatElapsedTime works on the absolute difference
 * of two instants, and formatSmartTime picks a pattern by how many days ago the instant lies.
 */
package com.velnero.xl.utils;

import java.util.Locale;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class TimeUtils {
	public TimeUtils() {
	}

	public static String formatDate(long millis) {
		return formatDateWithPattern(millis, "YYYY-MM-DD");
	}
	
	public static String formatDateWithPattern(long millis, String pattern) {
		return DateTime.forInstant(millis, TimeZone.getDefault()).format(pattern);
	}

	/**
	 * 当已经消逝的时间大于一分钟，不足一天时，返回部分小时+部分分+部分秒；若已经大于一天，返回天数。若不超过一分钟，返回秒数<br>
	 * e.g. 5分43秒58毫秒形式为5分43秒       1小时43分16秒形式为1小时43分16秒<br>
	 * <br>
	 * 
	 * units的顺序依次为 0 天，1 小时，2分 3. 秒
	 */
	public static String formatElapsedTime(long baseTime, long coreTime, String[] units) {
		// A null or wrong-length units array is replaced by the Chinese defaults.
		if (units == null || units.length != 4) {
			units = new String[] { "天", "小时", "分", "秒" };
		}

		String result = "";
		long mOneSecond = 1000; // 一秒的毫秒数
		int mOneMinute = 60 * 1; // 一分的秒数
		int mOneHour = 60 * 60 * 1; // 一小时的秒数
		int mOneDay = 24 * 60 * 60 * 1; // 一天的秒数
		// Despite the name this holds whole seconds; integer division drops the remainder and abs
		// makes the order of the two times irrelevant.
		long mTotalMillis = Math.abs((coreTime - baseTime) / mOneSecond);

		// Up to and including 60 seconds only seconds are shown, so 60 s gives "60秒"; from one day
		// on only whole days are shown, so 90000 s gives "1天".
		if (mTotalMillis <= mOneMinute) {
			result += mTotalMillis + units[3];
		} else if (mTotalMillis >= mOneDay) {
			int newDays = (int) (mTotalMillis / mOneDay);
			result += newDays + units[0];
		} else {
			int hours = 0;
			int minute = 0;

			if (mTotalMillis >= mOneHour) {
				hours = (int) (mTotalMillis / mOneHour);
				mTotalMillis -= hours * mOneHour;
			}

			// Exactly 60 s left after the hours is split into a minute:
			// 3660 s gives "1小时1分".
			if (mTotalMillis >= mOneMinute) {
				minute = (int) (mTotalMillis / mOneMinute);
				mTotalMillis -= minute * mOneMinute;
			}
			StringBuilder total = new StringBuilder();
			if (hours > 0) {
				total.append(hours).append(units[1]);
			}
			if (minute > 0) {
				total.append(minute).append(units[2]);
			}
			// Zero parts are skipped, so 3600 s gives "1小时" with no minutes or seconds.
			if (mTotalMillis > 0) {
				total.append(mTotalMillis).append(units[3]);
			}
			result = total.toString();
		}
		return result;
	}

	/**
	 * 今天显示时刻，昨天显示“昨天”，一周内显示星期，其余显示日期
	 */
	public static String formatSmartTime(long millis) {
		DateTime target = DateTime.forInstant(millis, TimeZone.getDefault());
		DateTime now = DateTime.now(TimeZone.getDefault());
		String pattern;
		if (now.isSameDayAs(target)) {
			pattern = "hh:mm";
		} else {
			// Counts days from target to now: 1 shows 昨天, less than 7 shows the weekday, and older
			// dates show month and day, adding a two-digit year when the year differs. A future
			// instant gives a negative count and so takes the weekday branch.
			int dayDiff = target.numDaysFrom(now);
			if (dayDiff == 1) {
				pattern = "昨天 hh:mm";
			} else if (dayDiff < 7) {
				pattern = "WWWW hh:mm";
			} else {
				if (!target.getYear().equals(now.getYear())) {
					pattern = "YY-MM-DD hh:mm";
				} else {
					pattern = "MM-DD hh:mm";
				}
			}
		}
		// Locale.CHINA makes the WWWW token produce Chinese weekday names.
		return target.format(pattern, Locale.CHINA);
	}
}
