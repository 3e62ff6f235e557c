package de.calrotia.dsa.reise;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import dsa.suite.reise.R;

/**
 * Edits the default preferences: climate rules and the route settings read by DistancesActivity
 * and Service.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
