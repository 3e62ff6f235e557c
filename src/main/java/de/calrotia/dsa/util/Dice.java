package de.calrotia.dsa.util;

import java.util.Calendar;
import java.util.Random;

public class Dice {

	/**
	 * Uses Java Random to roll numbers, so it's not as secure (or random)
	 * as using SecureRandom would be.
	 * @param eyes the number of eyes on the dice
	 * @return a random number between 1 and eyes (both inclusive)
	 */
	public static int roll(int eyes) {
		// An eyes value below 1 makes nextInt throw.
		return RandomHolder.RANDOM.nextInt(eyes) + 1;
	}
	
	/**
	 * The nested holder class delays creating and seeding the Random until the first roll.
	 */
	private static class RandomHolder {
		static final Random RANDOM = new Random(Calendar.getInstance().getTimeInMillis());
	}
	
	private Dice() {
		// hide constructor
	}
}
