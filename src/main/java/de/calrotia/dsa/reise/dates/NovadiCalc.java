/*
 * Formats a date in a year that begins on day 143 of the base year, numbered base year minus 759
 * with no year zero. Each year is five 73-day blocks of eight nine-day Gottesnamen plus one
 * Rastullahellah day.
 */
package de.calrotia.dsa.reise.dates;

class NovadiCalc extends DateCalc
{
	private static String[] days = { 
		"Laila-al-Kira",
		"Laila-al-Kadir",
		"Laila-al-Iqbal",
		"Laila-ar-Ra'ad",
		"Laila-ar-Rashid",
		"Laila-ash-Sharisa",
		"Laila-al-Mhânash",
		"Laila-as-Sefra'iz",
		"Laila-al-Hafla"
	};
	
	public NovadiCalc(Date date)
	{
		super(date);
	}
	
	@Override
	public int getMonth()
	{
		return 0;
	}
	
	@Override 
	public int getDay()
	{
		return 0;
	}
	
	@Override
	public String getFormattedDate()
	{
		int day = (m_Date.getMonth()-1) * 30 + m_Date.getDay();
		// For example 23 Hesinde is day 5*30+23 = 173, giving dayOfYear 30, name index 30%9 = 3
		// and Gottesname 30/9+1 = 4.
		int dayOfYear = (day >= 143)?day-143:day+365-143;
		int week = dayOfYear/73;
		String res;
		int dayOfWeek = week * 8 + (dayOfYear - week*73)/9;

		if(dayOfYear%73 == 72)
			res = (week+1) + ". Rastullahellah " + Math.abs(getYear()) + " " + getCalcName();
		else
			res = days[(dayOfYear-week*73)%9] + " des " + (dayOfWeek+1) + ". Gottesnamen " + Math.abs(getYear()) + " " + getCalcName();
		return res;
	}
	
	@Override
	public int getYear()
	{
		int day = (m_Date.getMonth()-1) * 30 + m_Date.getDay();
		int datYear = 143;
		int year = m_Date.getYear() - 759;
		if(day < datYear)
			year--;
		if(year <= 0)
			year--;
		return year;
	}
	
	@Override
	public String getCalcName()
	{
		return getYear() < 0?"v.d.O.":"Rastullah";
	}
}
