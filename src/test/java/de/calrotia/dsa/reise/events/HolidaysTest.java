/*
 * Checks the holiday names Holidays reports for a given day, month and year, both for fixed dates
 * and for dates tied to week days, which shift from one year to the next.
 */
package de.calrotia.dsa.reise.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.calrotia.dsa.reise.dates.Date;

import java.util.List;

import org.junit.Test;

public class HolidaysTest {

	private static List<String> on(int day, int month, int year) {
		return Holidays.getInstance().getHolidays(new Date(day, month, year));
	}

	@Test
	public void fixedHolidaysCoverTheirDaysFromTheirFirstYear() {
		assertEquals(List.of("Hexennacht (teilweise)", "Sommersonnwende (Praios)", "Madatag"), on(1, 1, 1034));
		assertEquals(List.of(), on(11, 1, 1034));
		// Theaterfestspiele from 1 Rondra last seven days
		assertTrue(on(7, 2, 1034).contains("Theaterfestspiele (Arivor, Kuslik, Vinsalt)"));
		assertFalse(on(8, 2, 1034).contains("Theaterfestspiele (Arivor, Kuslik, Vinsalt)"));
		// held since 1011 BF
		assertTrue(on(8, 2, 1011).contains("Trauertag anlässlich Bosparans Fall (Horasreich)"));
		assertFalse(on(8, 2, 1010).contains("Trauertag anlässlich Bosparans Fall (Horasreich)"));
	}

	@Test
	public void weekDayHolidaysFollowTheWeekDaysOfTheYear() {
		// the first Erdstag of Praios
		assertTrue(on(1, 1, 1034).contains("Madatag"));
		// The first Erdstag of Praios is the 1st in 1034 but the 7th in 1035, so the week days do
		// not fall on the same dates each year.
		assertFalse(on(1, 1, 1035).contains("Madatag"));
		assertTrue(on(7, 1, 1035).contains("Madatag"));
		// seven days from the first Rohalstag of Travia
		assertFalse(on(4, 4, 1034).contains("Markt und Spiele (Lowangen)"));
		assertTrue(on(5, 4, 1034).contains("Markt und Spiele (Lowangen)"));
		assertTrue(on(11, 4, 1034).contains("Markt und Spiele (Lowangen)"));
		assertFalse(on(12, 4, 1034).contains("Markt und Spiele (Lowangen)"));
		// the last Praiostag of Travia, counted back from its end
		assertTrue(on(25, 4, 1034).contains("Purgatoria"));
		assertFalse(on(18, 4, 1034).contains("Purgatoria"));
		assertTrue(on(24, 4, 1035).contains("Purgatoria"));
	}
}
