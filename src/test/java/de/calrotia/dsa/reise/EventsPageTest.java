/*
 * Tests the events page of the main screen. It covers notes kept per date, the holiday list,
 * rolled encounters and their category, and the search over notes, which can list several hits,
 * jump straight to one, or report none. Each test starts from the main screen launched by
 * MainScreenTest, and restart() checks what survives a new process.
 */
package de.calrotia.dsa.reise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.events.RandomEvents;

import dsa.suite.reise.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventsPageTest extends MainScreenTest {

	private EditText notes() {
		return (EditText)a.findViewById(R.id.notesText);
	}

	/**
	 * The idle lets the main-looper work started by the text change finish before the test goes
	 * on.
	 */
	private void typeYear(int year) {
		((EditText)a.findViewById(R.id.yearField)).setText("" + year);
		idle();
	}

	@Test
	public void typedNoteIsKeptForItsDateAndEmptyingDeletesIt() throws Exception {
		notes().setText("Rast am Fluss");
		// The note belongs to its date: the next day shows an empty note, and stepping back shows
		// the typed one again.
		click(R.id.nextButton);
		assertEquals("", notes().getText().toString());
		click(R.id.backButton);
		assertEquals("Rast am Fluss", notes().getText().toString());
		restart();
		assertEquals("Rast am Fluss", notes().getText().toString());
		// Emptying the note and restarting shows nothing, so an empty note is not kept for the
		// date.
		notes().setText("");
		restart();
		assertEquals("", notes().getText().toString());
	}

	@Test
	public void holidaysOfTheDayAreListed() {
		assertEquals("Hexennacht (teilweise); Sommersonnwende (Praios); Madatag", text(a, R.id.holidaysText));
		// Ten steps forward reach a day whose holiday list is empty.
		for (int i = 1; i < 11; i++)
			click(R.id.nextButton);
		assertEquals("", text(a, R.id.holidaysText));
	}

	@Test
	public void rolledEncounterAsksBeforeReplacingATypedNoteAndCategoryIsKept() throws Exception {
		// The rolled text is shown and also stored as the event of the current date.
		click(R.id.rollRandomEventButton);
		String rolled = notes().getText().toString();
		assertFalse(rolled.isEmpty());
		assertEquals(rolled, Events.getInstance().getEvent(State.getInstance().getDate()));

		// Once a note has been typed, rolling again asks first, and the negative button keeps the
		// typed note.
		notes().setText("Eigene Notiz");
		click(R.id.rollRandomEventButton);
		AlertDialog question = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals("Bisheriges Ereignis löschen?", shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("Eigene Notiz", notes().getText().toString());

		// On the next day, choosing position 4 in the category dialog shows that category's
		// description and fills the day's note. The chosen category then survives a restart.
		click(R.id.nextButton);
		click(R.id.randomCategoryView);
		shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).clickOnItem(4);
		assertEquals(RandomEvents.getCategoryDescs()[4], text(a, R.id.randomCategoryView));
		assertFalse(notes().getText().toString().isEmpty());
		restart();
		assertEquals(RandomEvents.getCategoryDescs()[4], text(a, R.id.randomCategoryView));
	}

	/**
	 * Starts the result screen the way a system search does. It waits until the screen has either
	 * finished, which happens for zero or one hit, or has set its list adapter for several hits.
	 */
	private ActivityController<SearchResultActivity> search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		ActivityController<SearchResultActivity> c = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
		idleUntil(() -> c.get().isFinishing() || c.get().getListAdapter() != null);
		return c;
	}

	@Test
	public void searchListsSeveralHitsJumpsToOneAndReportsNone() {
		// Two notes contain the first query: one on the start date and one after the year is typed
		// as 1040. The next day's note is the only hit for the second query.
		notes().setText("Ork-Überfall");
		typeYear(1040);
		notes().setText("Zwei Orks");
		click(R.id.nextButton);
		notes().setText("Drache gesichtet");
		// The main screen is closed before any search runs.
		controller.pause().stop().destroy();

		SearchResultActivity several = search("Ork").get();
		ListView list = several.getListView();
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// text2 holds the note and text1 its date, and the first row is the earlier date.
		assertEquals("Ork-Überfall", ((android.widget.TextView)list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
		assertEquals("1. Praios 1034 BF", ((android.widget.TextView)list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		// Clicking the second row starts the go-to-date action, carrying that hit's year.
		shadowOf(list).performItemClick(1);
		Intent jump = shadowOf(several).getNextStartedActivity();
		assertEquals(MainFragment.ACTION_GO_TO_DATE, jump.getAction());
		assertEquals(1040, jump.getIntExtra(MainFragment.DATE_DATA_YEAR, 0));

		// A single hit finishes the result screen at once and sends its date on. Launching the
		// main screen with that intent shows the hit's date and note.
		SearchResultActivity one = search("Drache").get();
		assertTrue(one.isFinishing());
		jump = shadowOf(one).getNextStartedActivity();
		assertEquals(2, jump.getIntExtra(MainFragment.DATE_DATA_DAY, 0));
		MainActivity shown = launch(MainActivity.class, jump).get();
		assertEquals("2. Praios 1040 BF", text(shown, R.id.dateText1));
		assertEquals("Drache gesichtet", text(shown, R.id.notesText));

		// No hit also finishes the screen, this time with the no-result action, which the main
		// screen answers with a toast.
		SearchResultActivity none = search("Zwerg").get();
		assertTrue(none.isFinishing());
		Intent back = shadowOf(none).getNextStartedActivity();
		assertEquals(MainFragment.ACTION_NO_SEARCH_RESULT, back.getAction());
		shown.onNewIntent(back);
		assertEquals("Kein passendes Ereignis gefunden.", ShadowToast.getTextOfLatestToast());

		// Each of the three queries was kept as a recent suggestion.
		Cursor recent = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://" + SuggestionProvider.AUTHORITY + "/suggestions"), null, null, null, null);
		assertEquals(3, recent.getCount());
		recent.close();
	}
}
