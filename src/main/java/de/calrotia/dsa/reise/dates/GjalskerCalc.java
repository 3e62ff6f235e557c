/*
 * Shows a date as a count of 28-day moons from 19 Ingerimm of base year -1370; dates before that
 * store -1 and are invalid. The constructor turns the Date into days since the start at 365 per
 * base year, and getYear, getMonthString and getDay split that count into 364-day years and
 * thirteen moons.
 */
package de.calrotia.dsa.reise.dates;

class GjalskerCalc extends DateCalc
{
	private String months[] = { 
			"Mond des Blutes",
			"Siegesmond",
			"Trauermond",
			"Mond des Bundes",
			"Mond des Schaffens",
			"Mond des Sturms",
			"Mond der Stille",
			"Mond des Hungers",
			"Mond der Jagd",
			"Göttermond",
			"Mond des Udûn",
			"Mond der Niederkunft",
			"Ahnenmond",
	};
	
	// -1 = not valid
	private long m_DaysSinceBegin;
	
	@Override
	public String getCalcName()
	{
		return "gS";
	}
	
	@Override
	public boolean isValid()
	{	
		return m_DaysSinceBegin >= 0;
	}
	
	public GjalskerCalc(Date date)
	{
		super(date);
		
		if(date.getYear() < -1370)
		{
			m_DaysSinceBegin = -1;
		} else
		if(date.getYear() == -1370 && date.getMonth() < 11)
		{
			m_DaysSinceBegin = -1;
		} else 
		if(date.getYear() == -1370 && date.getMonth() == 11 && date.getDay() < 19)
		{
			m_DaysSinceBegin = -1;
		} else
		{
			int years = date.getYear() + 1370;
			if(date.getMonth() < 11 || (date.getMonth() == 11 && date.getDay() < 19))
			{
				years--;
			}

			m_DaysSinceBegin = 365L * years;
			if(date.getMonth() >= 11 && (date.getMonth() != 11 || date.getDay() >= 19))
			{
				// Days count from 19 Ingerimm as 0, so 1 Rahja is 12 and 20 Rahja -1370 is 31,
				// shown as day 4 of Siegesmond.
				if(date.getDay() >= 19)
					m_DaysSinceBegin += (date.getMonth()-11) * 30 + date.getDay() - 19;
				else
					m_DaysSinceBegin += (date.getMonth()-12) * 30 + date.getDay() + 11;				
			} else
			{
				// 19 Ingerimm to 5 Namenloser are the first 47 days of the count year.
				m_DaysSinceBegin += 47 + (date.getMonth()-1) * 30 + date.getDay() - 1;
			}
		}
	}
	
	@Override
	public int getYear()
	{
		return (int) ((m_DaysSinceBegin != -1)?(m_DaysSinceBegin / 364 + 1):-1);
	}
	
	@Override
	public String getMonthString()
	{
		return "Tag im " + months[(int) ((m_DaysSinceBegin / 28) % 13)];
	}
	
	@Override
	public int getDay()
	{
		return (int) (m_DaysSinceBegin % 28) + 1;
	}	
}
