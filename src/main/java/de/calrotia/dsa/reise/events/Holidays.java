/*
 * Answers which holidays fall on a given calendar date by combining a fixed table of day-and-month
 * holidays with rules for holidays whose days move from year to year. A single shared instance
 * builds a month-to-day index of the fixed table once, filing each multi-day entry under every day
 * it covers, and keeps an array of rule objects. getHolidays looks the date up in that index and
 * drops entries whose starting year lies after the date's year. It then asks each rule whether it
 * matches and returns the collected descriptions in that order.
 */
package de.calrotia.dsa.reise.events;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.dates.Weeks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class that provides information on holidays. 
 */
public class Holidays {
	
	/**
	 * Created on the first getInstance call; the index built by the constructor is then reused for
	 * every later lookup.
	 */
	private static Holidays sInstance = null;
	
	public static Holidays getInstance() {
		if (sInstance == null) {
			sInstance = new Holidays();
		}
		return sInstance;
	}
	
	/**
	 * Index from month to day to the fixed holidays active on that day; a holiday lasting n days
	 * appears in n day lists, and several holidays may share one list.
	 */
	private HashMap<Integer, HashMap<Integer, ArrayList<FixedHoliday>>> fixedHolidays = new HashMap<Integer, HashMap<Integer,ArrayList<FixedHoliday>>>();
	private IVariableHoliday[] variableHolidays;
	private Holidays() {
		for (FixedHoliday holiday : createFixedHolidays()) {
			// Year 0 only serves to step through days; year filtering happens at lookup time
			// through startingYear.
			Date date = new Date(holiday.getDay(), holiday.getMonth(), 0);
			// A length of zero or less files nothing, so such a holiday is never reported.
			for (int i=0; i<holiday.getLength(); ++i) {
				// Month maps and day lists are created on first use; month and day are re-read
				// from date on each pass, so if inc carries the day into the next month, the
				// remaining days are filed under that month.
				if (!fixedHolidays.containsKey(date.getMonth())) {
					fixedHolidays.put(date.getMonth(), new HashMap<Integer, ArrayList<FixedHoliday>>());
				}
				HashMap<Integer, ArrayList<FixedHoliday>> monthMap = fixedHolidays.get(date.getMonth());
				if (!monthMap.containsKey(date.getDay())) {
					monthMap.put(date.getDay(), new ArrayList<FixedHoliday>());
				}
				monthMap.get(date.getDay()).add(holiday);
				// Advances one day, so "Praiosfest und Greifenfest" (day 2, month 1, length 2) is
				// filed under month 1, days 2 and 3.
				date.inc();
			}
		}
		variableHolidays = createVariableHolidays();
	}
	
	/**
	 * Returns a list of all holidays on the given day, or an empty list.
	 */
	public ArrayList<String> getHolidays(Date date) {
		// The result is never null; fixed-holiday descriptions come first, in table order for that
		// day, followed by matching rule descriptions in array order.
		ArrayList<String> result = new ArrayList<String>();
		if (fixedHolidays.containsKey(date.getMonth())) {
			HashMap<Integer, ArrayList<FixedHoliday>> monthMap = fixedHolidays.get(date.getMonth());
			if (monthMap.containsKey(date.getDay())) {
				for (FixedHoliday holiday : monthMap.get(date.getDay())) {
					// A null starting year means the holiday applies in every year; otherwise it
					// applies from that year on, e.g. startingYear 1011 is skipped for year 1010
					// and reported for 1011.
					Integer firstYear = holiday.getStartingYear();
					if (firstYear != null && firstYear > date.getYear()) {
						continue;
					}
					result.add(holiday.getDescription());
				}
			}
		}
		// Every rule is evaluated on each call, independent of the fixed index.
		for (IVariableHoliday holiday : variableHolidays) {
			if (holiday.isHoliday(date)) {
				result.add(holiday.getDescription());
			}
		}
		return result;
	}
	
	/**
	 * Rule for a holiday whose days are computed from the date itself, for example from its week
	 * day or from Weeks' moon index, rather than stored in the fixed index.
	 */
	private static interface IVariableHoliday {
		/**
		 * Checks if given day is a holiday.
		 */
		boolean isHoliday(Date date);
		
		/**
		 * Returns a description of the holiday, suitable for output in a user interface.
		 */
		String getDescription();
	}
	
	/**
	 * Array order is the order in which matching descriptions appear in getHolidays' result;
	 * week-day rules take week day, month, start offset, length, description and an optional
	 * inverse flag.
	 */
	private IVariableHoliday[] createVariableHolidays() {
		IVariableHoliday[] result = {
				new WeekDayDependingHoliday(7, 1, 0, 8, "Großes Turnier in Gareth"),
				new WeekDayDependingHoliday(5, 1, 0, 1, "Madatag"),
				new MoonDependingHoliday(14, 3, "Wahl der Fischkönigin"),
				new WeekDayDependingHoliday(1, 4, 0, 7, "Markt und Spiele (Lowangen)"),
				new WeekDayDependingHoliday(1, 4, 7, 14, "Immanmeisterschaften"),
				new WeekDayDependingHoliday(7, 4, 0, 1, "Purgatoria", true),
				new WeekDayDependingHoliday(7, 5, 7, 4, "Warenschau und große Sklavenauktion (Al'Anfa)"),
				new HorasEntrueckung(),
				new WeekDayDependingHoliday(4, 9, 0, 1, "Avestag", true),
				new WeekDayDependingHoliday(1, 9, 0, 7, "Markt und Spiele (Lowangen)", true),
				new WeekDayDependingHoliday(4, 10, 0, 1, "Regatta (Zyklopeninseln)", true),
				new MoonDependingHoliday(0, 11, "Bukenbrinn (Sumu, Druiden)"),
				new WeekDayDependingHoliday(6, 11, 0, 7, "Warenschau (Festum)"),
				
		};
		return result;
	}
	
	/**
	 * Matches only in month 9, on a day with week day 6 whose day number leaves remainder 1 when
	 * divided by 6, i.e. one of days 1, 7, 13, 19 or 25 among days 1 to 30.
	 */
	private static class HorasEntrueckung implements IVariableHoliday {

		@Override
		public boolean isHoliday(Date date) {
			return date.getMonth() == 9 &&
					Weeks.getWeekDay(date) == 6 &&
					date.getDay() % 6 == 1;
		}

		@Override
		public String getDescription() {
			return "Horas Entrückung";
		}
	}
	
	/**
	 * Matches in its month on every day below 29 for which Weeks reports the configured moon
	 * index.
	 */
	private static class MoonDependingHoliday implements IVariableHoliday {
		private int month;
		private int moonIndex;
		private String description;
		public MoonDependingHoliday(int moonIndex, int month, String desc) {
			this.month = month;
			this.moonIndex = moonIndex;
			description = desc;
		}

		@Override
		public  boolean isHoliday(Date date) {
			return date.getMonth() == month && Weeks.getMoonIndex(date) == moonIndex && date.getDay() < 29;
		}

		@Override
		public String getDescription() {
			return description;
		}
		
	}
	
	/**
	 * Holiday that spans a window of days anchored on the first occurrence of a week day in a
	 * month, or, when inverse, on its last occurrence up to day 30.
	 */
	private static class WeekDayDependingHoliday implements IVariableHoliday {
		private int weekDay;
		private int month;
		private int startOffset;
		private int endOffset;
		private String description;
		private boolean isInverse;
		
		/**
		 * The day parameter is the week day to anchor on, start is the offset in days from that
		 * anchor, and length is the number of days covered.
		 */
		public WeekDayDependingHoliday(int day, int month, int start, int length, String desc) {
			this(day, month, start, length, desc, false);
		}
		
		public WeekDayDependingHoliday(int day, int month, int start, int length, String desc, boolean inverse) {
			this.weekDay = day;
			this.month = month;
			this.startOffset = start;
			// The end offset is exclusive, e.g. start 7 and length 14 give offsets 7 to 20.
			this.endOffset = start+length;
			this.description = desc;
			this.isInverse = inverse;
		}
		
		@Override
		public boolean isHoliday(Date date) {
			boolean result = true;
			if (date.getMonth() != month) {
				result = false;
			} else {
				// inverse holidays are counted backwards from the last matching week day of the month
				int firstDay;
				if (isInverse) {
					firstDay = 30;
				} else {
					firstDay = 1;
				}
				// Steps one day at a time until the week day matches, so firstDay ends on the
				// anchor day; the loop exits only once such a day is found in the month.
				while (Weeks.getWeekDay(new Date(firstDay, month, date.getYear())) != weekDay) {
					if (isInverse) {
						--firstDay;
					} else {
						++firstDay;
					}
				}
				if (isInverse) {
					// The inverse window covers days firstDay-start-length+1 to firstDay-start;
					// e.g. Purgatoria (week day 7, month 4, offset 0, length 1) with the last
					// week-day-7 on day 28 matches only day 28.
					if (date.getDay() > firstDay-startOffset || date.getDay() <= firstDay-endOffset) {
						result = false;
					}
				} else {
					// The forward window covers days firstDay+start to firstDay+start+length-1;
					// e.g. Immanmeisterschaften (week day 1, month 4, offset 7, length 14) with
					// the first week-day-1 on day 3 covers days 10 to 23.
					if (date.getDay() < firstDay+startOffset || date.getDay() >= firstDay+endOffset) {
						result = false;
					}
				}
			}
			return result;
		}

		@Override
		public String getDescription() {
			return description;
		}
		
	}
	
	
	/**
	 * Holiday tied to a day and month, with an optional god, region, length in days and first year
	 * of observance.
	 */
	private static class FixedHoliday {
		private int day;
		private int month;
		private String name;
		private String god;
		private String region;
		private int length;
		private Integer startingYear;
		
		public int getDay() { return day; }
		public int getMonth() { return month; }
		public String getName() { return name; }
		public String getGod() { return god; }
		public String getRegion() { return region; }
		public int getLength() { return length; }
		public Integer getStartingYear() { return startingYear; }
		
		/**
		 * Builds "name (god, region)", omitting an empty part and dropping the parentheses when
		 * both are empty; e.g. Bärenhatz with Praios and Weiden gives "Bärenhatz (Praios,
		 * Weiden)", and Bognerfest with only Olat gives "Bognerfest (Olat)". God and region must
		 * be non-null, since length() is called on both.
		 */
		public String getDescription() {
			String desc = getName();
			if (getRegion().length() > 0 ||
					getGod().length() > 0) {
				desc += " (";
				if (getGod().length() > 0) {
					desc += getGod();
					if (getRegion().length() > 0) {
						desc += ", ";
					}
				}
				if (getRegion().length() > 0) {
					desc += getRegion();
				}
				desc += ")";
			}
			return desc;
		}
		
		/**
		 * The shorter constructors default god and region to empty strings, length to 1 and
		 * startingYear to null.
		 */
		public FixedHoliday(int day, int month, String name) {
			this(day, month, name, "", "", 1, null);
		}
		
		public FixedHoliday(int day, int month, String name, String god) {
			this(day, month, name, god, "", 1, null);
		}
		
		public FixedHoliday(int day, int month, String name, String god, String region) {
			this(day, month, name, god, region, 1, null);
		}
		
		public FixedHoliday(int day, int month, String name, String god, String region, int length) {
			this(day, month, name, god, region, length, null);
		}
		
		public FixedHoliday(int day, int month, String name, String god, String region, int length, Integer startingYear) {
			this.day = day;
			this.month = month;
			this.name = name;
			this.god = god;
			this.region = region;
			this.length = length;
			this.startingYear = startingYear;
		}
	}
	
    /**
     * Table rows give day, month, name, god, region, length in days and first year; rows sharing a
     * day are reported in the order listed here, and a holiday that recurs several times a year
     * needs one row per occurrence.
     */
    private static final FixedHoliday[] createFixedHolidays() {
    	FixedHoliday[] result = {
    			new FixedHoliday(1, 1, "Hexennacht", "", "teilweise"),
    			new FixedHoliday(1, 1, "Sommersonnwende", "Praios"),
    			
    			new FixedHoliday(2, 1, "Praiosfest und Greifenfest", "Praios", "", 2),
    			new FixedHoliday(3, 1, "Bärenhatz", "Praios", "Weiden"),

    			new FixedHoliday(7, 1, "Horas' Erscheinen", "", "Horasreich"),
    			new FixedHoliday(15, 1, "Bürgerheerparade", "", "Gareth", 2, 1),
    			new FixedHoliday(24, 1, "Aufnahmeprüfung der Beilunker Reiter", "", "", 4),
    			new FixedHoliday(30, 1, "Tag der Zweiten Dämonenschlacht", "", "", 1, 1),

    			new FixedHoliday(1, 2, "Bognerfest", "", "Olat"),
    			new FixedHoliday(1, 2, "Gladiatorenkämpfe", "", "Punin", 3),
    			new FixedHoliday(1, 2, "Theaterfestspiele", "", "Arivor, Kuslik, Vinsalt", 7),
    			
    			new FixedHoliday(8, 2, "Trauertag anlässlich Bosparans Fall", "", "Horasreich", 1, 1011),
    			new FixedHoliday(9, 2, "Theaterfestspiele", "", "Arivor, Kuslik, Vinsalt", 22),
    			new FixedHoliday(5, 2, "Tag des Schwures", "Rondra"),
    			new FixedHoliday(6, 2, "Nationalfeiertag", "", "Mittelreich", 4, 1),
    			new FixedHoliday(12, 2, "Ritterturnier", "", "Baburin", 3),
    			new FixedHoliday(13, 2, "Ritterturnier", "", "Andergast u. Nostria", 2),
    			new FixedHoliday(15, 2, "Herzogenturney", "Rondra", "Trallop"),
    			new FixedHoliday(15, 2, "Schwertfest", "Rondra/Kor", "", 2),
    			
    			new FixedHoliday(19, 2, "Maraskanisches Neujahrsfest", "Rur und Gror"),
    			new FixedHoliday(27, 2, "Vertreibung Fuldigors durch Horas", "", "Horasreich"),
    			new FixedHoliday(30, 2, "Rattenjagd und Mäusehatz", "", "Neunaugensee"),
    			new FixedHoliday(30, 2, "Efferdsfahrt", "", "von Prem nach Thorwal", 3),
    			
    			new FixedHoliday(1, 3, "Flussweih", "Efferd", "Pandlaril"),
    			new FixedHoliday(1, 3, "Tag des Wassers", "Efferd/Swafnir"),
    			new FixedHoliday(1, 3, "Bunte Lichter von Perricum"),
    			new FixedHoliday(1, 3, "Flottenparade", "", "Festum"),
    			new FixedHoliday(9, 3, "4. Rastullahellah", "Ruhetag", "Kalifat", 1, 761),
    			
    			new FixedHoliday(16, 3, "Nebelfest", "Phex"),
    			new FixedHoliday(30, 3, "Fischerfest", "Efferd"),
    			new FixedHoliday(30, 3, "Prüfungsfest", "Hesinde"),

    			new FixedHoliday(1, 4, "Andrafaller Holzfällerspiele", "", "Andrafall", 7),
    			new FixedHoliday(1, 4, "Tag der Heimkehr", "Travia"),
    			new FixedHoliday(1, 4, "Hexennacht", "", "teilweise"),
    			new FixedHoliday(1, 4, "Herbst-Tagundnachtgleiche"),
    			
    			new FixedHoliday(1, 4, "Fest der eingebrachten Früchte", "Travia", "", 3),
    			new FixedHoliday(4, 4, "Tag der Helden", "Rondra"),
    			new FixedHoliday(5, 4, "Jagdturnier", "", "Zorgan"),
    			
    			new FixedHoliday(12, 4, "Tag der Treue", "Travia"),
    			new FixedHoliday(15, 4, "Weinfeste", "Rahja", "Yaquirtal", 14),
    			new FixedHoliday(29, 4, "Tag des Heiligen Gilborn", "Praios"),
    			
    			new FixedHoliday(30, 4, "Nacht der Ahnen", "Boron"),
    			new FixedHoliday(1, 5, "Totenfest", "Boron"),
    			
    			new FixedHoliday(2, 5, "Gauklerfest", "", "Khunchom", 7),    			
    			new FixedHoliday(22, 5, "Borbarads Verkörperung", "", "Borbaradianer", 1, 1022),

    			new FixedHoliday(22, 5, "5. Rastullahellah", "", "Kalifat", 1, 761),
    			new FixedHoliday(22, 5, "Namensfest", "", "Nostria"),
    			new FixedHoliday(23, 5, "Haltag", "", "", 1, 994),
    			new FixedHoliday(23, 5, "Rastullahs Erscheinen", "", "Kalifat", 1, 761),
    			new FixedHoliday(30, 5, "Tag des Großen Schlafs", "Boron"),

    			new FixedHoliday(7, 6, "Rohals Verhüllung", "Hesinde/Nandus", "", 1, 590),
    			new FixedHoliday(20, 6, "Beginn der Opernsaison", "", "Vinsalt"),

    			new FixedHoliday(29, 6, "Tag der Volkskunst", "", "Liebliches Feld"),
    			new FixedHoliday(30, 6, "Erleuchtungsfest", "Hesinde"),
    			
    			new FixedHoliday(1, 7, "Tag der Jagd", "Firun/Ifirn"),
    			new FixedHoliday(1, 7, "Ifirns Milde", "Firun/Ifirn", "Thorwal"),
    			new FixedHoliday(1, 7, "Hexennacht", "", "teilweise"),
    			new FixedHoliday(1, 7, "Wintersonnenwende"),
    			
    			new FixedHoliday(8, 7, "Nationalfeiertag", "", "Bornland", 1, 756),
				new FixedHoliday(11, 7, "Tag des Hirsches", "Firun"),
    			new FixedHoliday(25, 7, "Kamelrennen", "", "Mherwed"),
				new FixedHoliday(30, 7, "Tag der Ifirn"),
				
				new FixedHoliday(5, 8, "1. Rastullahellah", "Tag des Fastens", "Kalifat", 1, 761),
				new FixedHoliday(19, 8, "Unabhängigkeitstag", "", "Horasreich", 1, 1011),
				new FixedHoliday(27, 8, "Warenschau", "", "Riva", 5),
				new FixedHoliday(30, 8, "Tag der Erneuerung", "Tsa", "", 2),
				
				new FixedHoliday(12, 9, "Warenschau", "", "Trallop", 4),
    			new FixedHoliday(16, 9, "Tag des Phex"),
				new FixedHoliday(18, 9, "Basiliskentag", "", "Punin, Thalusa"),
				new FixedHoliday(24, 9, "Glückstag", "Phex"),
    			new FixedHoliday(30, 9, "Versenkungsfest", "Hesinde"),
    			
    			new FixedHoliday(1, 10, "Saatfest", "Peraine"),
				new FixedHoliday(1, 10, "Hexennacht", "", "teilweise"),
				new FixedHoliday(1, 10, "Frühlings-Tagundnachtgleiche"),				
				
				new FixedHoliday(4, 10, "Tag der Heiligen Thalionmel", "Rondra", "", 1, 768),

				new FixedHoliday(1, 10, "Gratenfelser Schützenfest", "", "alle 3 Jahre", 7),
				new FixedHoliday(7, 10, "Bardentreffen", "", "Bethana/Honingen/Norburg/Zorgan im Wechsel", 6),
				new FixedHoliday(18, 10, "2. Rastullahellah", "Tag der Treue", "Kalifat"),
				new FixedHoliday(19, 10, "Volksfest", "", "Fasar", 6),
				
				new FixedHoliday(26, 10, "Nacht des Haines", "", "Anchopal", 2),
				new FixedHoliday(27, 10, "Maraskantag"),
				
				new FixedHoliday(1, 11, "Tag des Feuers", "Angrosch"),
				new FixedHoliday(7, 11, "Tag der Abschwörung", "Angrosch"),
				new FixedHoliday(8, 11, "Tag des Aufbruchs", "Angrosch"),
				new FixedHoliday(9, 11, "Tag der Strudel", "Swafnir", "Thorwal"),
				new FixedHoliday(14, 11, "Ferbalosch", "", "Amboss"),
				new FixedHoliday(17, 11, "Wagenrennen und Reitturniere", "", "Punin", 4),
				new FixedHoliday(19, 11, "Tag der Katastrophe", "Ingerimm", "Abilacht"),
				new FixedHoliday(21, 11, "Tag der Waffenschmiede", "Ingerimm"),
				new FixedHoliday(21, 11, "Warenschau", "", "Angbar", 3),
				new FixedHoliday(22, 11, "Trollpfortengedenken"),
				new FixedHoliday(23, 11, "Borbarads Entrückung", "", "Borbaradianer", 1, 1022),
				
				new FixedHoliday(1, 12, "Hunderennen und Volksfest", "", "Greifenfurt", 30),
				new FixedHoliday(17, 12, "Sumarblot", "", "Thorwal"),
				new FixedHoliday(30, 12, "Tag des Blutes", "Sumu", "Trollzacker"),
				
				new FixedHoliday(1, 13, "3. Rastullahellah", "Tag der Rache", "Kalifat", 1, 761),
    	};
    	return result;
    }

}
