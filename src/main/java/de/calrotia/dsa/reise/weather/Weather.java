/*
 * Base for weather results: getters that the display reads, plus persistence in SharedPreferences
 * under keys built from a prefix. load reads the rules flag stored under RULES + prefix and
 * delegates to the Entdeckers loader when it is 1. Otherwise, including when no flag is stored, it
 * uses the Meisters loader.
 */
package de.calrotia.dsa.reise.weather;

import android.content.SharedPreferences;

public abstract class Weather {
	
	public abstract String getDescription();
	public abstract int getImgId();
	public abstract String getWindDesc();
	public abstract double getMinTemp();
	public abstract double getMaxTemp();
	public abstract String getAdditionalLabel();
	public abstract String getAdditionalDesc();

	public static Weather load(SharedPreferences prefs,
			String prefix) {
		int rules = prefs.getInt(RULES + prefix, 0);
		if(rules == 1) {
			return WegeDesEntdeckersWeather.load(prefs, prefix);
		}
		else {
			return WegeDesMeistersWeather.load(prefs, prefix);
		}
	}
	
	public abstract void save(SharedPreferences.Editor prefsEditor, String prefixed);
	
	/**
	 * Key base for the rules flag; the prefix is appended.
	 */
	protected static String RULES = "WEATHER_RULES";

}
