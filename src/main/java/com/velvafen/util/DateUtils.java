/*
 * Static helpers that parse, format and compare times held as epoch milliseconds or as text, using
 * SimpleDateFormat and Calendar in the default time zone. Each formatting call builds a new
 * formatter. formatRelativeDay combines formatClock, formatMonthDay and formatMonth, and several
 * methods take milliseconds as a decimal string read with Long.parseLong.
 */
package com.velvafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

	/**
	 * There are thirteen names so that index month + 1 stays in range for December: a late day in
	 * month 11 reads entry 12, which repeats entry 0.
	 */
	private static final String[] zodiacNames = { "摩羯座", "水瓶座", "双鱼座", "白羊座",
			"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * zodiacDays[m] is the first day of month m, 0-based as in Calendar.MONTH, that falls under
	 * the next sign.
	 */
	private static final int[] zodiacDays = new int[] { 20, 19, 21, 20, 21,
			22, 23, 23, 23, 24, 23, 22 };

	public static long parseTimestamp(String param) {
		long result = 0;

		SimpleDateFormat simpleDateFormat = null;

		// A slash is checked first, so a string with both separators uses the slash pattern. If
		// there is neither separator, or if parsing fails, 0 is returned.
		if (param.contains("/")) {
			simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		} else if (param.contains("-")) {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		if (simpleDateFormat == null) {
			return result;
		}

		try {
			result = simpleDateFormat.parse(param).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String formatDateTime(long timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
	}

	public static String timeAgo(long beginTimeStamp, long endTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(beginTimeStamp);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(endTimeStamp);

		long diff = calendar2.getTimeInMillis() - calendar.getTimeInMillis();

		// Each unit is an integer division of the same gap, and the largest non-zero unit wins,
		// with months taken as 30 days. A 90-minute gap gives 0 months, 0 days and 1 hour, so the
		// result is the hours label. A gap under two minutes, including a negative gap, gives the
		// just-now text.
		long month = diff / (24 * 60 * 60 * 1000 * 30L);
		long day = diff / (24 * 60 * 60 * 1000);
		long hour = diff / (60 * 60 * 1000);
		long minute = diff / (60 * 1000);

		if (month > 0) {
			return month + "个月前";
		} else if (day > 0) {
			return day + "天前";
		} else if (hour > 0) {
			return hour + "小时前";
		} else if (minute > 1) {
			return minute + "分钟前";
		} else {
			return "刚刚";
		}
	}

	public static String formatWithPattern(long timeStamp, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(timeStamp));
	}

	public static String formatMonth(long timeStamp) {
		return new SimpleDateFormat("MM月").format(new Date(timeStamp));
	}

	public static String getZodiac(String str) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(str));

		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Before the cutoff, the date belongs to the sign at its own month index. On or after the
		// cutoff, it belongs to the next sign.
		if (day < zodiacDays[month]) {
			return zodiacNames[month];
		}

		return zodiacNames[month + 1];
	}

	public static int getAge(String str) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(str));

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(System.currentTimeMillis());

		// Only the year fields are subtracted and month and day are ignored, so a birth in the
		// last month of one year gives 1 a month later.
		return calendar2.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
	}

	public static String formatMonthDay(long timeStamp) {
		return new SimpleDateFormat("MM月dd号").format(new Date(timeStamp));
	}

	public static String formatClock(long timeStamp) {
		return new SimpleDateFormat("HH:mm").format(new Date(timeStamp));
	}

	public static Calendar parseCalendar(String str) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(str));

		return calendar;
	}

	public static String formatRelativeDay(long timeStamp) {
		TimeZone zone = TimeZone.getDefault();
		long now = System.currentTimeMillis();

		// Counts whole local days between the two dates, across months and years.
		int day = (int) ((now + zone.getOffset(now)) / 86400000L
				- (timeStamp + zone.getOffset(timeStamp)) / 86400000L);

		String result = "";

		// Days 0, 1 and 2 get relative labels plus the clock time. Up to 31 days shows the month
		// and day, and older dates show only the month. A future timestamp gives a negative day
		// and so also lands in the month-day branch.
		switch (day) {
		case 0:
			result = "今天 " + formatClock(timeStamp);
			break;
		case 1:
			result = "昨天 " + formatClock(timeStamp);
			break;
		case 2:
			result = "前天 " + formatClock(timeStamp);
			break;
		default:
			if (day <= 31) {
				result = formatMonthDay(timeStamp) + " " + formatClock(timeStamp);
			}else {
				result = formatMonth(timeStamp);
			}
			break;
		}

		return result;
	}
	
	/**
     * HH:mm 24小时制
     */
    public static String extractTime(String source) {
        try {
            List<String> list = Collections.emptyList();
            // Group 1 is the whole HH:mm and only the first match is kept, so text holding 09:30
            // and then 18:00 yields 09:30. No match, or any exception, yields null.
            String rule = "((([0-1][0-9])|2[0-3]):[0-5][0-9])";
            Pattern pattern = Pattern.compile(rule, Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(source);
            if (matcher.find() && matcher.groupCount() >= 1) {
                list = new ArrayList<String>();
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    list.add(matcher.group(i));
                }
            }
            return list.size() > 0 ? list.get(0).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 根据传进来的时间与系统时间比较 返回是否过时
     * @param inputtime 输入的时间
     * @return 过期返回true
     */
    public static boolean isPastTime(String inputtime) {
    	
    	boolean isPastTime=false;
		String nowt = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar nowCalendar = Calendar.getInstance();
		Calendar inputCalendar = Calendar.getInstance();
		try		{
			// Both sides are parsed from HH:mm alone, so only the time of day is compared. The
			// result is true only when now is strictly later than the input, and a malformed input
			// gives false.
			nowCalendar.setTime(sdf.parse(nowt));
			inputCalendar.setTime(sdf.parse(inputtime));
		} catch (ParseException e) {
			System.err.println("格式不正确");
			return isPastTime;
		}
		int result = nowCalendar.compareTo(inputCalendar);
		if (result == 0)
			System.out.println("c1相等c2");
		else if (result < 0)
			System.out.println("c1小于c2");		
		else
		{
			System.out.println("c1大于c2");
			isPastTime=true;
		}
		return isPastTime;
    }
    
    /**
     * 根据传进来的字符串时间转换为今天的毫秒数
     * 
     * @param time
     *            字符串时间格式:HH:mm
     */
    public static long toMillisOfToday(String time) {
    	long millis=0L;
    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    	Calendar c = Calendar.getInstance();
    	
		try {
			Date date = sdf.parse(time);
			// Only hour and minute are replaced on the current instant, so seconds and
			// milliseconds keep their present values. A parse failure returns 0.
			c.set(Calendar.HOUR_OF_DAY, date.getHours());
			c.set(Calendar.MINUTE, date.getMinutes());
			millis=c.getTimeInMillis();
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return millis;
    }
}
