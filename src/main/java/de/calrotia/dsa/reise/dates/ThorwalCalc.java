/*
 * Shows a date with Thorwal month names in the same 30-day months, with the year being the base
 * year plus 1628 and "v. JL" for negative years.
 */
package de.calrotia.dsa.reise.dates;

class ThorwalCalc extends DateCalc
{
	private static String months[] = { 
			"Midsonnmond",
			"Kornmond",
			"Haimamond",
			"Schlachtmond",
			"Sturmmond",
			"Frostmond",
			"Grimmfrostmond",
			"Goidmond",
			"Friskenmond",
			"Eimond",
			"Faramond",
			"Vinmond",
			"Hranngar",
	};
	
	public ThorwalCalc(Date date)
	{
		super(date);
	}

	@Override
	public String getCalcName()
	{
		return getYear() < 0?"v. JL":"JL";
	}
	
	@Override
	public int getYear()
	{
		return m_Date.getYear() + 1628;
	}
	
	@Override
	public String getMonthString()
	{
		return months[m_Date.getMonth()-1];
	}
}
