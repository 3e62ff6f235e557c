/*
 * Holds a weather state as a description text, indices into fixed German texts for relative
 * temperature and wind, an image id, a dice roll value and a minimum and maximum temperature. The
 * public constructor converts raw temperature and wind values into those indices. save and load
 * persist the converted values under keys ending in the setting name, and load rebuilds the object
 * through a private constructor that keeps them unchanged. WegeDesMeistersClimate reads the dice
 * roll and description when it changes or illustrates the weather.
 */
package de.calrotia.dsa.reise.weather;

import android.content.SharedPreferences;

class WegeDesMeistersWeather extends Weather {

	private String m_Desc;
	private int m_ImgId;
	private int m_Temp;
	private int m_Wind;
	private int m_DiceRoll;
	private double m_Min, m_Max;

	private static String [] s_TempDescs = {"sehr kalt", "kalt", "kühl", "normal", "warm", "sehr warm", "heiß", "sehr heiß"};
	private static String [] s_WindDescs = {"windstill", "laues Lüftchen", "leichte Brise", "frische Brise", "steife Brise", "Sturm", "starker Sturm", "Orkan"};
	
	private static String DESC = "WEATHER_DESC";
	private static String WIND = "WEATHER_WIND";
	private static String TEMP = "WEATHER_TEMP";
	private static String IMG = "WEATHER_IMG";
	private static String ROLL = "WEATHER_ROLL";
	private static String MINTEMP = "WEATHER_MINTEMP";
	private static String MAXTEMP = "WEATHER_MAXTEMP";
	
	@Override
	public void save(SharedPreferences.Editor editor, String setting) {
		// 0 marks this class; WegeDesEntdeckersWeather writes 1 under the same key and shares the
		// WIND, IMG, MINTEMP and MAXTEMP key strings.
		editor.putInt(RULES + setting, 0);
		editor.putString(DESC + setting, m_Desc);
		editor.putInt(WIND + setting, m_Wind);
		editor.putInt(TEMP + setting, m_Temp);
		editor.putInt(IMG + setting, m_ImgId);
		editor.putInt(ROLL + setting, m_DiceRoll);
		editor.putFloat(MINTEMP + setting, (float)m_Min);
		editor.putFloat(MAXTEMP + setting, (float)m_Max);
	}

	@Override
	public String getDescription() {
	    return m_Desc;
	}

	public int getTemperature() {
		return m_Temp;
	}

	public int getWind() {
		return m_Wind;
	}

	@Override
	public int getImgId() {
		return m_ImgId;
	}

	@Override
	public String getAdditionalLabel() {
		return "Rel. Temperatur:";
	}

	@Override
	public String getAdditionalDesc() {
    	// The public constructor always sets m_Temp to 0 to 7, but a loaded value is used as
    	// stored.
    	return s_TempDescs[m_Temp];
	}

	@Override
	public String getWindDesc() {
    	return s_WindDescs[m_Wind];
	}

	public int getDiceRoll() {
		// WegeDesMeistersClimate.doChangeWeather compares this value between states to pick the
		// closer candidate.
		return m_DiceRoll;
	}

	@Override
	public double getMaxTemp() {
		return m_Max;
	}

	@Override
	public double getMinTemp() {
		return m_Min;
	}
	
	public static WegeDesMeistersWeather load(SharedPreferences p, String setting) {
		String desc = p.getString(DESC + setting, "");
		int wind = p.getInt(WIND + setting, 0);
		int temp = p.getInt(TEMP + setting, 0);
		int imgId = p.getInt(IMG + setting, 0);
		int roll = p.getInt(ROLL + setting, 0);
		double minTemp = p.getFloat(MINTEMP + setting, 10);
		double maxTemp = p.getFloat(MAXTEMP + setting, 20);
		// Uses the private constructor because wind and temperature were saved already converted.
		// The public one would convert them again and turn a stored temperature index 2 ('kühl')
		// into 1 ('kalt').
		WegeDesMeistersWeather result = new WegeDesMeistersWeather(desc, imgId, wind, temp, roll, minTemp, maxTemp, true);
		// Replaces the stored image id with Climate.getImageId's result, keeping the stored id as
		// the default.
		result.setImageId(Climate.getImageId(result, imgId));
		return result;
	}

	private void setImageId(int imgId) {
		m_ImgId = imgId;
	}

	public WegeDesMeistersWeather(String desc, int imgId, int wind, int temp, int roll, double min, double max) {
		super();
		m_Desc = desc;
		m_ImgId = imgId;
	    // Raw values 1 to 12 fold into the eight s_TempDescs entries: for example, 4 gives 2
	    // ('kühl') and 10 gives 6 ('heiß'). Any other value becomes 3 ('normal').
	    switch (temp) {
		case 1:
			m_Temp = 0;
			break;
		case 2:
			m_Temp = 1;
			break;
		case 3:
		case 4:
			m_Temp = 2;
			break;
		case 5:
		case 6:
			m_Temp = 3;
			break;
		case 7:
		case 8:
			m_Temp = 4;
			break;
		case 9:
			m_Temp = 5;
			break;
		case 10:
			m_Temp = 6;
			break;
		case 11:
		case 12:
			m_Temp = 7;
			break;
		default:
			m_Temp = 3;
			break;
	    }
		// Raw values 1 to 11 fold into the eight s_WindDescs entries: for example, 9 gives 6
		// ('starker Sturm'). Any other value becomes 1 ('laues Lüftchen').
		switch (wind) {
		case 1:
		case 2:
		case 3:
			m_Wind = 0;
			break;
		case 4:
			m_Wind = 1;
			break;
		case 5:
			m_Wind = 2;
			break;
		case 6:
			m_Wind = 3;
			break;
		case 7:
			m_Wind = 4;
			break;
		case 8:
			m_Wind = 5;
			break;
		case 9:
		case 10:
			m_Wind = 6;
			break;
		case 11:
			m_Wind = 7;
			break;
		default:
			m_Wind = 1;
			break;
		}
		m_DiceRoll = roll;
		m_Min = min;
		m_Max = max;
	}
	
	/**
	 * The boolean only selects this overload, which stores wind and temp as given without
	 * conversion.
	 */
	private WegeDesMeistersWeather(String desc, int imgId, int wind, int temp, int roll, double min, double max, boolean internal) {
		super();
		m_Desc = desc;
		m_ImgId = imgId;
		m_Temp = temp;
		m_Wind = wind;
		m_DiceRoll = roll;
		m_Min = min;
		m_Max = max;
	}
}
