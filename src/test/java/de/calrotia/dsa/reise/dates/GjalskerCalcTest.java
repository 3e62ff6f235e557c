/*
 * Walks 366 days from 1.1.1033 and checks that the Gjalsker day advances by one each day, wrapping
 * from 28 to 1, and that its month name changes exactly when the day wraps.
 */
package de.calrotia.dsa.reise.dates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import de.calrotia.dsa.reise.dates.DateCalc.Calculations;

import org.junit.Test;

public class GjalskerCalcTest {

	@Test
	public void gjalskerlandDateMovesOneDayWithEveryDayAllYearRound() {
		Date date = new Date(1, 1, 1033);
		DateCalc before = DateCalc.createDateCalc(Calculations.Gjalsker, new Date(1, 1, 1033));
		for (int i = 0; i < 366; i++) {
			date.inc();
			DateCalc after = DateCalc.createDateCalc(Calculations.Gjalsker, new Date(date.getDay(), date.getMonth(), date.getYear()));
			String at = date.getDay() + "." + date.getMonth() + "." + date.getYear();
			// For example, day 28 before gives 28 % 28 + 1 = 1; the date text labels any failure.
			assertEquals(at, before.getDay() % 28 + 1, after.getDay());
			if (after.getDay() == 1)
				assertNotEquals(at, before.getMonthString(), after.getMonthString());
			else
				assertEquals(at, before.getMonthString(), after.getMonthString());
			before = after;
		}
	}
}
