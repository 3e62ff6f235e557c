/*
 * Maps base years to a reckoning shifted by a fixed offset, optionally without a year zero and
 * optionally counted backwards. parseDate undoes getYear and writes the result into the Date it
 * holds, then returns that same Date.
 */
package de.calrotia.dsa.reise.dates;

class StandardCalc extends DateCalc
{
	private final int m_Offset;
	private final boolean m_HasYearZero;
	private final String m_Name;
	private final boolean m_DateIsBefore;
	
	public StandardCalc(Date date, int offset, boolean hasYearZero, String name, boolean dateIsBefore)
	{
		super(date);
		m_Offset = offset;
		m_HasYearZero = hasYearZero;
		m_Name = name;
		m_DateIsBefore = dateIsBefore;
	}
	
	@Override
	public String getCalcName()
	{
		return getYear() < 0?"v. " + m_Name:m_Name;
	}
	
	@Override
	public int getYear()
	{
		int y = m_Date.getYear() - m_Offset;
		// With Horas, offset -1492 and no year zero, base year -1492 gives 0, then -1, shown as 1
		// v. Horas.
		if(y <= 0 && !m_HasYearZero)
			y--;
		if(m_DateIsBefore)
			y = -y;
		return y;
	}
	
	@Override
	public Date parseDate()
	{
		int y = m_Date.getYear();
		if(m_DateIsBefore)
			y = -y;
		if(y == 0 && !m_HasYearZero)
			return null;
		else
		{
			if((y < 0) && !m_HasYearZero)
				y++;
			y += m_Offset;
			m_Date.setYear(y);
			return m_Date;
		}
	}
}
