/*
 * Small date helpers that format and parse with SimpleDateFormat in the default time zone, turning
 * parse failures into 0 or null.
 */
package parsec.appexpert.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils
{
	public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Returns d1 minus d2 in whole seconds, truncated toward zero, so 1500 ms gives 1 and -1500 ms
	 * gives -1. A null argument gives 0, and gaps beyond about 68 years wrap in the int cast.
	 */
	public static int secondsBetween(Date d1, Date d2)
	{
		if (d1 == null || d2 == null)
			return 0;
		long timeDiff = d1.getTime() - d2.getTime();
		return (int) (timeDiff / 1000);
	}
	
	/**
	 * Returns 0 when dt cannot be parsed with DATE_TIME_FORMAT.
	 */
	public static long parseDateTime(String dt)
	{
		long time = 0;
		try
		{
			SimpleDateFormat fmt = new SimpleDateFormat(DATE_TIME_FORMAT);
			time = fmt.parse(dt).getTime();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return time;
	}

	public static String nowString()
	{
		Date now = new Date();
		return formatMillis(now.getTime());
	}

	public static String formatMillis(long millis)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(DATE_TIME_FORMAT);
		Date now = new Date(millis);
		String dateText = fmt.format(now);
		return dateText;
	}

	public static String formatDate(Date dateTime)
	{
		return formatMillis(dateTime.getTime());
	}

	public static Date addSeconds(Date dateTime, int seconds)
	{
		Date result = null;
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTime);

			cal.add(Calendar.SECOND, seconds);
			result = new Date(cal.getTime().getTime());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the hour as 0 to 23 through the HH pattern.
	 */
	public static int currentHour()
	{
		SimpleDateFormat fmt = new SimpleDateFormat("HH");
		String text = fmt.format(new Date());
		int hour = Integer.parseInt(text);
		return hour;
	}

	/**
	 * Works like parseDateTime but returns null instead of 0 on failure.
	 */
	public static Date parseDate(String dt)
	{
		Date time = null;
		try
		{
			SimpleDateFormat fmt = new SimpleDateFormat(TimeUtils.DATE_TIME_FORMAT);
			time = fmt.parse(dt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return time;
	}
	
	/**
	 * Delegates to Android's DateUtils, which compares against the current day in the device time
	 * zone.
	 */
	public static boolean isToday(long time)
	{
		return DateUtils.isToday(time);
	}
	
	/**
	 * True only when now lies strictly inside one of two fixed windows; a bound that fails to
	 * parse becomes 0.
	 */
	public static boolean isInPromoPeriod()
	{
		long valentine13_sd = TimeUtils.parseDateTime("2013-12-31 00:00:00");
		long valentine13_ed = TimeUtils.parseDateTime("2014-01-01 23:59:59");
		long v14_sd = TimeUtils.parseDateTime("2014-01-30 00:00:00");
		long v14_ed = TimeUtils.parseDateTime("2014-01-31 23:59:59");
		long now = System.currentTimeMillis();
		return (now > valentine13_sd && now < valentine13_ed) || (now > v14_sd && now < v14_ed);
	}
}
