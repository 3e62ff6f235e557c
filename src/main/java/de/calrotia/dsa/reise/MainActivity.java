package de.calrotia.dsa.reise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.groups.GroupStorage;
import de.calrotia.dsa.reise.traveltimes.TimesActivity;

import dsa.suite.reise.R;

/**
 * Main screen: hosts MainFragment with the events, weather and calendar pages and hands the
 * parts, gestures, dialogs and new intents on to it.
 */
public class MainActivity extends ActivityBase {

	private MainFragment mMainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Groups must be read before Events opens the active group's database.
		GroupStorage.readGroups(getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE));
		initEvents();
		setContentView(R.layout.main_activity);
		mMainFragment = (MainFragment)getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		initViewButtons();
		registerGestures();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another screen may have taken Events over; the fragment resumes after this and may
		// reload the events of a new group.
		Events.createInstance(this, this, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mMainFragment.handleIntent(intent);
	}

	/**
	 * Back steps through the date history first; without an earlier date it leaves as usual.
	 */
	@Override
	public void onBackPressed() {
		if (State.getInstance().historyBack()) {
			mMainFragment.updateDateInputs(State.getInstance().getInputCalc(), State.getInstance().getDate());
			saveDate();
			mMainFragment.dateChanged();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void switchToPart(int newPart) {
		if (newPart == TIMES_VIEW) {
			switchToTimesActivity();
		} else {
			mMainFragment.switchToView(newPart);
		}
	}

	public void switchToTimesActivity() {
		startActivity(new Intent(this, TimesActivity.class));
	}

	@Override
	protected void switchForward() {
		mMainFragment.switchForward();
	}

	@Override
	protected void switchBackward() {
		mMainFragment.switchBackward();
	}

	@Override
	public void eventsRead() {
		mMainFragment.eventsRead();
	}

	@Override
	protected void climateRuleSelected(int which) {
		mMainFragment.climateRuleSelected(which);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == ABOUT) {
			return super.onCreateDialog(id);
		}
		return mMainFragment.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		mMainFragment.onPrepareDialog(id, dialog);
	}
}
