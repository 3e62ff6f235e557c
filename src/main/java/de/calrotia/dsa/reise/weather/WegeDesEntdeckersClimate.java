/*
 * Second rule set: weather is built from cloud level 0–3, wind strength 0–6, a min/max temperature
 * and a precipitation code, each rolled with Dice on tables chosen by zone and month.
 * doRollWeather rolls them in that order, because temperature depends on clouds and wind, and
 * precipitation on clouds, wind and maximum temperature. It then derives the drawable from clouds,
 * wind and precipitation. doChangeWeather rolls d20 to reroll selected components through the
 * change* helpers, which keep the rest and recompute the image. Months 1, 2, 6–8, 12 and 13 change
 * less often than the others.
 */
package de.calrotia.dsa.reise.weather;

import de.calrotia.dsa.util.Dice;

import dsa.suite.reise.R;

class WegeDesEntdeckersClimate extends Climate {

	public enum Zones {
		EwigesEis, EhernesSchwert, HoherNorden,
		TundraTaiga, BornlandThorwal, StreitendeReiche,
		ZentralesMittelreich, NoerdlichesHorasreich, AlmadaAranien,
		Rashtulswall, SuedlichesHorasreich, ReichDerErstenSonne,
		Khom, EchsensuempfeMeridiana, AltoumSuedmeer
	}
	
	/**
	 * Ordered like Zones, so a zone's ordinal indexes its title and its row in sMaxTemps.
	 */
	private static String[] zoneTitles = {
		"Ewiges Eis", "Ehernes Schwert", "Hoher Norden", "Tundra und Taiga",
		"Bornland, Thorwal", "Streitende Königreiche", "Zentrales Mittelreich",
		"Nördliches Horasreich", "Almada, Aranien", "Rashtulswall",
		"Südliches Horasreich", "Reich der Ersten Sonne", "Khôm",
		"Echsensümpfe, Meridiana", "Altoum, Südmeer",
	};

	protected String[] doGetZoneTitles() {
		return zoneTitles;
	}
	
	protected int doGetDefaultZone() {
		// Zentrales Mittelreich, ordinal 6.
		return Zones.ZentralesMittelreich.ordinal();
	}

	/**
	 * One row per zone in Zones order; getMaxTemp uses column 0 for months 1, 2, 12 and 13, column
	 * 2 for months 6–8, and column 1 otherwise.
	 */
	private static int[][] sMaxTemps = {
		{ -20, -30, -40 }, // Ewiges Eis
		{ -10, -20, -30 }, // Ehernes Schwert
		{ 0, -10, -20 }, // Hoher Norden
		{ 5, 0, -5 }, // Tundra Taiga etc.
		{ 10, 3, -5 }, // Bornland, Thorwal
		{ 10, 5, 0 }, // Streitende Königreiche
		{ 15, 10, 5 }, // Zentrales Mittelreich
		{ 20, 15, 10}, // Nördliches Horasreich
		{ 20, 15, 10}, // Almada, Aranien
		{ 5, 0, -10}, // Rashtulswall
		{ 25, 20, 15}, // Südliches Horasreich
		{ 25, 20, 15}, // Reich der Ersten Sonne
		{ 40, 35, 30}, // Khôm
		{ 30, 25, 20}, // Meridiana
		{ 35, 30, 25} // Südmeer
	};
	
	// index: wind strength; bounds of the roll for medium and heavy precipitation
	private int[][] sPrecipitationBounds = {
			{ 12, 19 },
			{ 9, 18 },
			{ 7, 17 },
			{ 5, 16 },
			{ 3, 15 },
			{ 2, 13 },
			{ 1, 10 },
		};
	
	/**
	 * Only weather from these rules has components to recompute; anything else keeps defaultImg.
	 */
	protected int doGetImageId(Weather weather, int defaultImg) {
		if(weather instanceof WegeDesEntdeckersWeather) {
			WegeDesEntdeckersWeather wdeWeather = (WegeDesEntdeckersWeather) weather;
			return calcImgId(wdeWeather.getClouds(), wdeWeather.getWind(),
					wdeWeather.getPrecipitation());
		}
		return defaultImg;
	}
	
	protected Weather doRollWeather(int zoneNo, int month) {
		int clouds = calcClouds(zoneNo);
		int wind = calcWind(month);
		MinMaxTemp minMaxTemp = calcMinMaxTemp(zoneNo, month, clouds, wind);
		int precip = calcPrecipitation(clouds, wind, minMaxTemp.getMax());
		int imgId = calcImgId(clouds, wind, precip);
		return new WegeDesEntdeckersWeather(clouds, wind, precip, imgId,
				minMaxTemp.getMin(), minMaxTemp.getMax());
	}
	
	protected Weather doChangeWeather(Weather currentWeather, int zoneNo,
			int month) {
		// Weather from the other rules has no components to change, so a fresh one is rolled.
		if(!(currentWeather instanceof WegeDesEntdeckersWeather)) {
			currentWeather = doRollWeather(zoneNo, month);
		}
		else {
			WegeDesEntdeckersWeather oldWeather = (WegeDesEntdeckersWeather) currentWeather;
			// Months 1, 2, 6, 7, 8, 12 and 13 use the first table, where only rolls 10–20 change
			// anything; other months change on 5–20.
			switch(month) {
			case 1: case 2: case 6: case 7: case 8:
			case 12: case 13:
				// Rolls 1–9 have no case and return the weather unchanged; 20 replaces it
				// entirely.
				switch(Dice.roll(20)) {
				case 10: currentWeather = changeWind(oldWeather, zoneNo, month, false);
					break;
				case 11: currentWeather = changeTemp(oldWeather, zoneNo, month);
					break;
				case 12: currentWeather = changePrec(oldWeather, zoneNo, month, false);
					break;
				case 13: currentWeather = changeCloud(oldWeather, zoneNo, month, false);
					// Precipitation is rerolled after clouds so that it follows the new cloud
					// level, e.g. clouds 0 always ends with precipitation 0.
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					break;
				case 14: currentWeather = changeWind(oldWeather, zoneNo, month, true);
					break;
				case 15: currentWeather = changeWind(oldWeather, zoneNo, month, false);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					break;
				case 16: currentWeather = changePrec(oldWeather, zoneNo, month, true);
					break;
				case 17: currentWeather = changeWind(oldWeather, zoneNo, month, true);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, true);
					break;
				// Both calls roll a new temperature; the one from changePrec is what the result
				// carries.
				case 18: currentWeather = changeCloud(oldWeather, zoneNo, month, true);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, true);
					break;
				case 19: currentWeather = changeCloud(oldWeather, zoneNo, month, false);
					currentWeather = changeWind((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					break;
				case 20: currentWeather = doRollWeather(zoneNo, month);
					break;
				}
				break;
			default:
				// Rolls 1–4 leave the weather unchanged; 19 and 20 replace it entirely.
				switch(Dice.roll(20)) {
				case 5: currentWeather = changeWind(oldWeather, zoneNo, month, false);
					break;
				case 6: currentWeather = changeTemp(oldWeather, zoneNo, month);
					break;
				case 7: currentWeather = changePrec(oldWeather, zoneNo, month, false);
					break;
				case 8: case 9:
						currentWeather = changeCloud(oldWeather, zoneNo, month, false);
						currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
						break;
				case 10: case 11:
					currentWeather = changeWind(oldWeather, zoneNo, month, true);
					break;
				case 12: case 13:
					currentWeather = changeWind(oldWeather, zoneNo, month, false);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					break;
				case 14: case 15:
					currentWeather = changePrec(oldWeather, zoneNo, month, true);
					break;
				case 16: currentWeather = changeWind(oldWeather, zoneNo, month, true);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, true);
					break;
				case 17: currentWeather = changeCloud(oldWeather, zoneNo, month, true);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, true);
					break;
				case 18: currentWeather = changeCloud(oldWeather, zoneNo, month, false);
					currentWeather = changeWind((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					currentWeather = changePrec((WegeDesEntdeckersWeather) currentWeather, zoneNo, month, false);
					break;
				case 19: case 20: currentWeather = doRollWeather(zoneNo, month);
					break;
				}
				break;
			}
		}
		return currentWeather;
	}

	/**
	 * Rerolls clouds and keeps wind and precipitation. Temperature is rerolled only when newTemp
	 * is true, else copied; the int casts truncate toward zero.
	 */
	private WegeDesEntdeckersWeather changeCloud(WegeDesEntdeckersWeather oldWeather,
			int zoneNo, int month, boolean newTemp) {
		int clouds = calcClouds(zoneNo);
		MinMaxTemp temp;
		if(newTemp) {
			temp = calcMinMaxTemp(zoneNo, month, clouds, oldWeather.getWind());
		}
		else {
			temp = new MinMaxTemp((int) oldWeather.getMinTemp(), (int) oldWeather.getMaxTemp());
		}
		return new WegeDesEntdeckersWeather(clouds, oldWeather.getWind(),
				oldWeather.getPrecipitation(),
				calcImgId(clouds, oldWeather.getWind(), oldWeather.getPrecipitation()), temp.getMin(), temp.getMax());
	}

	/**
	 * Rerolls wind and keeps clouds and precipitation; temperature is handled as in changeCloud.
	 */
	private WegeDesEntdeckersWeather changeWind(WegeDesEntdeckersWeather oldWeather,
			int zoneNo, int month, boolean newTemp) {
		int wind = calcWind(month);
		MinMaxTemp temp;
		if(newTemp) {
			temp = calcMinMaxTemp(zoneNo, month, oldWeather.getClouds(), wind);
		}
		else {
			temp = new MinMaxTemp((int) oldWeather.getMinTemp(), (int) oldWeather.getMaxTemp());
		}
		return new WegeDesEntdeckersWeather(oldWeather.getClouds(), wind,
				oldWeather.getPrecipitation(), calcImgId(oldWeather.getClouds(), wind,
						oldWeather.getPrecipitation()), temp.getMin(), temp.getMax());
	}

	/**
	 * The old image id stays valid, since calcImgId depends only on clouds, wind and
	 * precipitation.
	 */
	private WegeDesEntdeckersWeather changeTemp(WegeDesEntdeckersWeather oldWeather,
			int zoneNo, int month) {
		MinMaxTemp temp = calcMinMaxTemp(zoneNo, month, oldWeather.getClouds(), oldWeather.getWind());
		return new WegeDesEntdeckersWeather(oldWeather.getClouds(),
				oldWeather.getWind(), oldWeather.getPrecipitation(),
				oldWeather.getImgId(), temp.getMin(), temp.getMax());
	}

	/**
	 * The precipitation reroll uses the possibly new maximum, so a drop below 0 turns rain into
	 * snow.
	 */
	private WegeDesEntdeckersWeather changePrec(WegeDesEntdeckersWeather oldWeather,
			int zoneNo, int month, boolean newTemp) {
		MinMaxTemp temp;
		if(newTemp) {
			temp = calcMinMaxTemp(zoneNo, month, oldWeather.getClouds(), oldWeather.getWind());
		}
		else {
			temp = new MinMaxTemp((int) oldWeather.getMinTemp(), (int) oldWeather.getMaxTemp());
		}
		int prec = calcPrecipitation(oldWeather.getClouds(), oldWeather.getWind(), temp.getMax());
		return new WegeDesEntdeckersWeather(oldWeather.getClouds(),
				oldWeather.getWind(), prec, calcImgId(oldWeather.getClouds(),
						oldWeather.getWind(), prec), temp.getMin(), temp.getMax());
	}

	/**
	 * Precipitation codes are 0 none, 1–3 light to heavy rain, 4–6 light to heavy snow. Clouds 0
	 * always gives the clear image, and clouds 1 differs from 2 and 3 only when there is no
	 * precipitation. Medium or heavy rain or snow with wind 6 shows the storm image: e.g. clouds
	 * 2, precipitation 5, wind 6 gives sturm.
	 */
	private int calcImgId(int clouds, int wind, int precipitation) {
		int imgId;
		switch(clouds) {
		case 0:
			imgId = R.drawable.klar;
			break;
		case 1:
			switch(precipitation) {
			case 0:
				imgId = R.drawable.wenigwolken;
				break;
			case 1:
				imgId = R.drawable.leichterregen;
				break;
			case 4:
				imgId = R.drawable.leichterschnee;
				break;
			case 2: case 3:
				if(wind == 6) {
					imgId = R.drawable.sturm;
				}
				else {
					imgId = R.drawable.regen;
				}
				break;
			default:
				if(wind == 6) {
					imgId = R.drawable.sturm;
				}
				else {
					imgId = R.drawable.schnee;
				}
				break;
			}
			break;
		default:
			switch(precipitation) {
			case 0:
				imgId = R.drawable.bedeckt;
				break;
			case 1:
				imgId = R.drawable.leichterregen;
				break;
			case 4:
				imgId = R.drawable.leichterschnee;
				break;
			case 2: case 3:
				if(wind == 6) {
					imgId = R.drawable.sturm;
				}
				else {
					imgId = R.drawable.regen;
				}
				break;
			default:
				if(wind == 6) {
					imgId = R.drawable.sturm;
				}
				else {
					imgId = R.drawable.schnee;
				}
				break;
			}
			break;
		}
		return imgId;
	}

	/**
	 * Holds one rolled minimum and maximum temperature in whole degrees.
	 */
	private class MinMaxTemp {
		public MinMaxTemp(int minTemp, int maxTemp) {
			m_Min = minTemp;
			m_Max = maxTemp;
		}
		public int getMin() {
			return m_Min;
		}
		public int getMax() {
			return m_Max;
		}
		private int m_Min;
		private int m_Max;
	}
	
	/**
	 * The minimum starts 6 to 25 degrees below the zone's seasonal maximum. Clouds 0 and 1 warm
	 * the day and widen the range, 3 narrows it, and 2 leaves it as is. Winds 0 and 1 warm both
	 * values, 4–6 cool them, and 2 and 3 leave them. Example: Zentrales Mittelreich in month 7
	 * gives base 5; a roll of 3 makes min −3. Clouds 3 then give max 0, min 2, and wind 6 gives −6
	 * and −4. The clamp below makes min −6.
	 */
	private MinMaxTemp calcMinMaxTemp(int zoneNo, int month, int clouds, int wind) {
		int maxTemp = getMaxTemp(zoneNo, month);
		int minTemp = maxTemp - Dice.roll(20) - 5;
		switch(clouds) {
		case 0:
			maxTemp += 10;
			break;
		case 1:
			maxTemp += 5;
			minTemp -= 5;
			break;
		case 3:
			maxTemp -= 5;
			minTemp += 5;
			break;
		}
		switch(wind) {
		case 0:
			maxTemp += 4;
			minTemp += 4;
			break;
		case 1:
			maxTemp += 2;
			minTemp += 2;
			break;
		case 4:
			maxTemp -= 2;
			minTemp -= 2;
			break;
		case 5:
			maxTemp -= 4;
			minTemp -= 4;
			break;
		case 6:
			maxTemp -= 6;
			minTemp -= 6;
			break;
		}
		// Opposite cloud and wind shifts can push the minimum above the maximum; it is capped to
		// the maximum.
		if(minTemp > maxTemp) {
			minTemp = maxTemp;
		}
		return new MinMaxTemp(minTemp, maxTemp);
	}

	/**
	 * Chance of any precipitation rises with clouds: never at 0, 1 in 20 at 1, 4 in 20 at 2, 10 in
	 * 20 at 3. A second roll above the wind row's first bound makes it medium and above the second
	 * heavy. Example: wind 3 has bounds 5 and 16, so a roll of 10 gives 2, and a maximum of −2
	 * turns it into 5. wind must be 0–6 to index the bounds.
	 */
	private int calcPrecipitation(int clouds, int wind, int maxTemp) {
		int prec = 0;
		switch(clouds) {
		case 0:
			return 0;
		case 1:
			if(Dice.roll(20) <= 1) {
				prec = 1;
			}
			else {
				return 0;
			}
			break;
		case 2:
			if(Dice.roll(20) <= 4) {
				prec = 1;
			}
			else {
				return 0;
			}
			break;
		default:
			if(Dice.roll(20) <= 10) {
				prec = 1;
			}
			else {
				return 0;
			}
			break;
		}
		int deluge = Dice.roll(20);
		if(deluge > sPrecipitationBounds[wind][0]) {
			if(deluge > sPrecipitationBounds[wind][1]) {
				prec = 3;
			}
			else {
				prec = 2;
			}
		}
		if(maxTemp < 0) {
			prec += 3;
		}
		return prec;
	}

	/**
	 * Month 13 counts with the winter-column months 1, 2 and 12.
	 */
	private int getMaxTemp(int zoneNo, int month) {
		int maxTemp;
		switch(month) {
		case 1: case 2: case 12: case 13:
			maxTemp = sMaxTemps[zoneNo][0];
			break;
		case 6: case 7: case 8:
			maxTemp = sMaxTemps[zoneNo][2];
			break;
		default:
			maxTemp = sMaxTemps[zoneNo][1];
			break;
		}
		return maxTemp;
	}

	/**
	 * Months 3–5 give more strong wind: 6 on rolls 19–20 instead of only 20, and 5 on 15–18.
	 */
	private int calcWind(int month) {
		int wind = 0;
		switch(month) {
		case 3: case 4: case 5:
			switch(Dice.roll(20)) {
			case 1: case 2: case 3:
				wind = 0;
				break;
			case 4: case 5:
				wind = 1;
				break;
			case 6: case 7:
				wind = 2;
				break;
			case 8: case 9: case 10:
				wind = 3;
				break;
			case 11: case 12: case 13: case 14:
				wind = 4;
				break;
			case 15: case 16: case 17: case 18:
				wind = 5;
				break;
			default:
				wind = 6;
				break;
			}
			break;
		default:
			switch(Dice.roll(20)) {
			case 1: case 2: case 3: case 4:
				wind = 0;
				break;
			case 5: case 6: case 7:
				wind = 1;
				break;
			case 8: case 9: case 10:
				wind = 2;
				break;
			case 11: case 12: case 13:
				wind = 3;
				break;
			case 14: case 15: case 16:
				wind = 4;
				break;
			case 17: case 18: case 19:
				wind = 5;
				break;
			default:
				wind = 6;
				break;
			}
			break;
		}
		return wind;
	}

	/**
	 * Khôm is clear on rolls 1–16 and fully clouded only on 20; other zones are clear on 1–4 and
	 * fully clouded on 17–20.
	 */
	private int calcClouds(int zoneNo) {
		int clouds;
		if(zoneNo == Zones.Khom.ordinal()) {
			switch(Dice.roll(20)) {
			case 17: case 18:
				clouds = 1;
				break;
			case 19:
				clouds = 2;
				break;
			case 20:
				clouds = 3;
				break;
			default:
				clouds = 0;
				break;
			}
		}
		else {
			switch(Dice.roll(20)) {
			case 1: case 2: case 3: case 4:
				clouds = 0;
				break;
			case 5: case 6: case 7: case 8: case 9: case 10:
				clouds = 1;
				break;
			case 11: case 12: case 13: case 14: case 15: case 16:
				clouds = 2;
				break;
			default:
				clouds = 3;
				break;
			}
		}
		return clouds;
	}

}
