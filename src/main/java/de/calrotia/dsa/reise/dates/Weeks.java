/*
 * Builds a day index from a year term (the base year minus 993 over a 28-year cycle), two per
 * month and the day of month. The weekday uses this index mod 7, and the moon uses it mod 28.
 */
package de.calrotia.dsa.reise.dates;

public class Weeks
{
	private static String[] sWeekDayNames = { 
		"Rohalstag",
		"Feuertag",
		"Wassertag",
		"Windstag",
		"Erdstag",
		"Markttag",
		"Praiostag"
	};
	
	private static String[] sMoonPhaseNames = { 
		"Mondphase des Kelches",
		"Mondphase des Rades",
		"Mondphase des Helms",
		"Mondphase der Toten Mada"
	};
	
	private static int getYearIndex(Date date)
	{
		int hy = date.getYear()-993;
		int res = -hy%28;
		return (res==0)?0:(28-res);
	}
	
	private static int getMonthIndex(Date date)
	{
		// Each 30-day month moves both cycles on by 2, since 30 mod 7 and 30 mod 28 are both 2.
		return (date.getMonth()-1)*2;
	}
	
	private static int getDayIndex(Date date)
	{
		return getYearIndex(date) + getMonthIndex(date) + date.getDay(); 
	}
	
	public static int getWeekDay(Date date)
	{
		return (4+(getDayIndex(date)%7))%7+1;
	}

	public static String getWeekDayString(Date date)
	{
		return sWeekDayNames[getWeekDay(date)-1];
	}
	
	public static int getMoonIndex(Date date)
	{
		return (14+(getDayIndex(date)%28))%28;
	}
	
	public static String getMoonPhase(Date date)
	{
		int idx = getDayIndex(date);
		idx = idx % 28;
		if(idx == 0)
			idx = 28;
		// Index 4-10 gives phase 0, 11-17 phase 1, 18-24 phase 2, and 25-28 and 1-3 phase 3.
		int week = (idx-4)/7;
		// the first three days of the cycle still belong to the last phase
		if(idx < 4)
			week = 3;
		return sMoonPhaseNames[week];
	}
}
