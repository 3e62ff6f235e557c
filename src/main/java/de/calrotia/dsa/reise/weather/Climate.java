/*
 * Static front for the active climate rules: every public call goes to the one Climate held in
 * sCurrentClimateRules, and subclasses supply the behaviour through the protected do* methods.
 * setRules swaps that instance between the two rule sets. Until then, the zone, roll and change
 * calls lazily create WegeDesMeistersClimate. getImageId does not create one; it returns
 * defaultImg while no rules exist.
 */
package de.calrotia.dsa.reise.weather;

public abstract class Climate {

	public static String[] getZoneTitles() {
		if(sCurrentClimateRules == null) {
			sCurrentClimateRules = new WegeDesMeistersClimate();
		}
		return sCurrentClimateRules.doGetZoneTitles();
	}

	public static String getZoneTitle(int zoneNo) {
		// zoneNo must index the active rules' title array, otherwise
		// ArrayIndexOutOfBoundsException.
		return getZoneTitles()[zoneNo];
	}

	public static int getDefaultZone() {
		if(sCurrentClimateRules == null) {
			sCurrentClimateRules = new WegeDesMeistersClimate();
		}
		return sCurrentClimateRules.doGetDefaultZone();
	}

	public static Weather rollWeather(int zoneNo, int month) {
		if(sCurrentClimateRules == null) {
			sCurrentClimateRules = new WegeDesMeistersClimate();
		}
		return sCurrentClimateRules.doRollWeather(zoneNo, month);
	}

	public static Weather changeWeather(Weather currentWeather, int zoneNo,
			int month) {
		if(sCurrentClimateRules == null) {
			sCurrentClimateRules = new WegeDesMeistersClimate();
		}
		return sCurrentClimateRules.doChangeWeather(currentWeather, zoneNo, month);
	}

	public static int getImageId(Weather weather, int defaultImg) {
		if(sCurrentClimateRules != null) {
			return sCurrentClimateRules.doGetImageId(weather, defaultImg);
		}
		return defaultImg;
	}

	public static void setRules(Rules rules) {
		// Any other value, including null, selects the Entdeckers rules.
		if(rules == Rules.WegeDesMeisters) {
			sCurrentClimateRules = new WegeDesMeistersClimate();
		}
		else {
			sCurrentClimateRules = new WegeDesEntdeckersClimate();
		}
	}

	protected abstract String[] doGetZoneTitles();
	protected abstract int doGetDefaultZone();
	protected abstract Weather doRollWeather(int zoneNo, int month);
	protected abstract Weather doChangeWeather(Weather currentWeather, int zoneNo,
			int month);
	protected abstract int doGetImageId(Weather weather, int defaultImg);
	
	
	public enum Rules { WegeDesMeisters, WegeDesEntdeckers }

	/**
	 * Shared by all static methods; null until setRules or the first lazy creation.
	 */
	private static Climate sCurrentClimateRules;
}
