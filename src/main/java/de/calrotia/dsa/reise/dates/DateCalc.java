/*
 * Base class and factory for showing a Date in one of several reckonings, where the Date's year is
 * kept in BF numbering. createDateCalc picks a subclass for a Calculations value and builds
 * StandardCalc from the tables below. parseDate goes the other way and turns a year given in an
 * input reckoning back into BF numbering. getFormattedDate joins day, month name, unsigned year
 * and era name through getters that subclasses override.
 */
package de.calrotia.dsa.reise.dates;

public abstract class DateCalc
{
	public enum InputCalculations
	{
		BF,
		vBF,
		Hal,
		vHal,
		Horas
	}
	
	public enum Calculations
	{
		BF,
		Hal,
		Horas,
		AlAnfa,
		Novadis,
		NostriaAndergast,
		Thorwal,
		Gjalsker,
		Amazonen
	}
	
	/**
	 * These four arrays are indexed by Calculations.ordinal(), so each must keep the enum's order
	 * and length.
	 */
	private static String[] sCalcNames = { 
		"BF",
		"Hal",
		"Horas",
		"Al'Anfa",
		"Novadis",
		"Nostria / Andergast",
		"Thorwal",
		"Gjalskerland",
		"Amazonen"
	};
	
	private static String[] sStandardNames = { 
		"BF",
		"Hal",
		"Horas",
		"GE",
		"",
		"d.U.",
		"",
		"",
		"Kurkum"
	};
	
	/**
	 * True means the reckoning has a year zero; false makes StandardCalc skip it.
	 */
	private static boolean[] sYearNulls = { 
		true,
		true,
		false,
		false,
		false,
		true,
		false,
		false,
		true
	};
	
	/**
	 * Subtracted from the base year, so base year 1000 is Hal year 1000 - 993 = 7.
	 */
	private static int[] sStandardOffsets = { 
		0,
		993,
		-1492,
		685,
		0,
		-854,
		0,
		0,
		415
	};

	public static String getTitle(Calculations calc)
	{
		return sCalcNames[calc.ordinal()];
	}
	
	public static String formatDate(Date date, Calculations calc)
	{
		return createDateCalc(calc, date).getFormattedDate();
	}

	/**
	 * The before flag makes StandardCalc negate the year, which serves the v-prefixed input
	 * reckonings.
	 */
	private static DateCalc createStandardCalc(Calculations calc, Date date, boolean before)
	{
		int index = calc.ordinal();
		return new StandardCalc(date, sStandardOffsets[index], sYearNulls[index], sStandardNames[index], before);
	}

	/**
	 * Only BF, Hal and Horas can be entered; vBF and vHal are the same reckonings with years
	 * counted backwards.
	 */
	public static DateCalc createDateCalc(InputCalculations calc, Date date)
	{
		DateCalc calcObj;
		
		switch(calc)
		{
		case Hal:
			calcObj = createStandardCalc(Calculations.Hal, date, false);
			break;
		case vHal:
			calcObj = createStandardCalc(Calculations.Hal, date, true);
			break;
		case Horas:
			calcObj = createStandardCalc(Calculations.Horas, date, false);
			break;
		case vBF:
			calcObj = createStandardCalc(Calculations.BF, date, true);
			break;
		case BF:
		default:
			calcObj = createStandardCalc(Calculations.BF, date, false);
			break;
		}
		
		return calcObj;
	}

	/**
	 * Thorwal, Gjalsker and Novadis have their own classes; the other reckonings use StandardCalc
	 * with their table row.
	 */
	public static DateCalc createDateCalc(Calculations calc, Date date)
	{
		DateCalc calcObj;
		
		switch(calc)
		{
		case Thorwal:
			calcObj = new ThorwalCalc(date);
			break;
		case Gjalsker:
			calcObj = new GjalskerCalc(date);
			break;
		case Novadis:
			calcObj = new NovadiCalc(date);
			break;
		case AlAnfa:
		case Amazonen:
		case Hal:
		case Horas:
		case NostriaAndergast:
			calcObj = createStandardCalc(calc, date, false);
			break;
		case BF:
		default:
			calcObj = createStandardCalc(Calculations.BF, date, false);
			break;
		}
		
		return calcObj;
	}

	public static Date parseDate(InputCalculations calc, int d, int m, int y)
	{
		Date result = null;
		
		// Accepts days 1-30 in months 1-12 and days 1-5 in month 13, else the result is null;
		// StandardCalc.parseDate may still return null for a year zero the reckoning lacks.
		if(m >= 1 && m <= 13 && d >= 1 && d <= 30 && (m != 13 || d <= 5))
		{
			Date date = new Date(d, m, y);
			DateCalc calcObj = createDateCalc(calc, date);
			result = calcObj.parseDate();
		}
		
		return result;
	}

	protected static String[] defaultMonths = { 
		"Praios",
		"Rondra",
		"Efferd",
		"Travia",
		"Boron",
		"Hesinde",
		"Firun",
		"Tsa",
		"Phex",
		"Peraine",
		"Ingerimm",
		"Rahja",
		"Namenloser"
	};
	
	protected Date m_Date;

	public String getFormattedDate()
	{
		if(!isValid())
			return "Ungültiges Datum.";
		// Years are shown unsigned because negative years carry a "v." era name instead.
		return getDay() + ". " + getMonthString() + " " + Math.abs(getYear()) + " " + getCalcName();
	}
	
	public abstract String getCalcName();
	
	protected DateCalc(Date date)
	{
		m_Date = date;
	}

	public int getDay()
	{
		return m_Date.getDay();
	}
	
	public int getMonth()
	{
		return m_Date.getMonth();
	}
	
	public String getMonthString()
	{
		// Months are 1-based, so month 1 is Praios at index 0.
		return defaultMonths[m_Date.getMonth()-1];
	}
	
	public int getYear()
	{
		return m_Date.getYear();
	}
	
	public boolean isValid()
	{
		return true;
	}
	
	protected Date parseDate()
	{
		return null;
	}
}
