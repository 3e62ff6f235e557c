/*
 * Holds a weather state as indices for clouds, wind and precipitation, plus an image id and a
 * minimum and maximum temperature, and turns each index into German display text through fixed
 * tables. save writes these values to SharedPreferences under keys ending in the setting name.
 * load reads them back, builds a new object and then asks Climate.getImageId for its image id.
 */
package de.calrotia.dsa.reise.weather;

import android.content.SharedPreferences;

class WegeDesEntdeckersWeather extends Weather {
	
	private int m_Clouds;
	private int m_Wind;
	private int m_Precipitation;
	private int m_ImgId;
	private double m_MinTemp, m_MaxTemp;
	
	private static String [] sCloudDescs = {"völlig wolkenlos", "einzelne Wolken", "bewölkt mit Wolkenlücken", "geschlossene Wolkendecke"};
	private static String [] sWindDescs = {"windstill", "leichter Wind", "sanfte Brise", "frische Brise", "steife Brise", "starker Wind", "Sturm"};
	private static String [] sPrecipitationDescs = {"keiner", "Nieselregen", "ergiebiger Regen", "Wolkenbruch",
		"ein paar Flocken", "ergiebiger Schneefall", "Dauerschnee"};

	private static String CLOUD = "WEATHER_CLOUD";
	private static String WIND = "WEATHER_WIND";
	private static String PREC = "WEATHER_PREC";
	private static String IMG = "WEATHER_IMG";
	private static String MINTEMP = "WEATHER_MINTEMP";
	private static String MAXTEMP = "WEATHER_MAXTEMP";
	
	@Override
	public void save(SharedPreferences.Editor editor, String setting) {
		// Marks these keys as belonging to this class; WegeDesMeistersWeather writes 0 here and
		// uses the same WIND, IMG, MINTEMP and MAXTEMP key strings, so one setting holds one
		// class's values at a time.
		editor.putInt(RULES + setting, 1);
		editor.putInt(CLOUD + setting, m_Clouds);
		editor.putInt(WIND + setting, m_Wind);
		editor.putInt(PREC + setting, m_Precipitation);
		editor.putInt(IMG + setting, m_ImgId);
		// Temperatures are stored as float, so a reload returns them at float precision.
		editor.putFloat(MINTEMP + setting, (float)m_MinTemp);
		editor.putFloat(MAXTEMP + setting, (float)m_MaxTemp);
	}

	public static WegeDesEntdeckersWeather load(SharedPreferences p, String setting) {
		int cloud = p.getInt(CLOUD + setting, 0);
		int wind = p.getInt(WIND + setting, 0);
		int prec = p.getInt(PREC + setting, 0);
		int imgId = p.getInt(IMG + setting, 0);
		// Absent keys give 0 for clouds, wind, precipitation and image, and a temperature range of
		// 10 to 20.
		double minTemp = p.getFloat(MINTEMP + setting, 10);
		double maxTemp = p.getFloat(MAXTEMP + setting, 20);
		WegeDesEntdeckersWeather result = new WegeDesEntdeckersWeather(cloud, wind, prec, imgId, minTemp, maxTemp);
		// Replaces the stored image id with Climate.getImageId's result, passing the stored id as
		// the default.
		result.setImgId(Climate.getImageId(result, imgId));
		return result;
	}
	
	private void setImgId(int imgId) {
		m_ImgId = imgId;
	}

	@Override
	public String getDescription() {
	    // m_Clouds must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
	    return sCloudDescs[m_Clouds];
	}

	@Override
	public int getImgId() {
		return m_ImgId;
	}

	@Override
	public double getMaxTemp() {
		return m_MaxTemp;
	}

	@Override
	public double getMinTemp() {
		return m_MinTemp;
	}

	@Override
	public String getWindDesc() {
		// m_Wind must be 0 to 6.
		return sWindDescs[m_Wind];
	}

	@Override
	public String getAdditionalLabel() {
		return "Niederschlag:";
	}

	@Override
	public String getAdditionalDesc() {
		// m_Precipitation must be 0 to 6; indices 4 to 6 are the snow texts.
		return sPrecipitationDescs[m_Precipitation];
	}

	public WegeDesEntdeckersWeather(int cloud, int wind, int precipitation, int imgId, double minTemp, double maxTemp) {
		super();
		m_Clouds = cloud;
		m_Wind = wind;
		m_Precipitation = precipitation;
		m_ImgId = imgId;
		m_MinTemp = minTemp;
		m_MaxTemp = maxTemp;
	}

	public int getClouds() {
		return m_Clouds;
	}

	public int getWind() {
		return m_Wind;
	}

	public int getPrecipitation() {
		return m_Precipitation;
	}

}
