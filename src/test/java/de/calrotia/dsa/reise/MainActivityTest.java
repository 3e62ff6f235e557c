/*
 * Tests the main screen. It checks the dates shown at start, choosing a reckoning for a date slot,
 * stepping the date together with its weather, typed dates read in other reckonings, Back through
 * the date history, weather rerolls and climate zones, and switching parts by buttons, menu and
 * swipes. It also covers the about dialog and the backup notice after a date is saved. Most tests
 * close with restart() to check that a choice is stored.
 */
package de.calrotia.dsa.reise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import de.calrotia.dsa.reise.traveltimes.TimesActivity;
import de.calrotia.dsa.reise.weather.Weather;

import dsa.suite.reise.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends MainScreenTest {

	private String date() {
		return text(a, R.id.dateText1);
	}

	/**
	 * Index of the flipper child shown. As the part buttons below confirm, 0 is events, 1 weather
	 * and 2 calendar.
	 */
	private int page() {
		return ((ViewFlipper)a.findViewById(R.id.viewFlipper1)).getDisplayedChild();
	}

	/**
	 * Types the year and picks the spinner position the year is read in. The idle lets both
	 * changes reach the date.
	 */
	private void type(int year, int inputCalc) {
		((EditText)a.findViewById(R.id.yearField)).setText("" + year);
		((Spinner)a.findViewById(R.id.timesSpinner)).setSelection(inputCalc);
		idle();
	}

	@Test
	public void startShowsTheMainScreen() {
		assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
		// The same start day appears in five reckonings at once, with its weekday, weather and
		// climate zone.
		assertEquals("1. Praios 1034 BF", date());
		assertEquals("1. Praios 41 Hal", text(a, R.id.dateText2));
		assertEquals("1. Praios 2526 Horas", text(a, R.id.dateText3));
		assertEquals("1. Praios 349 GE", text(a, R.id.dateText4));
		assertEquals("Laila-ar-Rashid des 25. Gottesnamen 274 Rastullah", text(a, R.id.dateText5));
		assertEquals("Wochentag: Erdstag", text(a, R.id.weekdayText));
		assertEquals("Wetter: " + State.getInstance().getWeather().getDescription(), text(a, R.id.weatherText));
		assertEquals("Gemäßigtes Klima", text(a, R.id.climateText));
	}

	@Test
	public void dateSlotReckoningIsChosenInItsDialogAndKept() throws Exception {
		// Choosing position 6 in the slot's dialog changes only that slot's reckoning. The choice
		// survives a restart, and the main date stays as it was.
		click(R.id.dateText2);
		shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).clickOnItem(6);
		assertEquals("1. Midsonnmond 2662 JL", text(a, R.id.dateText2));
		restart();
		assertEquals("1. Midsonnmond 2662 JL", text(a, R.id.dateText2));
		assertEquals("1. Praios 1034 BF", date());
	}

	@Test
	public void nextAndBackStepTheDateAndBackBringsTheEarlierWeather() throws Exception {
		// One step forward also moves the weekday.
		click(R.id.nextButton);
		assertEquals("2. Praios 1034 BF", date());
		assertEquals("Wochentag: Markttag", text(a, R.id.weekdayText));
		click(R.id.backButton);
		assertEquals("1. Praios 1034 BF", date());
		// Steps forward until the weather object changes. Back must then bring back the very
		// object shown before, not a new roll.
		Weather before;
		do {
			before = State.getInstance().getWeather();
			click(R.id.nextButton);
		} while (State.getInstance().getWeather() == before);
		click(R.id.backButton);
		assertSame(before, State.getInstance().getWeather());
		assertEquals("Wetter: " + before.getDescription(), text(a, R.id.weatherText));
		// The stepped-back date and its weather both survive a restart.
		String stepped = date();
		restart();
		assertEquals(stepped, date());
		assertEquals("Wetter: " + before.getDescription(), text(a, R.id.weatherText));

		// a change, then a day that keeps it: Back shows the changed weather, not the older one
		Weather changed;
		// These loops run until the random rolls give that pattern. The comparisons are by
		// identity, so a reroll that happens to share a description still counts as a change.
		do {
			do {
				before = State.getInstance().getWeather();
				click(R.id.nextButton);
			} while (State.getInstance().getWeather() == before);
			changed = State.getInstance().getWeather();
			click(R.id.nextButton);
		} while (State.getInstance().getWeather() != changed);
		click(R.id.backButton);
		assertSame(changed, State.getInstance().getWeather());
	}

	@Test
	public void typedDatesInHalAreConvertedAndBadOnesAreRefused() {
		// The year 41 read in position 2 gives 1034 BF, the same pairing the start screen shows
		// for Hal. The year 5 in position 3 gives 988 BF.
		type(41, 2);
		assertEquals("1. Praios 1034 BF", date());
		type(5, 3);
		assertEquals("1. Praios 988 BF", date());
		((EditText)a.findViewById(R.id.yearField)).setText("");
		assertEquals("Ungültiges Datum!", ShadowToast.getTextOfLatestToast());
		assertEquals("5", text(a, R.id.yearField));
		// The year 2480 in position 4 lands on the same 988 BF date.
		type(2480, 4);
		assertEquals("1. Praios 988 BF", date());
		// The toast is reset so the next check sees a fresh one.
		ShadowToast.reset();
		((EditText)a.findViewById(R.id.yearField)).setText("0");
		assertEquals("Ungültiges Datum!", ShadowToast.getTextOfLatestToast());
		assertEquals("2480", text(a, R.id.yearField));
		assertEquals("1. Praios 988 BF", date());
	}

	@Test
	public void backKeyStepsBackThroughTypedDatesThenLeaves() {
		// Typing 1040 adds a history entry. Back returns to 1034, rewrites the year field and
		// saves Year in the activity preferences.
		type(1040, 0);
		assertEquals("1. Praios 1040 BF", date());
		a.onBackPressed();
		assertEquals("1. Praios 1034 BF", date());
		assertEquals("1034", text(a, R.id.yearField));
		assertEquals(1034, a.getPreferences(Context.MODE_PRIVATE).getInt("Year", 0));
		assertFalse(a.isFinishing());
		// With no earlier date left, Back finishes the activity.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void rerollAndClimateZoneChangeTheWeatherPage() {
		// A reroll creates a new weather object and shows its description.
		Weather old = State.getInstance().getWeather();
		click(R.id.rollWeatherButton);
		assertNotSame(old, State.getInstance().getWeather());
		assertEquals("Wetter: " + State.getInstance().getWeather().getDescription(), text(a, R.id.weatherText));
		old = State.getInstance().getWeather();
		// Picking position 0 in the climate dialog changes the zone and rolls new weather.
		click(R.id.climateText);
		shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("Ewiges Eis", text(a, R.id.climateText));
		assertNotSame(old, State.getInstance().getWeather());
	}

	@Test
	public void climateRulesSettingSwitchesToTheEntdeckerZones() {
		// Setting wetterregeln to 1 is picked up by the running main screen, which then shows
		// another zone name and a tempText line starting with Niederschlag.
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		((ListPreference)settings.findPreference("wetterregeln")).setValue("1");
		idle();
		assertEquals("Zentrales Mittelreich", text(a, R.id.climateText));
		assertTrue(text(a, R.id.tempText).startsWith("Niederschlag:"));
	}

	@Test
	public void partButtonsMenuAndSwipesShowTheirPageWhichIsKept() throws Exception {
		// Each part button and the calendar menu item flip to their own page.
		click(R.id.weatherButton);
		assertEquals(1, page());
		click(R.id.calendarButton);
		assertEquals(2, page());
		click(R.id.eventsButton);
		assertEquals(0, page());
		shadowOf(a).clickMenuItem(R.id.calendarMenuItem);
		assertEquals(2, page());
		// A rightward swipe moves back one page, and a leftward swipe moves forward one page.
		swipe(a, 100, 600);
		assertEquals(1, page());
		swipe(a, 600, 100);
		assertEquals(2, page());
		// The shown page survives a restart.
		restart();
		assertEquals(2, page());
		// The calendar page is the last in the flipper. A forward swipe from it, and the times
		// button, both start TimesActivity instead of flipping.
		swipe(a, 600, 100);
		assertEquals(TimesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(R.id.timesButton);
		assertEquals(TimesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutDialogClosesWithOkAndExitFinishes() {
		shadowOf(a).clickMenuItem(R.id.aboutMenuItem);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The about dialog's OK button dismisses it, and the exit menu item finishes the activity.
		about.findViewById(R.id.okButton).performClick();
		assertFalse(about.isShowing());
		shadowOf(a).clickMenuItem(R.id.exitMenuItem);
		assertTrue(a.isFinishing());
	}

	@Test
	public void savedDateReachesTheBackupManager() {
		// Stepping the date saves it, and saving must notify the backup manager, so the shadow's
		// dataChanged count differs before and after.
		BackupManager backup = new BackupManager(RuntimeEnvironment.getApplication());
		int before = shadowOf(backup).getDataChangedCount();
		click(R.id.nextButton);
		assertNotEquals(before, shadowOf(backup).getDataChangedCount());
	}
}
