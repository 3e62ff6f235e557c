/*
 * Tests the group screen and the per-group state of the other screens. The first test adds,
 * renames, selects and deletes groups, and reads them back after the screen is destroyed. The
 * second checks that the main and travel-times screens follow the active group, including its
 * date, its notes and its own Back history. Groups are changed while the other screens are paused
 * and are picked up when they resume.
 */
package de.calrotia.dsa.reise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.traveltimes.TimesActivity;

import dsa.suite.reise.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupsTest extends AppTest {

	/**
	 * Controller of the currently open group screen; each openGroups call replaces it.
	 */
	private ActivityController<GroupActivity> groups;

	private GroupActivity openGroups() {
		groups = Robolectric.buildActivity(GroupActivity.class).setup();
		return groups.get();
	}

	private void closeGroups() {
		groups.pause().stop().destroy();
	}

	/** Types name into the dialog that the button opens and presses OK. */
	private void enterName(int button, String name) {
		groups.get().findViewById(button).performClick();
		// The idle lets the dialog show before it is taken as the latest one.
		idle();
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		// The dialog's custom view is the name field itself.
		EditText input = (EditText)shadowOf(dialog).getView();
		input.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Rows show the adapter item's text, which marks the active group with " (aktiv)".
	 */
	private String row(int i) {
		ListView list = (ListView)groups.get().findViewById(R.id.groupsList);
		return list.getAdapter().getItem(i).toString();
	}

	@Test
	public void groupsAreAddedRenamedSelectedAndDeleted() {
		openGroups();
		// Deleting is disabled while only one group exists.
		assertFalse(groups.get().findViewById(R.id.deleteButton).isEnabled());
		// An empty name is refused with a toast and adds no group.
		enterName(R.id.addButton, "");
		assertEquals(groups.get().getString(R.string.noEmptyName), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Groups.getInstance().getGroups().size());
		// A newly added group takes row 1 and becomes active at once.
		enterName(R.id.addButton, "Zweite");
		assertEquals("Zweite (aktiv)", row(1));
		assertTrue(groups.get().findViewById(R.id.deleteButton).isEnabled());
		// The edit button renames the active group.
		enterName(R.id.editButton, "Nordgruppe");
		assertEquals("Nordgruppe (aktiv)", row(1));

		ListView list = (ListView)groups.get().findViewById(R.id.groupsList);
		// Clicking a row makes that group active.
		shadowOf(list).performItemClick(0);
		assertEquals("Gruppe 1 (aktiv)", row(0));
		closeGroups();

		// read back from storage
		openGroups();
		// After reopening, the renamed group is read back from storage but is no longer the active
		// one.
		assertEquals("Nordgruppe", row(1));
		// Confirming the delete removes the active group. The remaining group becomes active, and
		// deleting is disabled again.
		groups.get().findViewById(R.id.deleteButton).performClick();
		idle();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, Groups.getInstance().getGroups().size());
		assertEquals("Nordgruppe (aktiv)", row(0));
		assertFalse(groups.get().findViewById(R.id.deleteButton).isEnabled());
	}

	/** Picks a group in the group screen opened over the main screen, then returns. */
	private void selectGroup(ActivityController<MainActivity> main, int row) {
		main.pause();
		openGroups();
		shadowOf((ListView)groups.get().findViewById(R.id.groupsList)).performItemClick(row);
		closeGroups();
		// Resuming the main screen makes Events load again for the newly active group, and the
		// wait covers that load.
		main.resume();
		idleUntil(() -> Events.getInstance().isReady());
	}

	@Test
	public void mainScreenShowsTheActiveGroupsOwnStateAlsoAfterTheTravelScreen() {
		// The first group gets a typed note on the start date and a rolled note on the next day.
		ActivityController<MainActivity> main = launch(MainActivity.class, null);
		MainActivity a = main.get();
		EditText notes = (EditText)a.findViewById(R.id.notesText);
		notes.setText("Notiz der ersten Gruppe");
		a.findViewById(R.id.nextButton).performClick();
		a.findViewById(R.id.rollRandomEventButton).performClick();
		idle();
		// The travel-times screen is opened over the paused main screen, and a second group is
		// added there, which makes it active.
		main.pause();
		ActivityController<TimesActivity> times = Robolectric.buildActivity(TimesActivity.class).setup();
		times.pause();
		openGroups();
		enterName(R.id.addButton, "Zweite");
		closeGroups();
		times.resume();
		idleUntil(() -> Events.getInstance().isReady());

		// the arrival starts from the second group's date and notes into its diary
		((EditText)times.get().findViewById(R.id.strecke)).setText("50");
		times.get().findViewById(R.id.toEventButton).performClick();
		idle();
		AlertDialog ask = (AlertDialog)ShadowDialog.getLatestDialog();
		((EditText)shadowOf(ask).getView()).setText("Gareth");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The intent that the travel screen started is handed to the main screen as a new intent.
		main.newIntent(shadowOf(times.get()).getNextStartedActivity()).resume();
		times.pause().stop().destroy();
		idleUntil(() -> Events.getInstance().isReady());
		// The arrival date follows the second group's own start date, not the first group's later
		// date. The arrival note lands in the second group's diary and stays editable.
		assertEquals("3. Praios 1034 BF", text(a, R.id.dateText1));
		assertTrue(notes.isEnabled());
		assertEquals("Ankunft: Gareth", notes.getText().toString());
		// Back undoes the arrival jump through the second group's history.
		a.onBackPressed();
		assertEquals("1. Praios 1034 BF", text(a, R.id.dateText1));
		notes.setText("Notiz der zweiten Gruppe");

		// Switching back to the first group restores its last date, the day with the rolled note.
		selectGroup(main, 0);
		assertEquals("2. Praios 1034 BF", text(a, R.id.dateText1));
		// a rolled note shown after the switch stays rolled
		assertFalse(Events.getInstance().isCustomEvent(State.getInstance().getDate()));
		// The first group's earlier day still holds its typed note.
		a.findViewById(R.id.backButton).performClick();
		idle();
		assertEquals("Notiz der ersten Gruppe", notes.getText().toString());
		((EditText)a.findViewById(R.id.yearField)).setText("1040");
		idle();

		// the first group's date history is not the second's
		selectGroup(main, 1);
		// The second group's note is back.
		assertEquals("Notiz der zweiten Gruppe", notes.getText().toString());
		// Its history holds no earlier date, so Back leaves the screen while the start day stays
		// shown.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals("1. Praios 1034 BF", text(a, R.id.dateText1));
	}
}
