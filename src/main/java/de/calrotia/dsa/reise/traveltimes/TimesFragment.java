/*
 * Shows the travel-time calculator for the active stage. A travel mode, terrain, way and weather
 * are picked in chained spinners, and together with a distance in miles they give miles per day
 * and an estimated duration in whole or half days. A change flows down the chain bewegung,
 * gelaende, weg, wetter, strecke: each step rebuilds the next spinner's choices from Times and, on
 * user changes, writes the value into the active Stage and stores the stages. The mListen flag
 * keeps programmatic widget updates from restarting the chain. A dialog turns the duration into an
 * arrival note on the computed date and opens the main screen there.
 */
package de.calrotia.dsa.reise.traveltimes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.calrotia.dsa.reise.ActivityBase;
import de.calrotia.dsa.reise.MainActivity;
import de.calrotia.dsa.reise.MainFragment;
import de.calrotia.dsa.reise.State;
import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.groups.Groups;

import dsa.suite.reise.R;

public class TimesFragment extends Fragment {
	TextView twStrecke;
	TextView twBewegung;
	TextView twGelaende;
	TextView twWeg;
	TextView twWetter;
	TextView twDauer;
	TextView twMeilen;
	TextView twZeit;
	Spinner spBewegung;
	Spinner spGelaende;
	EditText etStrecke;
	Spinner spWeg;
	Spinner spWetter;
	TextView twMilesPerDay;
	Button btManageStages;
	ImageButton btToEvent;
	
	private Distances mDistances;
	/**
	 * Holds the current mode, terrain, way and weather indexes and computes speeds and durations.
	 * activeStageChanged loads it from the stage before the chain reads it.
	 */
	private Times mTimes;
	/**
	 * False while code updates widgets itself. Each listener ignores callbacks while it is false
	 * and clears it while handling one, so changes made synchronously during a handler do not
	 * start the chain again.
	 */
	private boolean mListen = true;

	/**
	 * Group and stage ids seen at the last onPause, compared in onResume. Because they start at 0,
	 * the first onResume rereads the stages unless the active group id is 0.
	 */
	private int oldActiveGroupId = 0;
	private int oldActiveStageId = 0;

	/**
	 * Set once addEventHandlers has run, so eventsRead only attaches listeners if the posted call
	 * has not.
	 */
	private boolean hasAddedEventHandlers = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.traveltimes, container);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// Views are looked up in the whole activity, so these ids must be unique in its layout.
		twStrecke = (TextView) getActivity().findViewById(R.id.streckeTextView);
		twBewegung = (TextView) getActivity().findViewById(R.id.bewegungTextView);
		twGelaende = (TextView) getActivity().findViewById(R.id.gelaendeTextView);
		twWeg = (TextView) getActivity().findViewById(R.id.wegTextView);
		twWetter = (TextView) getActivity().findViewById(R.id.wetterTextView);
		twDauer = (TextView) getActivity().findViewById(R.id.dauerTextView);
		twMeilen = (TextView) getActivity().findViewById(R.id.meilenTextView);
		twZeit = (TextView) getActivity().findViewById(R.id.durationTextView);
		spBewegung = (Spinner) getActivity().findViewById(R.id.movementSpinner);
		spGelaende = (Spinner) getActivity().findViewById(R.id.gelaendeSpinner);
		etStrecke = (EditText) getActivity().findViewById(R.id.strecke);
		spWeg = (Spinner) getActivity().findViewById(R.id.waySpinner);
		spWetter = (Spinner) getActivity().findViewById(R.id.weatherSpinner);
		twMilesPerDay = (TextView) getActivity().findViewById(R.id.milesPerDayTextView);
		btManageStages = (Button) getActivity().findViewById(R.id.manageStagesButton);
		btToEvent = (ImageButton) getActivity().findViewById(R.id.toEventButton);
		// The arrival button stays disabled until events are loaded; eventsRead enables it.
		if (!Events.getInstance().isReady()) {
			btToEvent.setEnabled(false);
		}
		mDistances = new Distances();
		mTimes = new Times();
		// Fills mTimes and the widgets from the active stage before any listener exists, so this
		// first fill stores nothing.
		activeStageChanged();
		// Listeners are attached in a posted Runnable, which runs after this method returns and
		// after the work already queued ahead of it.
		spBewegung.post(new Runnable() {
			@Override
			public void run() {
				addEventHandlers();
			}
		});
	}

	private void addEventHandlers() {
		// Each listener follows one pattern: act only while mListen is true, clear it while
		// calling the matching changed method with keepSelection and forceChange false, then set
		// it again.
		spBewegung.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				if(mListen)
				{
					mListen = false;
					bewegungChanged(false, false);
					mListen = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		spGelaende.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				if(mListen)
				{
					mListen = false;
					gelaendeChanged(false, false);
					mListen = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		spWeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				if(mListen)
				{
					mListen = false;
					wegChanged(false, false);
					mListen = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		spWetter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int i, long l) {
				if(mListen)
				{
					mListen = false;
					wetterChanged(false, false);
					mListen = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// Each edit of the distance field saves the parsed miles and refreshes the duration.
		etStrecke.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2,
					int i3) {
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2,
					int i3) 
			{
			}
			@Override
			public void afterTextChanged(Editable editable) 
			{
				if(mListen)
				{
					mListen = false;
					streckeChanged(false);
					mListen = true;
				}
			}
		});
		// findViewById returns null when the layout has no such button, so the click listener is
		// only attached when the button exists.
		if (btManageStages != null) {
			btManageStages.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					manageStages();
				}
			});
		}
		btToEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timeToEvent();
			}


		});

		hasAddedEventHandlers = true;
	}

	private void manageStages() {
		// On return from the stage list, onResume notices a changed active stage id and reloads
		// the widgets.
		Intent intent = new Intent(getActivity(), StagesActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Recorded here so onResume can tell what changed while another screen was in front.
		oldActiveGroupId = Groups.getInstance().getActiveGroupId();
		oldActiveStageId = Stages.getInstance().getActiveStageId();
	}

	@Override
	public void onResume() {
		super.onResume();
		// adjust fields to current stage
		if (Groups.getInstance().getActiveGroupId() != oldActiveGroupId) {
			// different group => different stages => read again
			StageStorage.readStages(getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE), getActivity()
					.getPreferences(Context.MODE_PRIVATE));
			// The stages must be reread first, because activeStageChanged reads the active stage
			// of the newly loaded list.
			activeStageChanged();
			// An arrival starts from the new group's date and notes into its diary.
			SharedPreferences main = getActivity().getSharedPreferences(MainActivity.class.getName(), Context.MODE_PRIVATE);
			// The date keys carry the group suffix, so each group keeps its own day, month and
			// year. The defaults apply when the group has none stored.
			String suffix = Groups.getInstance().getActiveGroupSuffix();
			State.getInstance().setDate(new Date(main.getInt("Day" + suffix, 1), main.getInt("Month" + suffix, 1), main.getInt("Year" + suffix, 1034)), false);
			// Disabled again until the new group's events are ready; eventsRead re-enables it.
			btToEvent.setEnabled(false);
			Events.getInstance().activeGroupChanged();
		} else if (Stages.getInstance().getActiveStageId() != oldActiveStageId) {
			// Same group but another stage: the widgets are reloaded from it without rereading
			// storage.
			activeStageChanged();
		} else {
			// maybe distances changed
			streckeChanged(true);
		}
	}

	public void activeStageChanged() {
		// All four indexes go into mTimes first, because bewegungChanged(true, false) and the
		// steps after it select spinner items from mTimes rather than reading the spinners.
		// mListen stays false for the whole refresh, and keepSelection true means nothing is
		// written back.
		mListen = false;
		Stage activeStage = Stages.getInstance().getActiveStage();
		mTimes.setTravelMode(activeStage.getTravelMode());
		mTimes.setTerrain(activeStage.getTerrain());
		mTimes.setWay(activeStage.getWayOrShip());
		mTimes.setWeather(activeStage.getWeatherOrTool());
		etStrecke.setText("" + activeStage.getMiles());
		spBewegung.setSelection(activeStage.getTravelMode().ordinal());
		bewegungChanged(true, false);
		mListen = true;
	}

	private void bewegungChanged(boolean keepSelection, boolean forceChange) {
		// With keepSelection false the value comes from the spinner. An unchanged index without
		// forceChange returns early, so a repeated callback for the same item leaves the dependent
		// spinners alone.
		if (!keepSelection) {
			int newValue = spBewegung.getSelectedItemPosition();
			if (newValue == mTimes.getTravelMode().ordinal()
					&& !forceChange)
				return;
			mTimes.setTravelMode(Times.TravelMode.values()[newValue]);
			// save travel mode in stage
			Stage stage = Stages.getInstance().getActiveStage();
			stage.setTravelMode(Times.TravelMode.values()[newValue]);
			// Persists the updated stage to the stage preferences.
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(editor);
		}
		// Terrain choices depend on the travel mode, so the adapter is rebuilt on each call. The
		// way and weather labels also change with the mode.
		ArrayAdapter<CharSequence> adapterG = new ArrayAdapter<CharSequence>(
				getActivity(), android.R.layout.simple_spinner_item,
				mTimes.getTerrains());
		adapterG
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGelaende.setAdapter(adapterG);
		twWeg.setText(mTimes.getWayLabel());
		twWetter.setText(mTimes.getWeatherLabel());
		// On a user change the terrain resets to the first entry. For example, switching the mode
		// from index 0 to 2 selects terrain 0, and the forced calls below then also reset way and
		// weather to 0 and save them.
		spGelaende.setSelection(keepSelection ? mTimes
				.getTerrain() : 0);
		// forceChange is true because an index in the new list may equal the old one while naming
		// a different choice, and it must still be saved.
		gelaendeChanged(keepSelection, true);
	}

	private void gelaendeChanged(boolean keepSelection, boolean forceChange) {
		if (!keepSelection) {
			int newValue = spGelaende.getSelectedItemPosition();
			if (newValue == mTimes.getTerrain()
					&& !forceChange)
				return;
			mTimes.setTerrain(newValue);
			// save terrain in stage
			Stage stage = Stages.getInstance().getActiveStage();
			stage.setTerrain(newValue);
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(editor);
		}
		// Way choices depend on the terrain. They are rebuilt, reset to index 0 on user changes,
		// and passed down with forceChange.
		ArrayAdapter<CharSequence> adapterW = new ArrayAdapter<CharSequence>(
				getActivity(), android.R.layout.simple_spinner_item,
				mTimes.getWays());
		adapterW.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spWeg.setAdapter(adapterW);
		spWeg.setSelection(keepSelection ? mTimes.getWay() : 0);
		wegChanged(keepSelection, true);
	}

	private void wegChanged(boolean keepSelection, boolean forceChange) {
		if (!keepSelection) {
			int newValue = spWeg.getSelectedItemPosition();
			if (newValue == mTimes
					.getWay() && !forceChange)
				return;
			mTimes.setWay(newValue);
			// save way in stage
			Stage stage = Stages.getInstance().getActiveStage();
			stage.setWayOrShip(newValue);
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(editor);
		}
		// Weather choices depend on the way and go through the same rebuild-and-reset step.
		ArrayAdapter<CharSequence> adapterWe = new ArrayAdapter<CharSequence>(
				getActivity(), android.R.layout.simple_spinner_item,
				mTimes.getWeatherChoices());
		adapterWe
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spWetter.setAdapter(adapterWe);
		spWetter.setSelection(keepSelection ? mTimes
				.getWeather() : 0);
		wetterChanged(keepSelection, true);
	}

	private void wetterChanged(boolean keepSelection, boolean forceChange) {
		if (!keepSelection) {
			int newValue = spWetter.getSelectedItemPosition();
			if (newValue == mTimes
					.getWeather() && !forceChange)
				return;
			mTimes.setWeather(newValue);
			// save weather in stage
			Stage stage = Stages.getInstance().getActiveStage();
			stage.setWeatherOrTool(newValue);
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(editor);
		}
		// String.format uses the default locale, so the decimal separator follows the device
		// setting.
		twMilesPerDay.setText(String.format("%.1f", mTimes.getMilesPerDay()));

		// keepSelection passes through, so a stage reload shows the stored miles while a user
		// change reparses the field.
		streckeChanged(keepSelection);
	}

	private void streckeChanged(boolean keepSelection) {
		// val stays 0 when parsing fails, so after the toast a non-integer entry is stored and
		// computed as 0 miles.
		int val = 0;
		if (!keepSelection) {
			Editable txt = etStrecke.getText();
			String vals = (txt != null ? txt.toString() : "");
			try {
				// Empty text counts as 0 and negative numbers are clamped to 0. Digits beyond int
				// range also throw NumberFormatException.
				val = vals != null && vals.length()>0 ? Integer.parseInt(vals) : 0;
				if (val < 0)
					val=0;
			} catch (NumberFormatException e) {
				Toast toast = Toast.makeText(getActivity()
						.getBaseContext(),
						"Bitte eine ganze Zahl eingeben!",
						Toast.LENGTH_SHORT);
				toast.show();
			}
			// save miles in stage
			Stage stage = Stages.getInstance().getActiveStage();
			stage.setMiles(val);
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					StageStorage.PREFS_NAME, Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(editor);
		}
		else
		{
			// Reload path: the miles come from the stage and are mirrored into the field.
			val = Stages.getInstance().getActiveStage().getMiles();
			etStrecke.setText("" + val);
		}
		double time = mTimes.calcTimeForWay(val);
		int timei = (int) time;
		// The days are rounded to the nearest half day: a fraction below 0.25 is dropped, 0.25 up
		// to below 0.75 becomes one half, and 0.75 or more adds a day. For example, 3.3 gives 3.5,
		// shown as ca. 3 1/2 Tage; 3.8 gives 4; 3.2 gives 3.
		double frac = time-timei;
		time = timei;
		// round to whole or half days
		if(frac>=0.25)
		{
			if(frac>=0.75)
				time += 1.0;
			else
				time += 0.5;
		}

		timei = (int) time;
		// After rounding the remainder is 0 or 0.5, so the 0.1 tolerance only separates whole days
		// from half days.
		if(Math.abs(time-timei)>0.1)
			twZeit.setText("ca. " + timei + " 1/2 Tage");
		else
			twZeit.setText("ca. " + timei + " Tage");

	}
	
	private void timeToEvent() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(R.string.toevent);
		alert.setMessage("Ankunftsort:");

		// Set an EditText view to get user input 
		final EditText input = new EditText(getActivity());
		// The arrival place is prefilled with the stage's end point when it has one.
		Stage stage = Stages.getInstance().getActiveStage();
		if (stage.getEnd() != null && stage.getEnd().length() > 0) {
			input.setText(stage.getEnd());
		}
		alert.setView(input);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable txt = input.getText();
				String val = (txt != null ? txt.toString() : "");
				// An empty entry closes the dialog without adding an event.
				if (val != null && val.length() > 0)
					timeToEvent(val);
			}
		});

		alert.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled - do nothing.
			}
		});

		alert.show();
	}
	
	private void timeToEvent(String endPoint) {
		// State keeps the start day; the main screen adds it to the history when it shows the arrival.
		Date date = State.getInstance().getDate();
		// A new Date is built so the inc calls below never change the object State returned.
		date = new Date(date.getDay(), date.getMonth(), date.getYear());
		int miles = Stages.getInstance().getActiveStage().getMiles();
		// Unlike the half-day display, the arrival rounds up to whole days. A trip of 3.3 days
		// gives 4 increments, so a trip shown as ca. 3 1/2 Tage arrives four days after the start
		// date.
		int days = (int)Math.ceil(mTimes.calcTimeForWay(miles));
		for (int i=0; i<days; ++i) {
			date.inc();
		}
		String oldEvent = Events.getInstance().getEvent(date);
		String newEvent = "";
		// The note is added to an existing entry on its own line rather than replacing it.
		if (oldEvent != null && oldEvent.length() != 0) newEvent = oldEvent + "\n";
		newEvent += "Ankunft: " + endPoint;
		Events.getInstance().setEvent(date, newEvent, true);

		// The main screen is asked to open the events view at the arrival date, then this activity
		// closes.
		Intent intent = new Intent(getActivity().getBaseContext(), MainActivity.class);
		intent.putExtra(MainFragment.VIEW_TO_SHOW, ActivityBase.EVENTS_VIEW);
		intent.setAction(MainFragment.ACTION_GO_TO_DATE);
		intent.putExtra(MainFragment.DATE_DATA_DAY, date.getDay());
		intent.putExtra(MainFragment.DATE_DATA_MONTH, date.getMonth());
		intent.putExtra(MainFragment.DATE_DATA_YEAR, date.getYear());

		startActivity(intent);
		getActivity().finish();

	}

	public void eventsRead() {
		// Called once events are ready. It enables the arrival button and attaches the listeners
		// if the posted call has not done so yet.
		btToEvent.setEnabled(true);
		if (!hasAddedEventHandlers) {
			addEventHandlers();
		}
	}


}
