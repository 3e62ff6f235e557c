/*
 * Shared base for the app's main screens. It routes four image buttons, the options menu and left
 * or right swipe gestures to abstract hooks that subclasses implement to switch the visible part.
 * It also creates the Events instance and tears it down with the activity. It listens to the
 * default preferences and passes a changed climate rule to an overridable hook. Date, calculation
 * mode and weather are written to this activity's private preferences under keys that end with the
 * active group's suffix, so each group keeps its own values; saveDate also asks the backup service
 * to collect the change when that service can be loaded.
 */
package de.calrotia.dsa.reise;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.weather.Climate;
import de.calrotia.dsa.reise.weather.Weather;

import dsa.suite.reise.R;

import java.util.ArrayList;

/** Basisklasse mit gemeinsamer Funktionalität:
 * Verwaltung von Events, Anzeige verschiedener Teile (Kalender, Wetter, Ereignisse, Zeitberechnung)
 * über Buttons, Optionsmenü,
 * Speichern von Datum + Wetter,
 * Abspeichern von Preferences
 */
public abstract class ActivityBase extends FragmentActivity implements Events.IEventsConsumer, SharedPreferences.OnSharedPreferenceChangeListener  {
	

	/**
	 * Part indices passed to switchToPart: events is 0, weather 1, calendar 2 and times 3, so the
	 * numbering does not follow the declaration order.
	 */
	public static final int CALENDAR_VIEW = 2;
	public static final int WEATHER_VIEW = 1;
	public static final int EVENTS_VIEW = 0;
	public static final int TIMES_VIEW = 3;
	
	protected ImageButton calendarButton;
	protected ImageButton weatherButton;
	protected ImageButton eventsButton;
	protected ImageButton timesButton;
	
	static protected final String DATE_PREF = "Date";
	
	/**
	 * Key prefixes for the stored date; each is joined with the active group's suffix, so for a
	 * suffix S the year is stored under "Year" + S.
	 */
	static protected final String YEAR_PREF = "Year";
	static protected final String MONTH_PREF = "Month";
	static protected final String DAY_PREF = "Day";
	static protected final String DATECALC_PREF = "DateCalc";
	/**
	 * Weather keys follow the same scheme: the current weather is saved under "_CUR" + S and the
	 * remembered last weather under "_LAST" + S, each with a "Has..." flag beside it.
	 */
	static protected final String CUR_WEATHER = "_CUR";
	static protected final String LAST_WEATHER = "_LAST";
	static protected final String HAS_LAST_WEATHER = "HasLastWeather";
	static protected final String HAS_WEATHER = "HasWeather";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same default preferences are unregistered in onDestroy; the climate rule key read in
		// onSharedPreferenceChanged lives there.
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		p.registerOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * Subclasses call this to create Events with this activity as both the context and the
	 * consumer; true is passed here, while onNewIntent passes false.
	 */
	protected void initEvents() {
		Events.createInstance(this, this, true);
	}
	
	/**
	 * Shows the part named by one of the *_VIEW constants; the view buttons, the menu entries and
	 * the gesture handlers all end up calling these hooks.
	 */
	protected abstract void switchToPart(int newPart);
	
	
	@Override
	protected void onDestroy() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		p.unregisterOnSharedPreferenceChangeListener(this);
		// Events is destroyed before super.onDestroy, matching its creation in initEvents.
		Events.destroyInstance();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only re-creates Events with false as the last argument; the new intent itself is neither
		// stored nor read here.
		Events.createInstance(this, this, false);
	}	

	/**
	 * Needs the layout to be set first: each lookup is cast to ImageButton and gets a listener at
	 * once, so a missing id fails at setOnClickListener.
	 */
	protected void initViewButtons() {
		calendarButton = (ImageButton)doFindViewById(R.id.calendarButton);
		calendarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToPart(CALENDAR_VIEW);
			}
		});

		weatherButton = (ImageButton)doFindViewById(R.id.weatherButton);
		weatherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToPart(WEATHER_VIEW);
			}
		});

		eventsButton = (ImageButton)doFindViewById(R.id.eventsButton);
		eventsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToPart(EVENTS_VIEW);
			}
		});

		timesButton = (ImageButton)doFindViewById(R.id.timesButton);
		timesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToPart(TIMES_VIEW);
			}
		});				
	}
	
	/**
	 * Lookup used by initViewButtons; it is protected and not final, so a subclass can override
	 * where the views are searched.
	 */
	protected View doFindViewById(int id) {
		return findViewById(id);
	}	

	/**
	 * Static tri-state flags: null until the first probe, then true or false for the rest of the
	 * process, so each wrapper probe runs at most once.
	 */
	private static Boolean sSearchViewAvailable = null;
	private static Boolean sBackupManagerAvailable = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.optionsmenu, menu);
		
		// Any Throwable from the probe, errors included, marks the search view as unavailable; the
		// inflated search item is then left unconfigured.
		if(sSearchViewAvailable == null) { // checking available first time
			try {
				SearchViewWrapper.checkAvailable();
				sSearchViewAvailable = true;
			} catch(Throwable t) {
				sSearchViewAvailable = false;
			}
		}
		if(sSearchViewAvailable) {
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchViewWrapper.configureSearchView(menu.findItem(R.id.searchMenuItem), searchManager, getComponentName());
		}
		
		return true;
	}
	
	/**
	 * Loads the gestures from the raw resource and attaches them to the overlay; both stroke
	 * colors are set to transparent so drawn gestures leave no visible trace.
	 */
	protected void registerGestures() {
		final GestureLibrary gesturelib = GestureLibraries.fromRawResource(this, R.raw.gestures);
		gesturelib.load();
		final GestureOverlayView gestureOverlay = (GestureOverlayView) findViewById(R.id.gestureOverlayView1);
		gestureOverlay.setUncertainGestureColor(Color.TRANSPARENT);
		gestureOverlay.setGestureColor(Color.TRANSPARENT);
		gestureOverlay
				.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {

					@Override
					public void onGesturePerformed(GestureOverlayView overlay,
							Gesture gesture) {
						ArrayList<Prediction> predictions = gesturelib
								.recognize(gesture);
						// Predictions are checked in list order, and only the first one scoring
						// above 1.0 is acted on; the loop stops there even if its name matches
						// neither swipe. For scores 0.8, 2.5 (swipe_right) and 3.0 (swipe_left),
						// the result is one backward switch.
						for (Prediction pred : predictions) {
							if (pred.score > 1.0) {
								if (pred.name.equals("swipe_left"))
									switchForward();
								else if (pred.name.equals("swipe_right"))
									switchBackward();
								break;
							}
						}
					}

				});
	}	

	protected abstract void switchForward();
	protected abstract void switchBackward();
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item still falls through to the superclass, and the method returns whatever
		// the superclass returns.
		switch (item.getItemId()) {
		case R.id.searchMenuItem:
			onSearchRequested();
			break;
		case R.id.groupsMenuItem:
			Intent groupsIntent = new Intent(this, GroupActivity.class);
			startActivity(groupsIntent);
			break;
		case R.id.prefsMenuItem:
			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			break;
		case R.id.aboutMenuItem:
			// Goes through onCreateDialog below with the ABOUT id.
			showDialog(ABOUT);
			break;
		case R.id.exitMenuItem:
			finish();
			break;
		case R.id.eventsMenuItem:
			switchToPart(EVENTS_VIEW);
			break;
		case R.id.weatherMenuItem:
			switchToPart(WEATHER_VIEW);
			break;
		case R.id.calendarMenuItem:
			switchToPart(CALENDAR_VIEW);
			break;
		case R.id.timesMenuItem:
			switchToPart(TIMES_VIEW);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dialog id for the about box, used by onOptionsItemSelected and onCreateDialog.
	 */
	static protected final int ABOUT = 53;	
	
	protected void climateRuleSelected(int which) {
		// overridden by subclasses that react to a changed climate rule
	}
	
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the climate rule key is handled. The value is read from the default preferences
		// with "0" as the default and parsed with Integer.parseInt, so a stored "2" calls
		// climateRuleSelected(2).
		if(key.equals("wetterregeln")) {
			String newClimate = PreferenceManager.getDefaultSharedPreferences(this).getString(key, "0");
			int which = Integer.parseInt(newClimate);
			climateRuleSelected(which);
		}
	}	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;
		switch(id) {
		case ABOUT:
			// Declared final so the OK listener can dismiss it; showDialog keeps the created
			// dialog, so this branch runs once per activity instance.
			final Dialog dlg = new Dialog(this);
			dlg.setContentView(R.layout.about);
			dlg.setTitle(R.string.app_name);
			Button okButton = (Button) dlg.findViewById(R.id.okButton);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			result = dlg;
			break;
		default:
			// Ids other than ABOUT are handed to the superclass.
			result = super.onCreateDialog(id);
		}
		return result;
	}	
	
	/**
	 * Writes into the caller's editor without committing; saveDate commits. HAS_WEATHER is always
	 * set to true, while HAS_LAST_WEATHER records whether a last weather exists, and the _LAST
	 * entries are written only when it does.
	 */
	public void saveWeather(SharedPreferences.Editor edit) {
		// With a group suffix S, the keys used are "HasWeather"+S, "_CUR"+S, "HasLastWeather"+S
		// and "_LAST"+S.
		edit.putBoolean(HAS_WEATHER + Groups.getInstance().getActiveGroupSuffix(), true);
		State.getInstance().getWeather().save(edit, CUR_WEATHER + Groups.getInstance().getActiveGroupSuffix());
		Weather lastWeather = State.getInstance().getLastWeather();
		edit.putBoolean(HAS_LAST_WEATHER + Groups.getInstance().getActiveGroupSuffix(), lastWeather != null);
		if(lastWeather != null) {
			lastWeather.save(edit, LAST_WEATHER + Groups.getInstance().getActiveGroupSuffix());
		}
	}	
	
	/**
	 * Puts day, month, year, the input calculation's ordinal and the weather into one editor,
	 * commits synchronously, and only then requests a backup. Because the ordinal is stored, the
	 * saved value depends on the enum's declaration order.
	 */
	public void saveDate() {
		Date curDate = State.getInstance().getDate();
		
		// getPreferences uses a file named after the concrete activity class, so these values
		// belong to that subclass and not to the default preferences.
		SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
		edit.putInt(YEAR_PREF + Groups.getInstance().getActiveGroupSuffix(), curDate.getYear());
		edit.putInt(MONTH_PREF + Groups.getInstance().getActiveGroupSuffix(), curDate.getMonth());
		edit.putInt(DAY_PREF + Groups.getInstance().getActiveGroupSuffix(), curDate.getDay());
		edit.putInt(DATECALC_PREF + Groups.getInstance().getActiveGroupSuffix(), State.getInstance().getInputCalc().ordinal());
		saveWeather(edit);
		edit.commit();
		requestBackup();
	}
	
	public void maybeChangeWeather() {
		// check if weather must be changed
		Weather w = State.getInstance().getWeather();
		Weather newWeather = Climate.changeWeather(w, 
					State.getInstance().getClimate(), 
					State.getInstance().getDate().getMonth());
		// Compares references: only a different object counts as a change. The old weather is kept
		// as last weather either way, so a step back restores the weather of that day.
		State.getInstance().setLastWeather(w);
		if(newWeather != w) {
			State.getInstance().setWeather(newWeather);
		}
	}
	
	/**
	 * Unlike maybeChangeWeather, this replaces the current weather with a fresh roll for the
	 * current month and does not keep it as last weather; nothing is stored until saveDate or
	 * saveWeather runs.
	 */
	public void rerollWeather() {
		Weather w = Climate.rollWeather(State.getInstance().getClimate(), State.getInstance().getDate().getMonth());
		State.getInstance().setWeather(w);
	}
	
	/**
	 * Created on the first backup request with the application context and reused after that.
	 */
	private BackupManagerWrapper mBackupManagerWrapper = null; 
	
	/**
	 * Probes the wrapper once per process, like the search view check; when it is unavailable,
	 * backup requests are dropped without notice.
	 */
	public void requestBackup() {
		if(sBackupManagerAvailable == null) { // checking available first time
			try {
				BackupManagerWrapper.checkAvailable();
				sBackupManagerAvailable = true;
			} catch(Throwable t) {
				sBackupManagerAvailable = false;
			}
		}		
		if(sBackupManagerAvailable) {
			if(mBackupManagerWrapper == null) {
				mBackupManagerWrapper = new BackupManagerWrapper(getApplicationContext());
			}
			mBackupManagerWrapper.dataChanged();
		}
	}	
	
}
