/*
 * Runs the main screen of a calendar and travel helper: it shows the current date held by State,
 * the date inputs in the chosen reckoning, five more reckonings, the weekday and moon, the weather
 * and climate, the day's notes and the holidays. Values are read from activity preferences whose
 * keys end in the active group's suffix, put into State, and drawn by dateChanged. User input from
 * the spinners and the year field goes through parseDate, which writes State, calls the activity
 * to reroll and save, and redraws. onActivityCreated must run first, because it looks up every
 * view that the other methods use. The click handlers pass dialog ids to getActivity().showDialog,
 * and onCreateDialog and onPrepareDialog build the dialogs for those ids.
 */
package de.calrotia.dsa.reise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.dates.DateCalc;
import de.calrotia.dsa.reise.dates.DateCalc.Calculations;
import de.calrotia.dsa.reise.dates.DateCalc.InputCalculations;
import de.calrotia.dsa.reise.dates.Weeks;
import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.events.Holidays;
import de.calrotia.dsa.reise.events.RandomEvents;
import de.calrotia.dsa.reise.events.RandomEvents.EventCategories;
import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.weather.Climate;
import de.calrotia.dsa.reise.weather.Climate.Rules;
import de.calrotia.dsa.reise.weather.Weather;

import dsa.suite.reise.R;

import java.util.ArrayList;

public class MainFragment extends Fragment
{
	/**
	 * Intent action for handleIntent: it reads the day, month and year extras (defaults 1, 1,
	 * 1024), stores that date with history, saves it and shows the events view.
	 */
	public final static String ACTION_GO_TO_DATE = "GoToDate";
	/**
	 * Intent action for handleIntent: it loads the stored state as usual and then shows a toast
	 * that no matching event was found.
	 */
	public final static String ACTION_NO_SEARCH_RESULT = "NoSearchResult";
	
	public final static String DATE_DATA_YEAR = "Date_Year";
	public final static String DATE_DATA_DAY = "Date_Day";
	public final static String DATE_DATA_MONTH = "Date_Month";
	/**
	 * Intent extra that handleIntent uses only if the action is not ACTION_GO_TO_DATE and the
	 * value lies from EVENTS_VIEW to CALENDAR_VIEW.
	 */
	public final static String VIEW_TO_SHOW = "View_To_Show";
	
	/**
	 * The group suffix is added to CLIMATE_RULE_PREF and RANDOM_CATEGORY. SHOWN_VIEW is written
	 * and read without it, so every group shares the page last shown.
	 */
	private final static String CLIMATE_RULE_PREF = "ClimateRule";
	private final static String SHOWN_VIEW = "ViewShown";
	private final static String RANDOM_CATEGORY = "RandomCategory";
	
	/**
	 * Dialog ids. Date view i opens dialog DATE_CALC_SELECTION_BASE + i, so ids 1 to 5 are used.
	 * onCreateDialog treats every id that is not 50, 51 or 52 as a reckoning choice, and subtracts
	 * this base to get the view index.
	 */
	private final static int DATE_CALC_SELECTION_BASE = 1;
	/**
	 * The ids 50 to 52 stay clear of the range 1 to 5 that the date views use.
	 */
	private final static int CLIMATE_SELECTION = 50;
	private final static int RANDOM_CATEGORY_SELECTION = 51;
	private final static int DELETE_EVENT_QUESTION = 52;
	/**
	 * Preference key for the chosen climate zone, stored per group as an int index that
	 * onCreateDialog also uses as the checked list position.
	 */
	private final static String CLIMATE_ZONE = "Climate";

	/**
	 * When false, the day, month, date-calc and year listeners ignore changes. It is cleared
	 * around every programmatic update of those inputs, so that setText does not run parseDate,
	 * which would reroll the weather and save the date again. Spinners report a selection later,
	 * and parseDate ignores inputs that still show the current date.
	 */
	private boolean m_Listen = true;
	/**
	 * Cleared while notesText is filled from code (a loaded or rolled event), so that its
	 * TextWatcher does not store that text again as typed input.
	 */
	private boolean m_ListenForEventChange = true;
	
	/**
	 * These views are looked up in onActivityCreated. They stay null before then, so no method
	 * that touches them may run earlier.
	 */
	Button forwardButton;
	Button backButton;
	Spinner daySpinner;
	Spinner monthSpinner;
	EditText yearField;	
	Spinner dateCalcSpinner;
	ViewFlipper viewFlipper;
	TextView weatherView;
	TextView windView;
	TextView temperatureView;
	TextView minTempView;
	TextView maxTempView;
	TextView climateView;
	ImageButton rollWeatherButton;
	TextView weekDayView;
	TextView moonPhaseView;
	ImageView moonView;
	EditText notesText;
	ImageButton rollRandomEventButton;
	TextView randomCategoryView;
	EditText holidaysText;
	
	/**
	 * Created in onCreateDialog for CLIMATE_SELECTION and refilled in onPrepareDialog.
	 * onPrepareDialog relies on it already existing.
	 */
	private ArrayAdapter<String> m_ClimateZonesAdapter;
	
	/**
	 * Index of the ViewFlipper child on show. The start value EVENTS_VIEW takes the flipper's
	 * first shown child to be the events page. switchForward and switchBackward step it by one, so
	 * the pages from EVENTS_VIEW to CALENDAR_VIEW must be consecutive numbers.
	 */
	private int m_Page = ActivityBase.EVENTS_VIEW;
	/**
	 * Group whose data is loaded on screen. handleIntent and onResume compare it with the active
	 * group to detect a switch made elsewhere.
	 */
	private int oldActiveGroupId = 0;
	
	/**
	 * eventsRead runs at start-up if events are ready, and again each time they reload. This flag
	 * keeps the notes watcher and the roll listener from being added twice, which would store each
	 * edit twice.
	 */
	private boolean hasAddedEventHandlers = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fields are found later through getActivity().findViewById, not through the view
		// returned here.
		View view = inflater.inflate(R.layout.main, container);
		return view;
	}
	
	/**
	 * The moon image slot has two uses: on the calendar and events pages it shows the moon phase,
	 * and on the weather page it shows the weather icon. The image is swapped only when the
	 * weather page is entered or left for one of the other two. A move between events and calendar
	 * keeps the moon picture. For example, going from weather to calendar loads the picture for
	 * Weeks.getMoonIndex of the current date.
	 */
	public void switchToView(int targetView)
	{	
		// Nothing happens when the target page is already shown, so no preference write or backup
		// request is made.
		if (m_Page != targetView)
		{
			viewFlipper.setDisplayedChild(targetView);
	
			int oldPage = m_Page;
			m_Page = targetView;	
			if ((targetView == ActivityBase.CALENDAR_VIEW || targetView == ActivityBase.EVENTS_VIEW) && oldPage == ActivityBase.WEATHER_VIEW)
			{
				moonView.setImageResource(getMoonPicture(Weeks.getMoonIndex(State.getInstance().getDate())));					
			}	
			else if (targetView == ActivityBase.WEATHER_VIEW)
			{
				moonView.setImageResource(State.getInstance().getWeather().getImgId());
			}

			// The page is saved on every real switch, so the next plain start opens on it through
			// handleIntent.
			SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
			editor.putInt(SHOWN_VIEW, targetView);
			editor.commit();
			((MainActivity)getActivity()).requestBackup();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		// The group is recorded before handleIntent runs, so that handleIntent does not treat the
		// group loaded at start-up as a switch.
		oldActiveGroupId = Groups.getInstance().getActiveGroupId();
		
		// The climate rule is set in Climate before readClimateAndWeather, which uses
		// Climate.getDefaultZone and may call Climate.rollWeather.
		readClimateRule();
		
		// Initialize UI elements
		
		forwardButton = (Button)getActivity().findViewById(R.id.nextButton);
		forwardButton.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				forwardDate();
			}
		});
		
		backButton = (Button)getActivity().findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				backwardDate();
			}
		});
		
		daySpinner = (Spinner)getActivity().findViewById(R.id.daySpinner);
		// Each input listener checks m_Listen, so that inputs set from code (updateDateInputs, a
		// value put back after a failed parse) do not start a new parse.
		daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View selectedView,
					int position, long id)
			{
				if (m_Listen)
					daySelected();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
		
		monthSpinner = (Spinner)getActivity().findViewById(R.id.monthsSpinner);
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View selectedView,
					int position, long id)
			{
				if (m_Listen)
					monthSelected();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
		
		dateCalcSpinner = (Spinner)getActivity().findViewById(R.id.timesSpinner);
		dateCalcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View selectedView,
					int position, long id)
			{
				if (m_Listen)
					dateCalcSelected();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
		
		yearField = (EditText)getActivity().findViewById(R.id.yearField);
		// afterTextChanged runs on every keystroke. An empty or non-numeric year makes parseDate
		// fail, and yearChanged then puts back the current year.
		yearField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				if (m_Listen)
					yearChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{		
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{		
			}
		});
		
		weekDayView = (TextView)getActivity().findViewById(R.id.weekdayText);
		moonPhaseView = (TextView)getActivity().findViewById(R.id.moonphaseText);
		moonView = (ImageView)getActivity().findViewById(R.id.moonView);
		
		// The five date views each show the current date in the reckoning held at the same index
		// of dateCalcs. A tap opens the dialog for choosing that view's reckoning.
		dateViews[0] = (TextView)getActivity().findViewById(R.id.dateText1);
		dateViews[1] = (TextView)getActivity().findViewById(R.id.dateText2);
		dateViews[2] = (TextView)getActivity().findViewById(R.id.dateText3);
		dateViews[3] = (TextView)getActivity().findViewById(R.id.dateText4);
		dateViews[4] = (TextView)getActivity().findViewById(R.id.dateText5);
		for (int i=0; i<5; i++)
		{
			// The anonymous listener needs a final copy of the loop index, so that each view opens
			// its own dialog id.
			final int index = i;
			dateViews[i].setOnClickListener(new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					getActivity().showDialog(DATE_CALC_SELECTION_BASE + index);
				}
			});
		}
		
		// These read the per-group reckonings, the last weather and the random category into State
		// before handleIntent calls dateChanged, which draws them.
		readDateCalcs();
		readLastWeather();
		readRandomCategory();

		// climateView must exist before handleIntent, because readClimateAndWeather writes the
		// zone title into it.
		viewFlipper = (ViewFlipper)getActivity().findViewById(R.id.viewFlipper1);
		weatherView = (TextView)getActivity().findViewById(R.id.weatherText);
		windView = (TextView)getActivity().findViewById(R.id.windText);
		temperatureView = (TextView)getActivity().findViewById(R.id.tempText);
		minTempView = (TextView)getActivity().findViewById(R.id.minTempText);
		maxTempView = (TextView)getActivity().findViewById(R.id.maxTempText);
		climateView = (TextView)getActivity().findViewById(R.id.climateText);
		climateView.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				getActivity().showDialog(CLIMATE_SELECTION);
			}
		});
		rollWeatherButton = (ImageButton)getActivity().findViewById(R.id.rollWeatherButton);
		rollWeatherButton.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				newWeather();
			}
		});
		
		notesText = (EditText)getActivity().findViewById(R.id.notesText);
		rollRandomEventButton = (ImageButton)getActivity().findViewById(R.id.rollRandomEventButton);
		
		// If events are still being read, disable event fields
		if (!Events.getInstance().isReady())
		{
			notesText.setText("Lade Daten ...");
			notesText.setEnabled(false);
			rollRandomEventButton.setEnabled(false);
		}
		else
		{
			eventsRead();
		}
		
		randomCategoryView = (TextView)getActivity().findViewById(R.id.randomCategoryView);
		randomCategoryView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().showDialog(RANDOM_CATEGORY_SELECTION);
			}
		});
		// The descriptions are indexed by the category's enum ordinal, which readRandomCategory
		// has just set.
		randomCategoryView.setText(RandomEvents.getCategoryDescs()[State.getInstance().getRandomEventCategory().ordinal()]);
		
		holidaysText = (EditText)getActivity().findViewById(R.id.holidaysText);
		// With no key listener the holidays field cannot be typed into, yet it still shows its
		// text like the other fields.
		holidaysText.setKeyListener(null);
		
		// Runs last, because it needs every view found above.
		handleIntent(getActivity().getIntent());
	}
	
	/**
	 * Three cases pick the date and page. A go-to-date action takes the date from the extras and
	 * keeps history. A valid VIEW_TO_SHOW uses the stored date and that page. Anything else uses
	 * the stored date and the page saved in SHOWN_VIEW. For example, VIEW_TO_SHOW = CALENDAR_VIEW
	 * with no action loads the stored date without history and switches to the calendar page.
	 * Inputs, climate and weather are then loaded for that date, and dateChanged redraws
	 * everything.
	 */
	public void handleIntent(Intent intent)
	{
		// A group switched on another screen is taken over first, so that the intent's date is
		// stored for that group.
		if (Groups.getInstance().getActiveGroupId() != oldActiveGroupId)
		{
			oldActiveGroupId = Groups.getInstance().getActiveGroupId();
			activeGroupChanged();
		}
		Date date = null;
    	boolean saveHistory = false;
		// The default -1 is outside the page range, so an intent without this extra uses the saved
		// page.
		int viewToShow = intent.getIntExtra(VIEW_TO_SHOW, -1);
    	int shownView;
		if (ACTION_GO_TO_DATE.equals(intent.getAction()))
		{
			shownView = ActivityBase.EVENTS_VIEW;
			
			int day = intent.getIntExtra(DATE_DATA_DAY, 1);
			int month = intent.getIntExtra(DATE_DATA_MONTH, 1);
			int year = intent.getIntExtra(DATE_DATA_YEAR, 1024);
			date = new Date(day, month, year);
			
			// The date comes from the intent, so save it to the history
			saveHistory = true;
			State.getInstance().setDate(date, saveHistory);

			((MainActivity)getActivity()).saveDate();
		}
		else if (viewToShow >= ActivityBase.EVENTS_VIEW && viewToShow <= ActivityBase.CALENDAR_VIEW)
		{
			shownView = viewToShow;
			// saveHistory is still false here, so a date read from preferences is not added to the
			// history.
			date = readCurrentDate(saveHistory);
		}
		else
		{
			shownView = getActivity().getPreferences(Context.MODE_PRIVATE).getInt(SHOWN_VIEW, ActivityBase.EVENTS_VIEW);
			date = readCurrentDate(saveHistory);
		} 		

		// The inputs are filled with m_Listen off, so loading them does not start parseDate.
		readInputCalc(date);
		readClimateAndWeather(date);
		
		// switchToView is skipped for EVENTS_VIEW, which is also the start value of m_Page.
		if (shownView != ActivityBase.EVENTS_VIEW)
			switchToView(shownView);
		
		// The redraw comes after the date, weather and page are settled, so the moon slot shows
		// the right picture for the page.
		dateChanged();	

		if (ACTION_NO_SEARCH_RESULT.equals(intent.getAction()))
			Toast.makeText(getActivity(), "Kein passendes Ereignis gefunden.", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * A stored ordinal that is too large, for example after the rule list shrank, falls back to
	 * the first rule (0).
	 */
	private void readClimateRule()
	{
		int climateRules = getActivity().getPreferences(Context.MODE_PRIVATE).getInt(CLIMATE_RULE_PREF + Groups.getInstance().getActiveGroupSuffix(), 0);
		if (climateRules >= Climate.Rules.values().length)
			climateRules = 0;
		Climate.Rules rule = Climate.Rules.values()[climateRules];
		State.getInstance().setClimateRule(rule);
		
		// Also save climate rule to standard preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("wetterregeln", "" + rule.ordinal());
		editor.commit();
		
		Climate.setRules(rule);
	}
	
	/**
	 * Date view i defaults to reckoning i, so a group with nothing stored shows the first five
	 * reckonings in order.
	 */
	private void readDateCalcs()
	{
		for (int i=0; i<5; i++)
		{
			dateCalcs[i] = Calculations.values()[getActivity().getPreferences(Context.MODE_PRIVATE).
							getInt(ActivityBase.DATE_PREF + i + Groups.getInstance().getActiveGroupSuffix(), i)];
		}
	}
	
	private void readLastWeather()
	{
		// The last weather is set in State only when the flag is stored as true.
		boolean hasLastWeather = getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(ActivityBase.HAS_LAST_WEATHER + Groups.getInstance().getActiveGroupSuffix(), false);
		if (hasLastWeather)
		{
			State.getInstance().setLastWeather(Weather.load(getActivity().getPreferences(Context.MODE_PRIVATE), ActivityBase.LAST_WEATHER + Groups.getInstance().getActiveGroupSuffix()));
		}
	}
	
	private void readRandomCategory()
	{
		int randomCategory = getActivity().getPreferences(Context.MODE_PRIVATE).getInt(RANDOM_CATEGORY + Groups.getInstance().getActiveGroupSuffix(), 0);
		State.getInstance().setRandomEventCategory(RandomEvents.EventCategories.values()[randomCategory]);
	}
	
	/**
	 * The defaults are year 1034, month 1 and day 1. Month must be 1 to 13. Day must be 1 to 30,
	 * or 1 to 5 in month 13. For example, stored month 13 with day 6 gives day 1, and stored month
	 * 0 gives month 1. The result is put into State before it is returned.
	 */
	private Date readCurrentDate(boolean saveHistory)
	{
		int year = getActivity().getPreferences(Context.MODE_PRIVATE).
				getInt(ActivityBase.YEAR_PREF + Groups.getInstance().getActiveGroupSuffix(), 1034);
		int month = getActivity().getPreferences(Context.MODE_PRIVATE).
				getInt(ActivityBase.MONTH_PREF + Groups.getInstance().getActiveGroupSuffix(), 1);
		
		// Stored values outside the valid range are replaced by the first month / day
		if (month < 1 || month > 13)
			month = 1;
		
		int day = getActivity().getPreferences(Context.MODE_PRIVATE).
				getInt(ActivityBase.DAY_PREF + Groups.getInstance().getActiveGroupSuffix(), 1);

		if (day < 1 || day > 30 || (month == 13 && day > 5))
			day = 1;
		
		Date date = new Date(day, month, year);			
		
		State.getInstance().setDate(date, saveHistory);
		
		return date;
	}
	
	/**
	 * Reads the per-group input reckoning (default ordinal 0), sets it in State, and shows the
	 * date converted into it in the spinners and year field.
	 */
	private void readInputCalc(Date date)
	{
		InputCalculations inputCalc = InputCalculations.values()[getActivity().getPreferences(Context.MODE_PRIVATE).
				getInt(ActivityBase.DATECALC_PREF+ Groups.getInstance().getActiveGroupSuffix(), 0)];
		State.getInstance().setInputCalc(inputCalc);
				
		updateDateInputs(inputCalc, date);
	}
	
	/**
	 * The zone defaults to Climate.getDefaultZone. Stored weather is loaded if the group has any;
	 * otherwise weather is rolled for the zone and the date's month. That rolled weather is only
	 * placed in State, not written here.
	 */
	private void readClimateAndWeather(Date date)
	{
		int climate = getActivity().getPreferences(Context.MODE_PRIVATE).
				getInt(CLIMATE_ZONE + Groups.getInstance().getActiveGroupSuffix(), Climate.getDefaultZone());
		State.getInstance().setClimate(climate);
		climateView.setText(Climate.getZoneTitle(climate));
		
		Weather weather;
		boolean hasWeather = getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(ActivityBase.HAS_WEATHER + Groups.getInstance().getActiveGroupSuffix(), false);
		if (hasWeather)
			weather = Weather.load(getActivity().getPreferences(Context.MODE_PRIVATE), ActivityBase.CUR_WEATHER + Groups.getInstance().getActiveGroupSuffix());
		else
			weather = Climate.rollWeather(climate, date.getMonth());
		State.getInstance().setWeather(weather);
	}
	
	@Override
	public void onPause()	
	{
		// The group is recorded at pause, so onResume sees a switch made while another screen was
		// on top.
		super.onPause();
		oldActiveGroupId = Groups.getInstance().getActiveGroupId();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (Groups.getInstance().getActiveGroupId() != oldActiveGroupId)
			activeGroupChanged();
	}
	
	/**
	 * Lets the activity turn the date input listeners off and on.
	 */
	public void setListen(boolean listen)
	{
		m_Listen = listen;
	}
	
	/**
	 * Redraws everything that depends on the date or weather. State must already hold the new date
	 * and weather.
	 */
	public void dateChanged()
	{
		updateDays();
		updateDates();
		updateWeather();
		updateEvent();
	}
	
	/**
	 * DateCalc converts the date into the input reckoning. Spinner positions are 0-based, so day 3
	 * of month 2 selects positions 2 and 1. The false argument selects without animation.
	 */
	public void updateDateInputs(InputCalculations inputCalc, Date date)
	{
		DateCalc dateCalc = DateCalc.createDateCalc(inputCalc, date);
		
		// Don't listen during calculation of new dates,
		// to avoid full recalculation of date for every step
		m_Listen = false;
		
		daySpinner.setSelection(dateCalc.getDay()-1, false);
		monthSpinner.setSelection(dateCalc.getMonth()-1, false);
		dateCalcSpinner.setSelection(inputCalc.ordinal(), false);
		
		yearField.setText("" + dateCalc.getYear());
		
		m_Listen = true;
	}
	
	/**
	 * Moon indexes 0 to 27 map to the matching drawable. Any other index shows moon0.
	 */
	private static int getMoonPicture(int index)
	{
		switch (index)
		{
		case 0:
			return R.drawable.moon0;
		case 1:
			return R.drawable.moon1;
		case 2:
			return R.drawable.moon2;
		case 3:
			return R.drawable.moon3;
		case 4:
			return R.drawable.moon4;
		case 5:
			return R.drawable.moon5;
		case 6:
			return R.drawable.moon6;
		case 7:
			return R.drawable.moon7;
		case 8:
			return R.drawable.moon8;
		case 9:
			return R.drawable.moon9;
		case 10:
			return R.drawable.moon10;
		case 11:
			return R.drawable.moon11;
		case 12:
			return R.drawable.moon12;
		case 13:
			return R.drawable.moon13;
		case 14:
			return R.drawable.moon14;
		case 15:
			return R.drawable.moon15;
		case 16:
			return R.drawable.moon16;
		case 17:
			return R.drawable.moon17;
		case 18:
			return R.drawable.moon18;
		case 19:
			return R.drawable.moon19;
		case 20:
			return R.drawable.moon20;
		case 21:
			return R.drawable.moon21;
		case 22:
			return R.drawable.moon22;
		case 23:
			return R.drawable.moon23;
		case 24:
			return R.drawable.moon24;
		case 25:
			return R.drawable.moon25;
		case 26:
			return R.drawable.moon26;
		case 27:
			return R.drawable.moon27;
		default:
			return R.drawable.moon0;
		}
	}
	
	private void updateDays()
	{
		Date currentDate = State.getInstance().getDate();
		weekDayView.setText("Wochentag: " + Weeks.getWeekDayString(currentDate));
		moonPhaseView.setText(Weeks.getMoonPhase(currentDate));
		// On the weather page the image slot shows the weather icon, so the moon picture is set
		// only on the calendar and events pages.
		if (m_Page == ActivityBase.CALENDAR_VIEW || m_Page == ActivityBase.EVENTS_VIEW)
			moonView.setImageResource(getMoonPicture(Weeks.getMoonIndex(currentDate)));					
	}
	
	/**
	 * Parallel arrays: dateViews[i] shows the current date in reckoning dateCalcs[i]. Both are
	 * filled in onActivityCreated before the first updateDates.
	 */
	TextView[] dateViews = new TextView[5];
	Calculations[] dateCalcs = new Calculations[5];
	
	/**
	 * Formats the same current date once for each of the five reckonings.
	 */
	private void updateDates()
	{		
		Date currentDate = State.getInstance().getDate();
		for (int i=0; i<5; i++)
			dateViews[i].setText(DateCalc.formatDate(currentDate, dateCalcs[i]));
	}
	
	/**
	 * Temperatures are formatted with one decimal place through String.format in the default
	 * locale.
	 */
	private void updateWeather()
	{
		Weather weather = State.getInstance().getWeather();
		if (m_Page == ActivityBase.WEATHER_VIEW)
			moonView.setImageResource(weather.getImgId());
		weatherView.setText("Wetter: " + weather.getDescription());
		windView.setText("Wind: " + weather.getWindDesc());
		temperatureView.setText(weather.getAdditionalLabel() + " " + weather.getAdditionalDesc());
		minTempView.setText("Max.: " + String.format("%.1f", weather.getMaxTemp()) + "°");
		maxTempView.setText("Min.: " + String.format("%.1f", weather.getMinTemp()) + "°");	
	}
	
	/**
	 * Event input stays disabled until eventsRead is called once Events has reloaded for the new
	 * group. The climate rule is read before readClimateAndWeather, which falls back to
	 * Climate.getDefaultZone. The history of the former group's dates is emptied, and a date
	 * loaded on a group switch is not added to it.
	 */
	public void activeGroupChanged()
	{
		notesText.setEnabled(false);
		rollRandomEventButton.setEnabled(false);
		while (State.getInstance().historyBack());
		
		// Events is told about the new group, and eventsRead later enables the disabled event
		// inputs again.
		Events.getInstance().activeGroupChanged();
		readClimateRule();
		
		readDateCalcs();
		readLastWeather();
		readRandomCategory();
		randomCategoryView.setText(RandomEvents.getCategoryDescs()[State.getInstance().getRandomEventCategory().ordinal()]);
		
		// false keeps the new group's stored date out of the history.
		Date date = readCurrentDate(false);
		readInputCalc(date);
		readClimateAndWeather(date);
		
		dateChanged();
		
		((MainActivity)getActivity()).requestBackup();
	}
	
	/**
	 * Enables the event inputs and shows the stored event for the current date.
	 * m_ListenForEventChange is off while the text is set, so that loading it does not write it
	 * back.
	 */
	public void eventsRead()
	{
		notesText.setEnabled(true);
		rollRandomEventButton.setEnabled(true);
		m_ListenForEventChange = false;
		notesText.setText(Events.getInstance().getEvent(State.getInstance().getDate()));
		m_ListenForEventChange = true;
		
		if (!hasAddedEventHandlers)
		{
			rollRandomEventButton.setOnClickListener(new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					newRandomEvent();
				}
			});

			notesText.addTextChangedListener(new TextWatcher()
			{	
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					// Typed text is stored only when both flags are on. This skips text set by
					// date updates, loads and rolls.
					if (m_Listen && m_ListenForEventChange)
					{
						Events.getInstance().setEvent(State.getInstance().getDate(), s.toString(), true);
						((MainActivity)getActivity()).requestBackup();
					}
				}
			});
		}
		hasAddedEventHandlers = true;
	}
	
	/**
	 * The notes text is refreshed only once events are ready; before then it keeps the loading
	 * text. Holidays are joined with "; " and have no trailing separator: ["A", "B"] gives "A; B",
	 * and an empty list gives an empty field.
	 */
	private void updateEvent()
	{
		if (Events.getInstance().isReady())
		{
			m_ListenForEventChange = false;
			notesText.setText(Events.getInstance().getEvent(State.getInstance().getDate()));
			m_ListenForEventChange = true;
		}
		
		ArrayList<String> holidays = Holidays.getInstance().getHolidays(State.getInstance().getDate());
		StringBuilder builder = new StringBuilder();
		for (int i=0; i<holidays.size(); i++)
		{
			builder.append(holidays.get(i));
			if (i != holidays.size()-1)
				builder.append("; ");
		}
		holidaysText.setText(builder.toString());
	}
	
	/**
	 * The inputs are redrawn with m_Listen off before the weather and save calls, so the new input
	 * values do not start parseDate. dateChanged comes last, after maybeChangeWeather.
	 */
	private void forwardDate()
	{
		State.getInstance().incDate(false);
		Date date = State.getInstance().getDate();
		updateDateInputs(State.getInstance().getInputCalc(), date);

		((MainActivity)getActivity()).maybeChangeWeather();
		((MainActivity)getActivity()).saveDate();
		
		dateChanged();
	}
	
	/**
	 * A step back restores the last weather once and then clears it. A second step back keeps the
	 * current weather, because the last weather is then null.
	 */
	private void backwardDate()
	{
		State.getInstance().decDate(false);
		Date date = State.getInstance().getDate();
		updateDateInputs(State.getInstance().getInputCalc(), date);
		
		if (State.getInstance().getLastWeather() != null)
		{
			State.getInstance().setWeather(State.getInstance().getLastWeather());
			State.getInstance().setLastWeather(null);
		}

		((MainActivity)getActivity()).saveDate();
		
		dateChanged();
	}
	
	/**
	 * Steps through the pages in number order. Past CALENDAR_VIEW it opens the times screen
	 * instead.
	 */
	public void switchForward()
	{
		if (m_Page < ActivityBase.CALENDAR_VIEW)
			switchToView(m_Page+1);
		else
			((MainActivity)getActivity()).switchToTimesActivity();
	}

	/**
	 * Does nothing on the first page.
	 */
	public void switchBackward()
	{
		if (m_Page > ActivityBase.EVENTS_VIEW)
			switchToView(m_Page-1);
	}
	
	/**
	 * The day spinner is put back to the day of the State date, converted into the current input
	 * reckoning.
	 */
	private void daySelected()
	{
		// *Don't* react to user input if date is invalid.
		// Just change back spinner, date itself was not modified
		if (!parseDate())
		{
			DateCalc dateCalc = DateCalc.createDateCalc(State.getInstance().getInputCalc(), State.getInstance().getDate());	
			m_Listen = false;
			daySpinner.setSelection(dateCalc.getDay()-1, false);
			m_Listen = true;
		}
	}
	
	private void monthSelected()
	{
		// *Don't* react to user input if date is invalid.
		// Just change back spinner, date itself was not modified
		if (!parseDate())
		{
			DateCalc dateCalc = DateCalc.createDateCalc(State.getInstance().getInputCalc(), State.getInstance().getDate());	
			m_Listen = false;
			monthSpinner.setSelection(dateCalc.getMonth()-1, false);
			m_Listen = true;
		}
	}
	
	private void yearChanged()
	{
		// *Don't* react to user input if date is invalid.
		// Just change back year field, date itself was not modified
		if (!parseDate())
		{
			DateCalc dateCalc = DateCalc.createDateCalc(State.getInstance().getInputCalc(), State.getInstance().getDate());	
			m_Listen = false;
			yearField.setText(""+dateCalc.getYear());
			m_Listen = true;
		}
	}

	/**
	 * parseDate reads the new reckoning together with the numbers still shown. A valid combination
	 * is taken as a new date in that reckoning; an invalid one puts the spinner back to the
	 * reckoning in State.
	 */
	private void dateCalcSelected()
	{
		// *Don't* react to user input if date is invalid.
		// Just change back spinner, date itself was not modified
		if (!parseDate())
		{
			// Don't listen while restoring old value
			m_Listen = false;
			dateCalcSpinner.setSelection(State.getInstance().getInputCalc().ordinal(), false);
			m_Listen = true;
		}
	}
	
	/**
	 * The zone list is cleared and refilled each time the dialog is shown, so it matches
	 * Climate.getZoneTitles at that moment.
	 */
	public void onPrepareDialog(int id, Dialog dialog)
	{
		if (id == CLIMATE_SELECTION)
		{
			m_ClimateZonesAdapter.clear();
			String[] titles = Climate.getZoneTitles();
			for (int i=0; i<titles.length; i++)
				m_ClimateZonesAdapter.add(titles[i]);
		}
			
	}
	public Dialog onCreateDialog(int id) 
	{ 
		AlertDialog alert;
		
		if (id == CLIMATE_SELECTION)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setTitle("Klimazone");
	
			m_ClimateZonesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);	        
	        // The zone index in State is used directly as the checked list position.
	        int defaultItem = State.getInstance().getClimate();
	        builder.setSingleChoiceItems(m_ClimateZonesAdapter, defaultItem, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int item)
				{
					climateSelected(item);
					dialog.dismiss();
				}
			});
	        alert = builder.create();
		}
		else if (id == RANDOM_CATEGORY_SELECTION)
		{
			final String[] items = RandomEvents.getCategoryDescs();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setTitle("Gebiet");
	        
	        int defaultItem = State.getInstance().getRandomEventCategory().ordinal();
	        builder.setSingleChoiceItems(items, defaultItem, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int item)
				{
					randomEventCategorySelected(item);
					dialog.dismiss();
				}
			});
	        alert = builder.create();
		}
		else if (id == DELETE_EVENT_QUESTION)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Yes replaces the custom event with a rolled one; No leaves it unchanged. The dialog
			// cannot be cancelled by other means.
			builder.setMessage("Bisheriges Ereignis löschen?")
			       .setCancelable(false)
			       .setPositiveButton("Ja", new DialogInterface.OnClickListener() 
			       {
			           public void onClick(DialogInterface dialog, int id) 
		               {
			        	   dialog.dismiss();
			        	   rollRandomEvent();
			           }
			       })
			       .setNegativeButton("Nein", new DialogInterface.OnClickListener()
			       {
				           public void onClick(DialogInterface dialog, int id)
				           {
				                dialog.cancel();
				           }
			       });
			
			alert = builder.create();
		}
		else
		{
			// One entry for each Calculations value, titled through DateCalc.getTitle. The list
			// position equals the enum ordinal.
			final CharSequence[] items = new CharSequence[Calculations.values().length];
			for (int i=0; i<items.length; i++)
				items[i] = DateCalc.getTitle(Calculations.values()[i]);
			
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setTitle("Zeitrechnung");
	        
			// index is 0 to 4 for the dialogs that the five date views open.
			final int index = id-DATE_CALC_SELECTION_BASE;
			int defaultItem = dateCalcs[index].ordinal();
			builder.setSingleChoiceItems(items, defaultItem, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int item)
				{	
					dateCalcDisplaySelected(item, index);
					dialog.dismiss();
				}
			});
	        alert = builder.create();
		}
		
    
        return alert;
    }
	
	/**
	 * Choosing the zone already set does nothing. Otherwise the weather is rerolled and the last
	 * weather cleared, so a step back cannot bring back weather from the former zone. The zone and
	 * the weather are written in a single commit.
	 */
	private void climateSelected(int item)
	{
		if (item != State.getInstance().getClimate())
		{
			State.getInstance().setClimate(item);

			climateView.setText(Climate.getZoneTitle(item));

			((MainActivity)getActivity()).rerollWeather();
			State.getInstance().setLastWeather(null);
			
			SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
			editor.putInt(CLIMATE_ZONE+ Groups.getInstance().getActiveGroupSuffix(), item);
			((MainActivity)getActivity()).saveWeather(editor);
			editor.commit();
			
			((MainActivity)getActivity()).requestBackup();
			
			updateWeather();
		}
	}
	
	/**
	 * A new rule also resets the zone to Climate.getDefaultZone under that rule, so the rule, zone
	 * and weather are saved together in one commit. Choosing the current rule does nothing.
	 */
	public void climateRuleSelected(int item)
	{
		if (item != State.getInstance().getClimateRule().ordinal())
		{
			Rules rule = Rules.values()[item];
			
			State.getInstance().setClimateRule(rule);
			Climate.setRules(rule);
			int zone = Climate.getDefaultZone();
			State.getInstance().setClimate(zone);
			climateView.setText(Climate.getZoneTitle(zone));
			
			((MainActivity)getActivity()).rerollWeather();
			State.getInstance().setLastWeather(null);
			
			SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
			editor.putInt(CLIMATE_RULE_PREF+ Groups.getInstance().getActiveGroupSuffix(), item);
			editor.putInt(CLIMATE_ZONE+ Groups.getInstance().getActiveGroupSuffix(), zone);
			((MainActivity)getActivity()).saveWeather(editor);
			editor.commit();

			((MainActivity)getActivity()).requestBackup();
			
			updateWeather();
		}
	}
	
	/**
	 * Choosing the current category does nothing. A new category is saved and a new event is
	 * rolled right away, which asks first if the day has a custom event.
	 */
	private void randomEventCategorySelected(int item)
	{
		EventCategories category = EventCategories.values()[item];
		if (category != State.getInstance().getRandomEventCategory())
		{
			State.getInstance().setRandomEventCategory(category);
			
			randomCategoryView.setText(RandomEvents.getCategoryDescs()[item]);
			
			SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
			editor.putInt(RANDOM_CATEGORY+ Groups.getInstance().getActiveGroupSuffix(), item);
			editor.commit();

			((MainActivity)getActivity()).requestBackup();
			
			newRandomEvent();
		}
	}
	
	/**
	 * The weather is rerolled from code and saved. Clearing the last weather keeps a later step
	 * back from restoring the weather shown before this roll.
	 */
	private void newWeather()
	{
		((MainActivity)getActivity()).rerollWeather();
		State.getInstance().setLastWeather(null);
		
		SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		((MainActivity)getActivity()).saveWeather(editor);
		editor.commit();
		
		((MainActivity)getActivity()).requestBackup();
		
		updateWeather();
	}
	
	/**
	 * If the current day has a custom event, a roll asks first through DELETE_EVENT_QUESTION;
	 * otherwise it rolls right away.
	 */
	private void newRandomEvent()
	{
		if (Events.getInstance().isCustomEvent(State.getInstance().getDate()))
		{
			getActivity().showDialog(DELETE_EVENT_QUESTION);
		}
		else
			rollRandomEvent();
	}
	
	/**
	 * m_ListenForEventChange is off while the rolled text is shown, so the watcher does not store
	 * it. It is then stored once through setEvent with false.
	 */
	private void rollRandomEvent()
	{
		String text = RandomEvents.getRandomEvent(State.getInstance().getRandomEventCategory());
		m_ListenForEventChange = false;
		notesText.setText(text);
		m_ListenForEventChange = true;
		Events.getInstance().setEvent(State.getInstance().getDate(), text, false);
		((MainActivity)getActivity()).requestBackup();
	}
	
	/**
	 * Changes only the reckoning of one date view, redraws that view and saves the choice under
	 * DATE_PREF plus the index and the group suffix.
	 */
	private void dateCalcDisplaySelected(int item, int index)
	{		
		dateCalcs[index] = Calculations.values()[item];
		dateViews[index].setText(DateCalc.formatDate(State.getInstance().getDate(), dateCalcs[index]));
		
		SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		editor.putInt(ActivityBase.DATE_PREF + index+ Groups.getInstance().getActiveGroupSuffix(), item);
		editor.commit();
		
		((MainActivity)getActivity()).requestBackup();		
	}
	
	/**
	 * Read new date from UI input
	 * @return true if new date has been parsed successfully, false otherwise
	 */
	private boolean parseDate()
	{
		boolean dateParsed = false;
		// All four inputs are read together, so whichever input changed, the date is rebuilt from
		// the full set.
		InputCalculations inputCalc = InputCalculations.values()[dateCalcSpinner.getSelectedItemPosition()];
		int day = daySpinner.getSelectedItemPosition() + 1;
		int month = monthSpinner.getSelectedItemPosition() + 1;
		String yearString = yearField.getText().toString();
		Date date = null;
		// An empty year, a NumberFormatException or a null from DateCalc.parseDate all leave date
		// null, which leads to the "Ungültiges Datum!" toast and a false result.
		if (yearString != null && !yearString.equals(""))
		{
			try
			{
				int year = Integer.parseInt(yearString);
				date = DateCalc.parseDate(inputCalc, day, month, year);
			}
			catch (NumberFormatException e)
			{
			}
		}
		Date current = State.getInstance().getDate();
		// Spinners report a selection made from code later, from the message queue, when m_Listen
		// is set again; inputs that still show the current date are no new input.
		if (date != null && inputCalc == State.getInstance().getInputCalc() && date.getDay() == current.getDay()
				&& date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
			return true;
		if (date == null)
		{
			Toast.makeText(getActivity(), "Ungültiges Datum!", Toast.LENGTH_LONG).show();
		}
		else
		{
			dateParsed = true;
			// A date typed by the user is kept in the history. Clearing the last weather stops
			// backwardDate from restoring weather from before the jump.
			State.getInstance().setDate(date, true);
			State.getInstance().setInputCalc(inputCalc);
			State.getInstance().setLastWeather(null);
			
			((MainActivity)getActivity()).rerollWeather();
			((MainActivity)getActivity()).saveDate();
						
			dateChanged();
		}
		return dateParsed;
	}


}
