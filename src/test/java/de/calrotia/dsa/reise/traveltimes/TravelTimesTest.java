/*
 * Drives TimesActivity, which turns the active stage's travel mode, terrain, way and miles into
 * miles per day and an estimated duration. It stores every choice in the active stage and leads on
 * to other screens. Each test first launches MainActivity and pauses it, then opens the times
 * screen. The arrival test follows the outgoing intent back into MainActivity to check the date
 * and the notes.
 */
package de.calrotia.dsa.reise.traveltimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import de.calrotia.dsa.reise.AppTest;
import de.calrotia.dsa.reise.MainActivity;
import de.calrotia.dsa.reise.MainFragment;
import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

import dsa.suite.reise.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TravelTimesTest extends AppTest {

	private ActivityController<TimesActivity> controller;
	private TimesActivity t;

	@Before
	public void start() {
		launch(MainActivity.class, null).pause();
		controller = launch(TimesActivity.class, null);
		t = controller.get();
		// Lets work queued during setup run before any check.
		idle();
	}

	private void miles(String miles) {
		((EditText)t.findViewById(R.id.strecke)).setText(miles);
		// Idling lets the screen recompute the duration and update the stage before the caller
		// checks.
		idle();
	}

	private void select(int spinner, int position) {
		((Spinner)t.findViewById(spinner)).setSelection(position);
		// Idles after selecting so the spinner's listener has run before the caller checks.
		idle();
	}

	private int count(int spinner) {
		return ((Spinner)t.findViewById(spinner)).getAdapter().getCount();
	}

	@Test
	public void choicesGiveMilesPerDayAndDaysAndAreKeptInTheStage() throws Exception {
		// The default choices give 33 miles a day, so 66 miles is 66 / 33 = 2 days.
		assertEquals("33.0", text(t, R.id.milesPerDayTextView));
		miles("66");
		assertEquals("ca. 2 Tage", text(t, R.id.durationTextView));
		miles("abc");
		// Text that is not a whole number is refused with a toast.
		assertEquals("Bitte eine ganze Zahl eingeben!", ShadowToast.getTextOfLatestToast());

		select(R.id.movementSpinner, TravelMode.Schiff.ordinal());
		// By ship the terrain spinner has two entries and the way label becomes "Fahrzeug:";
		// terrain 1 then offers six choices.
		assertEquals(2, count(R.id.gelaendeSpinner));
		assertEquals("Fahrzeug:", text(t, R.id.wegTextView));
		select(R.id.gelaendeSpinner, 1);
		assertEquals(6, count(R.id.waySpinner));
		select(R.id.waySpinner, 2);
		miles("300");
		// Each choice has already been written into the active stage.
		Stage stage = Stages.getInstance().getActiveStage();
		assertEquals(TravelMode.Schiff, stage.getTravelMode());
		assertEquals(1, stage.getTerrain());
		assertEquals(2, stage.getWayOrShip());
		assertEquals(300, stage.getMiles());
		// Kept to compare after the restart.
		String perDay = text(t, R.id.milesPerDayTextView);

		controller.pause().stop().destroy();
		// After the teardown, freshProcess and start build the screen again, which must show the
		// stage's stored choices and the same miles per day.
		freshProcess();
		start();
		assertEquals(TravelMode.Schiff.ordinal(), ((Spinner)t.findViewById(R.id.movementSpinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner)t.findViewById(R.id.waySpinner)).getSelectedItemPosition());
		assertEquals("300", text(t, R.id.strecke));
		assertEquals(perDay, text(t, R.id.milesPerDayTextView));
	}

	@Test
	public void anotherTravelModeStartsItsChoicesAfreshAndDaysRoundToHalves() {
		select(R.id.gelaendeSpinner, 3);
		// Terrain 3 offers three ways in the starting mode.
		assertEquals(3, count(R.id.waySpinner));
		select(R.id.movementSpinner, TravelMode.Schnee.ordinal());
		// Changing the mode resets terrain to 0, both in the spinner and in the stage, and
		// relabels the weather spinner.
		assertEquals(0, ((Spinner)t.findViewById(R.id.gelaendeSpinner)).getSelectedItemPosition());
		assertEquals(4, count(R.id.waySpinner));
		assertEquals("Hilfsmittel:", text(t, R.id.wetterTextView));
		assertEquals(0, Stages.getInstance().getActiveStage().getTerrain());

		select(R.id.movementSpinner, TravelMode.Fussmarsch.ordinal());
		// 33 miles a day
		miles("40");
		// At 33 a day, 40 miles is about 1.21 days and shows 1, 50 is about 1.52 and shows 1 1/2,
		// and 60 is about 1.82 and shows 2, so days round to the nearest half.
		assertEquals("ca. 1 Tage", text(t, R.id.durationTextView));
		miles("50");
		assertEquals("ca. 1 1/2 Tage", text(t, R.id.durationTextView));
		miles("60");
		assertEquals("ca. 2 Tage", text(t, R.id.durationTextView));
	}

	@Test
	public void arrivalAdvancesTheDateByWholeDaysAndNotesThePlace() {
		// 50 miles at 33 a day is about 1.5 days.
		miles("50");
		t.findViewById(R.id.toEventButton).performClick();
		idle();
		// no place, no arrival
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming without a place keeps the screen open.
		assertFalse(t.isFinishing());
		t.findViewById(R.id.toEventButton).performClick();
		idle();
		AlertDialog ask = (AlertDialog)ShadowDialog.getLatestDialog();
		((EditText)shadowOf(ask).getView()).setText("Gareth");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(t.isFinishing());
		Intent intent = shadowOf(t).getNextStartedActivity();
		MainActivity main = launch(MainActivity.class, intent).get();
		// The date moves by two whole days, from 1. to 3. Praios 1034 BF, and the place goes into
		// the notes.
		assertEquals("3. Praios 1034 BF", text(main, R.id.dateText1));
		assertEquals("Ankunft: Gareth", text(main, R.id.notesText));
		assertEquals(0, intent.getIntExtra(MainFragment.VIEW_TO_SHOW, -1));
		// Back brings the date back to 1. Praios.
		main.onBackPressed();
		assertEquals("1. Praios 1034 BF", text(main, R.id.dateText1));
	}

	@Test
	public void manageStagesAndPartButtonsAndSwipeLeaveTheTimesScreen() {
		t.findViewById(R.id.manageStagesButton).performClick();
		// Managing stages opens the stage list; the weather button opens MainActivity at view 1
		// and finishes the times screen.
		assertEquals(StagesActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		t.findViewById(R.id.weatherButton).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra(MainFragment.VIEW_TO_SHOW, -1));
		assertTrue(t.isFinishing());
		swipe(t, 100, 600);
		// The swipe leads to view 2.
		assertEquals(2, shadowOf(t).getNextStartedActivity().getIntExtra(MainFragment.VIEW_TO_SHOW, -1));
	}
}
