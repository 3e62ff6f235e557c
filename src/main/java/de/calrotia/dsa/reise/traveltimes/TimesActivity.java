package de.calrotia.dsa.reise.traveltimes;

import android.content.Intent;
import android.os.Bundle;

import de.calrotia.dsa.reise.ActivityBase;
import de.calrotia.dsa.reise.MainActivity;
import de.calrotia.dsa.reise.MainFragment;
import de.calrotia.dsa.reise.groups.GroupStorage;

import dsa.suite.reise.R;

/**
 * Travel times part: hosts TimesFragment for the active stage. The other parts live in
 * MainActivity, which is shown again at the chosen page.
 */
public class TimesActivity extends ActivityBase {

	private TimesFragment mTimesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Groups and stages are read before the fragment fills its widgets from the active stage.
		GroupStorage.readGroups(getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE));
		StageStorage.readStages(getSharedPreferences(StageStorage.PREFS_NAME, MODE_PRIVATE), getPreferences(MODE_PRIVATE));
		initEvents();
		setContentView(R.layout.times_activity);
		mTimesFragment = (TimesFragment)getSupportFragmentManager().findFragmentById(R.id.times_fragment);
		initViewButtons();
		registerGestures();
	}

	@Override
	protected void switchToPart(int newPart) {
		if (newPart != TIMES_VIEW) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra(MainFragment.VIEW_TO_SHOW, newPart);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The times part is the last one, so there is nothing to move forward to.
	 */
	@Override
	protected void switchForward() {
	}

	@Override
	protected void switchBackward() {
		switchToPart(CALENDAR_VIEW);
	}

	@Override
	public void eventsRead() {
		mTimesFragment.eventsRead();
	}
}
