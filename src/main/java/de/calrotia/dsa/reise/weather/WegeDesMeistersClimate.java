/*
 * Generates weather for seven climate zones from per-zone tables and picks a display image for
 * each weather description. The zone tables are built lazily into a static array indexed by Zones
 * ordinal. doRollWeather picks the table for the zone and month and lets it roll. doChangeWeather
 * derives the next weather from the previous one using a Dice.roll(6) result. doGetImageId maps a
 * description to a drawable and shows snow instead of rain when the maximum temperature is below
 * zero.
 */
package de.calrotia.dsa.reise.weather;

import de.calrotia.dsa.util.Dice;

import dsa.suite.reise.R;

import java.util.TreeMap;

class WegeDesMeistersClimate extends Climate {

	public enum Zones {
		EwigesEis, Tundra, Taiga, Gemaessigt, Subtropisch, Wueste, Tropen
	}

	/**
	 * Same order as Zones, so zoneTitles[i] labels Zones.values()[i].
	 */
	private static String[] zoneTitles = { "Ewiges Eis", "Tundra",
			"Taiga / Gemäßigt Kalt", "Gemäßigtes Klima", "Subtropisches Klima",
			"Wüste", "Tropen" };

	/**
	 * Filled on the first getClimates call and shared by all instances.
	 */
	private static WdMClimateZone[] climates = null;

	/**
	 * Description-to-drawable maps for a maximum temperature of zero or above and for one below
	 * zero; each is built on first request.
	 */
	static private TreeMap<String,Integer> sNamesToImgsPos = null, sNamesToImgsNeg = null;
	/**
	 * These texts key both image maps; the numbered list in getClimates counts them from one, so
	 * its 1 is sDescs[0].
	 */
	static String [] sDescs = 
    	{"klar", "bedeckt", "bedeckt, leichter Schneefall", "bedeckt, stetiger Schneefall", "heftiger Schneefall",
    		"bedeckt, leichter Niederschlag", "bedeckt, stetiger Niederschlag", "stürmisch", "bedeckt, starker Niederschlag",
    		"starker Dauerregen", "neblig", "Wolkenbruch", "schwül, dunstig", "einzelne Wolken"};

	/* package */ WegeDesMeistersClimate() {
	}

	@Override
	protected String[] doGetZoneTitles() {
		return zoneTitles;
	}

	@Override
	protected int doGetDefaultZone() {
		// Ordinal 3.
		return Zones.Gemaessigt.ordinal();
	}

	@Override
	protected Weather doRollWeather(int zoneIdx, int month) {
		// zoneIdx must be 0 to 6, or values() indexing throws.
		Zones zone = Zones.values()[zoneIdx];
		return getClimate(zone, month).rollWeather(month);
	}

	@Override
	protected int doGetImageId(Weather weather, int def) {
		// Other Weather types, and descriptions missing from the map, fall back to def.
		if (weather instanceof WegeDesMeistersWeather) {
			WegeDesMeistersWeather w = (WegeDesMeistersWeather)weather;
			// The map depends on the sign of the maximum temperature: with max -2, 'bedeckt,
			// leichter Niederschlag' maps to leichterschnee; with max 3 it maps to leichterregen.
			TreeMap<String, Integer> m = getNamesToImgs(w.getMaxTemp());
			if (m.containsKey(weather.getDescription())) {
				return m.get(weather.getDescription());
			}
		}
		return def;
	}
	
	@Override
	protected Weather doChangeWeather(Weather prevWeather, int zoneIdx, int month) {
		// A weather of another class has no dice roll to compare against, so a fresh roll replaces
		// it.
		if (!(prevWeather instanceof WegeDesMeistersWeather)) {
			prevWeather = doRollWeather(zoneIdx, month);
		} else {
			WegeDesMeistersWeather prevWdM = (WegeDesMeistersWeather)prevWeather;
			// A 4 rolls two candidates and keeps one of them, a 5 or 6 rolls anew, and any other
			// value keeps the previous weather unchanged.
			int roll = Dice.roll(6);
			switch(roll) {
			case 4:
				{
					Weather newWeather = doRollWeather(zoneIdx, month);
					Weather newWeather2 = doRollWeather(zoneIdx, month);
					// Gleiches Wetter bevorzugen, sonst das mit dem näheren Würfelwurf
					if (newWeather.getDescription().equals(prevWeather.getDescription())) {
						// Same weather
						prevWeather = newWeather;
					} else if (newWeather2.getDescription().equals(prevWeather.getDescription())) {
						prevWeather = newWeather2;
					} else {
						// When neither candidate matches by text, the one whose dice roll is
						// nearer the previous roll wins. For a previous roll of 10 and candidates
						// of 7 and 12, the distances are 3 and 2, so newWeather2 is chosen. Equal
						// distances also pick newWeather2. These casts need doRollWeather to
						// return WegeDesMeistersWeather.
						int distance1 = Math.abs(prevWdM.getDiceRoll()-((WegeDesMeistersWeather)newWeather).getDiceRoll());
						int distance2 = Math.abs(prevWdM.getDiceRoll()-((WegeDesMeistersWeather)newWeather2).getDiceRoll());
						prevWeather = (distance1 < distance2) ? newWeather : newWeather2;
					}
				}
				break;
			case 5:
			case 6:
				prevWeather = doRollWeather(zoneIdx, month);
			}
		}
		return prevWeather;
	}

	static TreeMap<String, Integer> getNamesToImgs(double t) {
		// A maximum of exactly zero uses the positive map.
		if (t >= 0) {
	    	if (sNamesToImgsPos == null) {
				sNamesToImgsPos = new TreeMap<String, Integer>();
	    		sNamesToImgsPos.put(sDescs[0], R.drawable.klar);
	    		sNamesToImgsPos.put(sDescs[1], R.drawable.bedeckt);
	    		sNamesToImgsPos.put(sDescs[2], R.drawable.leichterschnee);
	    		sNamesToImgsPos.put(sDescs[3], R.drawable.schnee);
	    		sNamesToImgsPos.put(sDescs[4], R.drawable.schnee);
	    		sNamesToImgsPos.put(sDescs[5], R.drawable.leichterregen);
	    		sNamesToImgsPos.put(sDescs[6], R.drawable.regen);
	    		sNamesToImgsPos.put(sDescs[7], R.drawable.sturm);
	    		sNamesToImgsPos.put(sDescs[8], R.drawable.regen);
	    		sNamesToImgsPos.put(sDescs[9], R.drawable.regen);
	    		sNamesToImgsPos.put(sDescs[10], R.drawable.nebel);
	    		sNamesToImgsPos.put(sDescs[11], R.drawable.sturm);
	    		sNamesToImgsPos.put(sDescs[12], R.drawable.wenigwolken);
	    		sNamesToImgsPos.put(sDescs[13], R.drawable.wenigwolken);
	    	}
			return sNamesToImgsPos;
		} else {
	    	if (sNamesToImgsNeg == null) {
	    		sNamesToImgsNeg = new TreeMap<String, Integer>();
	    		sNamesToImgsNeg.put(sDescs[0], R.drawable.klar);
	    		sNamesToImgsNeg.put(sDescs[1], R.drawable.bedeckt);
	    		sNamesToImgsNeg.put(sDescs[2], R.drawable.leichterschnee);
	    		sNamesToImgsNeg.put(sDescs[3], R.drawable.schnee);
	    		sNamesToImgsNeg.put(sDescs[4], R.drawable.schnee);
	    		// Below zero, descriptions 5, 6 and 8 show snow images instead of rain, while
	    		// index 9, 'starker Dauerregen', still shows regen.
	    		sNamesToImgsNeg.put(sDescs[5], R.drawable.leichterschnee);
	    		sNamesToImgsNeg.put(sDescs[6], R.drawable.schnee);
	    		sNamesToImgsNeg.put(sDescs[7], R.drawable.sturm);
	    		sNamesToImgsNeg.put(sDescs[8], R.drawable.schnee);
	    		sNamesToImgsNeg.put(sDescs[9], R.drawable.regen);
	    		sNamesToImgsNeg.put(sDescs[10], R.drawable.nebel);
	    		sNamesToImgsNeg.put(sDescs[11], R.drawable.sturm);
	    		sNamesToImgsNeg.put(sDescs[12], R.drawable.wenigwolken);
	    		sNamesToImgsNeg.put(sDescs[13], R.drawable.wenigwolken);
	    	}
			return sNamesToImgsNeg;
		}
	}

	private static WdMClimateZone[] getClimates() {
		if (climates == null) {
			// Sized by the Zones count and filled by ordinal; each of the seven constants gets one
			// entry.
			climates = new WdMClimateZone[Zones.values().length];
			{
			// 1 = klar, 2 = bedeckt, 3 = bedeckt, leichter Schneefall, 4 = bedeckt, stetiger Schneefall,
			// 5 = heftiger Schneefall, 6 = bedeckt, leichter Niederschlag, 7 = bedeckt, stetiger Niederschlag
			// 8 = stürmisch, 9 = bedeckt, starker Niederschlag, 10 = starker Dauerregen, 11 = neblig,
			// 12 = Wolkenbruch, 13 = schwül, dunstig, 14 = einzelne Wolken
			//
			climates[Zones.EwigesEis.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4}, {5,6,7,8,9,10,11,12}, {13,14,15}, {16,17,18}, {19,20}},
					new double[]{3,3,1,-3,-6,-7,-7,-6,-3,0,1,3,3},
					new double[]{-2,-3,-6,-11,-13,-15,-15,-15,-11,-7,-5,-2,-2},
					null, null,
					new int[]{0,1,2,3,4},
					new int[]{2,1,2,3,5},
					new int[]{0,1,1,1,0});
			}
			{
			// In every zone, the first int[][] splits the values 1 to 20 into consecutive groups,
			// and an empty group such as {} still takes a slot. The number of groups equals the
			// length of each of the three trailing int arrays: 5 here.
			climates[Zones.Tundra.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4,5,6}, {7,8,9,10,11,12}, {13,14,15,16}, {17,18,19}, {20}},
					new double[]{11.6, 10.8, 7.1, 1.9, -1.1, -3.4, -4.6, -4.8, -4.6, -0.3, 4.6, 8.7, 11.6},
					new double[]{4.5, 4.5, 2.1, -2.5, -6.1, -9, -10.5, -11.1, -10.8, -6, -0.8, 2, 4.5},
					null, null,
					new int[]{0,1,5,6,7},
					new int[]{2,1,2,3,5},
					new int[]{0,1,1,1,0});
			}
			{
			// Taiga, Gemaessigt, Subtropisch and Tropen also pass a second grouping of 1 to 20
			// with the same number of slots, plus an int list; the other three zones pass null for
			// both.
			climates[Zones.Taiga.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4,5,6,7,8}, {9,10}, {11,12,13}, {14,15}, {16,17,18,19,20}},
					new double[]{21.3, 20.0, 15.1, 10.0, 4.6, 1.3, -0.5, -0.6, 2.9, 8.2, 15.0, 20.0, 21.3},
					new double[]{13.0, 12.4, 8.9, 5.2, 0.7, -3.1, -4.8, -5.3, -2.8, 0.8, 5.8, 10.8, 13.0},
					new int[][]{{1,2,3,4,5,6}, {7,8,9,10,11,12}, {13,14,15}, {16,17,18}, {19,20}},
					new int[]{3,4,5,6,7,8,9,10,11},
					new int[]{0,1,5,8,9},
					new int[]{2,1,2,3,5},
					new int[]{3,2,1,0,0});
			}
			{
			// In each 13-entry double array the last value repeats the first, as 22.3 does here,
			// and the first array is at or above the second at every position.
			climates[Zones.Gemaessigt.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4,5,6,7}, {8,9,10,11,12}, {}, {13,14,15}, {16,17,18}, {19,20}},
					new double[]{22.3, 22.4, 19.1, 14.6, 8.5, 5.2, 4.2, 5.6, 8.9, 13.1, 17.8, 20.8, 22.3},
					new double[]{13.4, 13.4, 11.1, 8.0, 3.7, 1.1, -0.2, 0.2, 2.4, 4.9, 8.8, 11.8, 13.4},
					new int[][]{{1,2,3,4,5,6}, {7,8}, {9,10}, {11,12,13,14}, {15,16,17}, {18,19,20}},
					new int[]{3,4,5,9,10,11},
					new int[]{0,1,10,5,8,11},
					new int[]{2,1,0,2,3,5},
					new int[]{4,3,1,2,0,1});
			}
			{
			// The sixth argument's values stay within 0 to 13, the index range of sDescs.
			climates[Zones.Subtropisch.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4,5,6}, {7}, {8,9,10,11,12}, {13,14,15,16}, {17,18,19}, {20}},
					new double[]{32.4, 32.2, 30.7, 29.9, 29.4, 29.0, 29.4, 30.3, 31.0, 31.4, 31.7, 31.9, 32.4},
					new double[]{23.1, 22.7, 22.7, 21.4, 19.5, 18.7, 18.5, 18.7, 20.0, 21.4, 22.8, 23.3, 23.1},
					new int[][]{{1,2}, {3,4,5,6,7}, {}, {8,9,10,11}, {12,13,14,15,16,17}, {18,19,20}},
					new int[]{2,3,8,9},
					new int[]{0,12,1,5,8,9},
					new int[]{1,0,1,2,3,5},
					new int[]{6,6,1,3,2,2});
			}
			{
			// Wueste has four slots, so its three trailing arrays have four entries each.
			climates[Zones.Wueste.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}, {17,18}, {19}, {20}},
					new double[]{44.6, 43.9, 40.2, 34.0, 27.2, 22.0, 21.6, 25.1, 28.6, 33.3, 38.0, 43.4, 44.6},
					new double[]{29.0, 28.6, 25.7, 19.6, 13.0, 7.8, 7.0, 9.9, 13.2, 17.1, 22.0, 27.5, 29.0},
					null, null,
					new int[]{0,13,1,8},
					new int[]{0,1,2,5},
					new int[]{6,4,3,2});
			}
			{
			climates[Zones.Tropen.ordinal()] = new WdMClimateZone(
					new int[][]{{1,2,3,4}, {5,6,7,8,9,10,11,12,13,14,15}, {16,17,18,19}, {20}, {}},
					new double[]{27.6, 28.8, 30.2, 29.9, 29.5, 29.6, 30.0, 30.8, 31.2, 31.2, 30.6, 28.5, 27.6},
					new double[]{17.7, 19.0, 20.4, 21.4, 21.4, 21.6, 21.6, 21.6, 21.9, 21.5, 21.8, 19.2, 17.7},
					new int[][]{{1,2}, {3,4,5,6}, {7,8}, {9,10,11,12,13,14}, {15,16,17,18,19,20}},
					new int[]{2,3,8,9},
					new int[]{0,12,1,5,8},
					new int[]{1,0,2,2,5},
					new int[]{5,5,3,2,2});
			}
	    }
		return climates;
	}

	private static WdMClimateZone getClimate(Zones zoneIn, int month) {
		Zones zone;
		// Example: Gemaessigt with month 7 gets the Taiga table, while month 5 keeps its own.
		if (zoneIn == Zones.Gemaessigt && (month == 6 || month == 7 || month == 8)) {
			// In den Monaten 6 bis 8 gilt für die gemäßigte Zone das Taiga-Klima
			zone = Zones.Taiga;
		} else {
			zone = zoneIn;
		}
		// Triggers the lazy table build on the first call.
		return getClimates()[zone.ordinal()];
	}
}
