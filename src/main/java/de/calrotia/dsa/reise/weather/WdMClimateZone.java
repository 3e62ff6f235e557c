/*
 * Rolls one day's weather for one climate zone under the Meisters rules, from tables passed to the
 * constructor that give one row per season outcome. rollWeather picks a table, rolls d20 against
 * its rows to pick a row, then adds d6 to that row's wind and temperature bases. It shifts the
 * month's min and max temperatures by the temperature result and looks up description and image
 * through WegeDesMeistersClimate.
 */
package de.calrotia.dsa.reise.weather;

import de.calrotia.dsa.util.Dice;

import java.util.Arrays;
import java.util.TreeMap;

class WdMClimateZone {
	
	public Weather rollWeather(int month) {
		int[][] probs;
		// binarySearch needs m_Months2 sorted ascending; unsorted months may not be found.
		if(m_Months2 != null && m_Probs2 != null 
		&& Arrays.binarySearch(m_Months2, month) >= 0) {
			probs = m_Probs2;
		}
		else {
			probs = m_Probs1;
		}
		
		int roll1 = Dice.roll(20);
		int season = 0;
		// Each row lists the d20 results that select it and must be sorted; if no row holds the
		// roll, row 0 is used.
		for(int i=0; i < probs.length; i++) {
			if(Arrays.binarySearch(probs[i], roll1) >= 0) {
				season = i;
				break;
			}
		}
		
		int rollWind = Dice.roll(6);
		int wind = m_Winds[season] + rollWind;
		
		int temp = m_Temps[season];
		int rollTemp = Dice.roll(6);
		temp += rollTemp;
		// A roll of 3 gives hotCold -7, so tempChange starts at -0.7. With temp 8 that makes -0.7 +
		// 2.5 = 1.8.
		int hotCold = Dice.roll(20) - 10;
		double tempChange = hotCold / 10.0;
		// Temperature values outside 1–12 keep only the hotCold shift; e.g. temp 10 adds 7.5.
		switch(temp) {
		case 1: tempChange -= 8; break;
		case 2: tempChange -= 5; break;
		case 3: case 4: tempChange -= 2.5; break;
		case 5: case 6: break;
		case 7: case 8: tempChange += 2.5; break;
		case 9: tempChange += 5; break;
		case 10: tempChange += 7.5; break;
		case 11: case 12: tempChange += 10; break;
		}
		
		// month is 1-based, so 13 entries cover months 1 to 13.
		double maxTemp  = m_MaxTemps[month-1] + tempChange;
		double minTemp  = m_MinTemps[month-1] + tempChange;
		String desc = WegeDesMeistersClimate.sDescs[m_DescIndices[season]];
		if(m_DescIndices[season] == 9 && maxTemp < 0) {
			// below freezing, description 9 is replaced by description 4
			desc = WegeDesMeistersClimate.sDescs[4];
		}
		TreeMap<String, Integer> namesToImgs = WegeDesMeistersClimate.getNamesToImgs(maxTemp);
		// desc must be a key of the returned map, or unboxing the missing value throws
		// NullPointerException.
		int imgId = namesToImgs.get(desc);
		
		return new WegeDesMeistersWeather(
				desc, imgId, wind, temp, roll1, minTemp, maxTemp);
	}
	
	/**
	 * Checks that every per-row array has one entry per row of probs1 and that both temperature
	 * arrays have 13 entries; months2 is not checked.
	 */
	public WdMClimateZone(int[][] probs1, double[] maxTemps, double[] minTemps,
			int[][] probs2, int[] months2,
			int[] descIndices, int[] winds, int[] temps) {
		m_Probs1 = probs1;
		m_Probs2 = probs2;
		if(m_Probs2 != null && m_Probs2.length != m_Probs1.length) {
			throw new IllegalArgumentException("Wrong number of second probs!");
		}
		m_MaxTemps = maxTemps;
		if(m_MaxTemps.length != 13) {
			throw new IllegalArgumentException("Wrong number of max temps!");
		}
		m_MinTemps = minTemps;
		if(m_MinTemps.length != 13) {
			throw new IllegalArgumentException("Wrong number of min temps!");
		}
		m_Months2 = months2;
		m_DescIndices = descIndices;
		if(m_DescIndices.length != m_Probs1.length) {
			throw new IllegalArgumentException("Wrong number of descs!");
		}
		m_Winds = winds;
		if(m_Winds.length != m_Probs1.length) {
			throw new IllegalArgumentException("Wrong number of winds!");
		}
		m_Temps = temps;
		if(m_Temps.length != m_Probs1.length) {
			throw new IllegalArgumentException("Wrong number of temps!");
		}
	}

	private int[][] m_Probs1;
	private double[] m_MaxTemps; // index: month - 1 (13 entries)
	private double[] m_MinTemps; // index: month - 1 (13 entries)
	private int[][] m_Probs2;  // used instead of m_Probs1 in the months of m_Months2
	private int[] m_Months2;
	private int[] m_DescIndices; // Weather descs
	private int[] m_Winds; // Winds
	private int[] m_Temps; // temperatures
}
