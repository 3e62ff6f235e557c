/*
 * Drives a cascading travel-time calculator. The travel mode selects the terrain list, the terrain
 * index selects the way list, and mode, terrain and way together select the weather or equipment
 * list. The caller keeps four indices in this object through setters, each pointing into the list
 * most recently returned for it. The lists must be fetched again in that order after an earlier
 * choice changes, because no setter clamps or resets a later index. getMilesPerDay reads all four
 * indices through nested switches to pick a daily rate, and calcTimeForWay divides a distance by
 * it.
 */
package de.calrotia.dsa.reise.traveltimes;

public class Times {
	/**
	 * Terrain names per travel mode, one row per TravelMode constant and looked up by ordinal, so
	 * the row order must match the enum's declaration order; the Karren, Fuhrwerk and Kutsche rows
	 * are identical. A name's position in its row is the terrain index that getWays,
	 * getWeatherChoices and getMilesPerDay switch on, so inserting or reordering names shifts
	 * every hard-coded case number for that mode.
	 */
	private static final String[][] sTerrains = {
			{ "Eben, offen", "Lichter Wald", "Dichter Wald",
					"Gebirge", "Hochgebirge", "Sumpf", "Dschungel",
					"Dschungel, bergig", "Geröllwüste",
					"Sandwüste", "Gletscher / Eis" },
			{ "Eben, offen", "Lichter Wald", "Dichter Wald", "Gebirge",
					"Sumpf", "Dschungel", "Dschungel, bergig",
					"Geröllwüste", "Sandwüste", "Gletscher / Eis" },
			{ "Eben, offen", "Lichter Wald", "Gebirge", "Sumpf", "Geröllwüste"
			},
			{ "Eben, offen", "Lichter Wald", "Gebirge", "Sumpf", "Geröllwüste"
			},
			{ "Eben, offen", "Lichter Wald", "Gebirge", "Sumpf", "Geröllwüste"
			},
			{ "Fluss / See", "Meer"
			},
			{ "Eben, offen", "Lichter Wald", "Gebirge", "Hügelig", "Sumpf",
					"Gletscher / Eis" }
	};

	/**
	 * Declaration order matters: ordinal() picks the row in sTerrains, so a new constant needs a
	 * matching row at the same position. getWays treats any constant without its own case like the
	 * carts, and getMilesPerDay treats it like Fussmarsch.
	 */
	public enum TravelMode {
		Fussmarsch, Wanderritt, Karren, Fuhrwerk, Kutsche, Schiff, Schnee
	}
	
	/**
	 * The defaults select the first entry of each list, so a fresh instance means on foot, open
	 * plain, paved road, dry, which getMilesPerDay rates at 33 per day.
	 */
	private TravelMode mTravelMode = TravelMode.Fussmarsch;
	/**
	 * Terrain, way and weather are plain positions in the arrays last returned by getTerrains,
	 * getWays and getWeatherChoices, and their meaning depends on the earlier selections.
	 */
	private int mTerrain = 0;
	private int mWay = 0;
	private int mWeather = 0;
	
	/**
	 * Changing the mode leaves terrain, way and weather untouched, so the old indices are read
	 * against the new mode's lists until they are set again.
	 */
	public void setTravelMode(TravelMode mode) {
		mTravelMode = mode;
	}
	
	public TravelMode getTravelMode() {
		return mTravelMode;
	}
	
	/**
	 * Returns the shared static row itself rather than a copy, so a write into the array changes
	 * the names seen by every instance.
	 */
	public String[] getTerrains() {
		return sTerrains[mTravelMode.ordinal()];
	}
	
	/**
	 * Any int is stored without a range check; the switches map unknown values to their default
	 * branch, which is usually the last terrain of the list.
	 */
	public void setTerrain(int terrain) {
		mTerrain = terrain;
	}
	
	public int getTerrain() {
		return mTerrain;
	}
	
	/**
	 * Builds a new array on each call from the current mode and terrain; terrains without a
	 * special case offer only cross-country. The case numbers are positions in that mode's terrain
	 * row, e.g. Fussmarsch 5 and Wanderritt 4 are both Sumpf, because the foot row has Hochgebirge
	 * at 4.
	 */
	public String[] getWays() {
		switch (mTravelMode) {
		case Fussmarsch:
			switch (mTerrain) {
			case 0:
				return new String[] { "Straße, gepflastert", "Straße, normal", "Weg", "Pfad", "Querfeldein" };
			case 3:
				return new String[] { "Straße / Weg", "Pfad", "Querfeldein" };
			case 5:
				return new String[] { "Weg / Knüppeldamm", "Pfad", "Querfeldein" };
			case 6:
				return new String[] { "Pfad", "Querfeldein" };
			default:
				return new String[] { "Querfeldein" };
			}
		case Wanderritt:
			switch (mTerrain) {
			case 0:
				return new String[] { "Straße, gepflastert", "Straße, normal", "Weg", "Pfad", "Querfeldein" };
			case 3:
				return new String[] { "Straße / Weg", "Pfad", "Querfeldein" };
			case 4:
				return new String[] { "Weg / Knüppeldamm", "Pfad", "Querfeldein" };
			case 5:
				return new String[] { "Pfad", "Querfeldein" };
			default:
				return new String[] { "Querfeldein" };
			}
		// Terrain 0 is river or lake, and every other index, out-of-range ones included, is
		// treated as sea; the ways here are vessel types.
		case Schiff:
			switch (mTerrain) {
			case 0:
				return new String[] { "Kahn stromauf", "Kahn stromab", "Segler stromauf", "Segler stromab", "Galeere stromauf", "Galeere stromab", "Ruderboot" };
			default:
				return new String[] { "Lastensegler", "Schnellsegler 12h", "Schnellsegler 24h", "Galeere", "Galeere, eilig", "Kurierdromone" };
			}
		// Snow terrains are 0 open plain, 1 light forest, 2 mountains, 3 hilly and 4 swamp, and
		// anything else falls to the glacier list.
		case Schnee:
			switch (mTerrain) {
			case 0:
				return new String[] { "Straße", "Weg", "Querfeldein", "Tiefschnee"};
			case 1:
				return new String[] { "Querfeldein" };
			case 2:
				return new String[] { "Straße / Weg", "Querfeldein" };
			case 3:
				return new String[] { "Straße", "Weg", "Querfeldein" };
			case 4:
				return new String[] { "Weg", "Querfeldein" };
			default:
				return new String[] { "Querfeldein" };
			}
		// Karren, Fuhrwerk and Kutsche share one terrain row, so case 2 is Gebirge and case 3
		// Sumpf, while Lichter Wald (1) and Geröllwüste (4) allow only cross-country.
		default:
			switch (mTerrain) {
			case 0:
				return new String[] { "Straße, gepflastert", "Straße, normal", "Weg", "Querfeldein" };
			case 2:
				return new String[] { "Straße / Weg" };
			case 3:
				return new String[] { "Weg / Knüppeldamm" };
			default:	
				return new String[] { "Querfeldein" };
			}
		}
	}
	
	/**
	 * The way and weather slots are reused with other meanings: for ships the way list holds
	 * vessels, and for snow the weather list holds equipment, so the labels switch to match.
	 */
	public String getWayLabel() {
		return mTravelMode == TravelMode.Schiff ? "Fahrzeug:" : "Weg:";
	}
	
	public String getWeatherLabel() {
		return mTravelMode == TravelMode.Schnee ? "Hilfsmittel:" : "Wetter:";
	}
	
	/**
	 * Like setTerrain it is unchecked, and it does not reset the weather index even though
	 * getWeatherChoices depends on the way.
	 */
	public void setWay(int way) {
		mWay = way;
	}
	
	public int getWay() {
		return mWay;
	}
	
	/**
	 * Picks the third-level list from mode, terrain and way; setWeather stores a position in it
	 * and getMilesPerDay must read that position with the same meaning. The explicit cross-country
	 * checks run first so those combinations get the extra deep-snow entry, then per-mode special
	 * terrains, then the default three-entry list.
	 */
	public String[] getWeatherChoices() {
		if (mTravelMode == TravelMode.Schnee) {
			switch (mTerrain) {
			case 0:
			case 1:
			case 3:
				return new String[] {
						"Kaleschka",
						"Dachsschlitten",
						"Hundeschlitten",
						"Skier",
						"Schneeschuhe"
				};
			// In mountains (2) and swamp (4) only way 0 offers Kaleschka; cross-country drops it,
			// so there index 0 means Dachsschlitten, which is how getMilesPerDay reads those
			// cases.
			case 2:
			case 4:
				return (mWay == 0) ? new String[] {
						"Kaleschka",
						"Dachsschlitten",
						"Hundeschlitten",
						"Skier",
						"Schneeschuhe"
				} : new String[] {
						"Dachsschlitten",
						"Hundeschlitten",
						"Skier",
						"Schneeschuhe"
				};
			// Glacier and any other index never offer Kaleschka, so the list starts at
			// Dachsschlitten.
			default:
				return new String[] {
						"Dachsschlitten",
						"Hundeschlitten",
						"Skier",
						"Schneeschuhe"
				};
			}
		} else if (mTravelMode == TravelMode.Schiff) {
			// River vessels: Kahn (ways 0 and 1) gets plain weather, Segler (2 and 3) the
			// eight-entry wind list, and galley or rowing boat (4 and up) a short list with strong
			// wind at index 1.
			if (mTerrain == 0) {
				switch (mWay) {
				case 0:
				case 1:
					return new String[] {
							"Gut", "Nieselregen", "Schnee", "Dauerregen"
					}; 
				case 2:
				case 3:
					return new String[] {
							"Guter Wind", "Flaute", "Schwacher Wind", "Gegenwind", "Starker Wind",
							"Nieselregen", "Schnee", "Dauerregen"
					};
				default:
					return new String[] {
							"Gut", "Starker Wind",
							"Nieselregen", "Schnee", "Dauerregen"
					};
				}
			} else {
				// At sea the three sailing ships (ways 0 to 2) get the wind list, and the galleys
				// and Kurierdromone (3 and up) get the short list.
				switch (mWay) {
				case 0:
				case 1:
				case 2:
					return new String[] {
							"Guter Wind", "Flaute", "Schwacher Wind", "Gegenwind", "Starker Wind",
							"Nieselregen", "Schnee", "Dauerregen"
					};
				default:
					return new String[] {
							"Gut", "Starker Wind",
							"Nieselregen", "Schnee", "Dauerregen"
					};
				}
			}
		} else if (mTravelMode == TravelMode.Fussmarsch && mTerrain == 0 && mWay == 4) {
			// This and the next four branches cover cross-country on open plain (way 4) and in
			// mountains (way 2) for foot and riding, plus foot travel in Hochgebirge (terrain 4,
			// whose only way is 0); they add Tiefschnee as index 3.
			return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
		} else if (mTravelMode == TravelMode.Fussmarsch && mTerrain == 3 && mWay == 2) {
			return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
		} else if (mTravelMode == TravelMode.Fussmarsch && mTerrain == 4 && mWay == 0) {
			return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
		} else if (mTravelMode == TravelMode.Wanderritt && mTerrain == 0 && mWay == 4) {
			return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
		} else if (mTravelMode == TravelMode.Wanderritt && mTerrain == 3 && mWay == 2) {
			return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
		} else {
			switch (mTravelMode) {
			case Wanderritt:
				// From terrain 4 on, riding indices are one lower than foot indices because the
				// riding row lacks Hochgebirge: 5 and 6 are jungle, 7 and 8 deserts, 9 glacier.
				// Each gets a single fixed entry, so the weather index is 0.
				if (mTerrain == 5 || mTerrain == 6) {
					return new String[] { "Wie immer" };
				}
				if (mTerrain == 7 || mTerrain == 8) {
					return new String[] { "Trocken" };
				}
				if (mTerrain == 9) {
					return new String[] { "Egal" };
				}
				break;
			case Fussmarsch:
				if (mTerrain == 6 || mTerrain == 7) {
					return new String[] { "Wie immer" };
				}
				if (mTerrain == 8 || mTerrain == 9) {
					return new String[] { "Trocken" };
				}
				if (mTerrain == 10) {
					return new String[] { "Egal" };
				}
				break;
			case Fuhrwerk:
			case Karren:
			case Kutsche:
				// For carts, way 3 on open plain is cross-country and the only cart way with a
				// deep-snow choice; terrain 4 is Geröllwüste, which offers dry only.
				if (mTerrain == 0 && mWay == 3) {
					return new String[] { "Trocken", "Nass / Regen", "Verschneit", "Tiefschnee" };
				}
				if (mTerrain == 4) {
					return new String[] { "Trocken" };
				}
				break;
			case Schiff:
			case Schnee:
				// handled above
			}
			// The default three-entry list, so index 2 reaches the snowy value in getMilesPerDay,
			// e.g. on foot in Lichter Wald index 2 falls to the default branch and gives 12.
			return new String[] {
					"Trocken", "Nass / Regen", "Verschneit"
			};
		}
	}

	public void setWeather(int weather) {
		mWeather = weather;
	}
	
	public int getWeather() {
		return mWeather;
	}

	/**
	 * An int divided by the double rate gives a double; e.g. 66 on foot, open plain, paved road,
	 * dry gives 66 / 33 = 2.0. Every branch of getMilesPerDay returns a positive constant, so the
	 * divisor is never zero, and a negative distance gives a negative time.
	 */
	public double calcTimeForWay(int miles) {
		return miles / getMilesPerDay();
	}

	/**
	 * Looks up a constant rate through nested switches on mode, terrain, way and weather. Every
	 * path ends in a return, so no outer case falls through into the next, and the default at each
	 * level sends out-of-range indices to the value of the last list entry. A level is skipped
	 * where it has no choices, e.g. foot in Lichter Wald never reads the way.
	 */
	public double getMilesPerDay() {
		switch (mTravelMode) {
		// default sits on the same branch as Fussmarsch, so any mode without its own case uses the
		// foot tables.
		default:
		case Fussmarsch:
			// Foot terrain indices follow the first sTerrains row, where Hochgebirge at 4 shifts
			// the later terrains by one compared with riding.
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße, gepflastert
					switch (mWeather) {
					case 0: // Trocken
					case 1: // Nass / Regen
						return 33;
					default:
						return 25;
					}
				case 1: // Straße, normal
					switch (mWeather) {
					case 0:
						return 30;
					default:
						return 25;
					}
				case 2: // Weg
					switch (mWeather) {
					case 0:
						return 24;
					default:
						return 20; // Standardwert
					}
				case 3: // Pfad
					switch (mWeather) {
					case 0:
						return 24;
					default:
						return 20; // Standardwert
					}
				// Way 4 and any higher index; the four weather cases match the four-entry list
				// that getWeatherChoices gives this combination, e.g. index 3, Tiefschnee, gives
				// 6.
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 21;
					case 1: // Nass / Regen
						return 18;
					case 2: // Verschneit
						return 12;
					default: // Tiefschnee
						return 6;
					}
				}
			// Only cross-country exists here, so the way is not read; weather 2 and any larger
			// index give 12.
			case 1: // Lichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 18;
				case 1:
					return 18;
				default:
					return 12;
				}
			case 2: // Dichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 12;
				case 1:
					return 12;
				default:
					return 9;
				}
			case 3: // Gebirge
				switch (mWay) {
				case 0: // Straße / Weg
					switch (mWeather) {
					case 0:
						return 12;
					default:
						return 8;
					}
				case 1: // Pfad
					switch (mWeather) {
					case 0:
						return 9;
					default:
						return 6;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 6;
					case 1: // Nass / Regen
						return 4;
					case 2: // Verschneit
						return 4;
					default: // Tiefschnee
						return 2;
					}
				}
			// Hochgebirge has one way and the four-entry weather list, so only the weather is
			// read.
			case 4: // Hochgebirge
				switch (mWeather) {
				case 0: // Trocken
					return 2;
				case 1: // Nass / Regen
					return 1.5;
				case 2: // Verschneit
					return 1.5;
				default: // Tiefschnee
					return 1;
				}
			case 5: // Sumpf
				switch (mWay) {
				case 0: // Weg / Knüppeldamm
					switch (mWeather) {
					case 0:
						return 15;
					default:
						return 10;
					}
				case 1: // Pfad
					switch (mWeather) {
					case 0:
						return 9;
					default:
						return 6;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0:
						return 3;
					default:
						return 2;
					}
				}
			// Jungle weather is the single 'Wie immer' entry, so only the way matters here, and
			// the terrains after it ignore both way and weather.
			case 6: // Dschungel
				switch (mWay) {
				case 0: // Pfad
					return 12;
				default: // Querfeldein
					return 5;
				}
			case 7: // Dschungel, bergig
				return 2;
			case 8: // Geröllwüste
				return 18;
			case 9: // Sandwüste
				return 15;
			default: // Gletscher / Eis
				return 3;
			}
			
		// Riding uses the second sTerrains row, which lacks Hochgebirge, so from 4 on the cases
		// are one lower than for foot.
		case Wanderritt:
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße, gepflastert
					switch (mWeather) {
					case 0: // Trocken
					case 1: // Nass / Regen
						return 39;
					default:
						return 28;
					}
				case 1: // Straße, normal
					switch (mWeather) {
					case 0:
						return 35;
					default:
						return 28;
					}
				case 2: // Weg
					switch (mWeather) {
					case 0:
						return 28;
					default:
						return 22;
					}
				case 3: // Pfad
					switch (mWeather) {
					case 0:
						return 28;
					default:
						return 22;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 23;
					case 1: // Nass / Regen
						return 18;
					case 2: // Verschneit
						return 12;
					default: // Tiefschnee
						return 6;
					}
				}
			case 1: // Lichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 18;
				case 1:
					return 18;
				default:
					return 12;
				}
			case 2: // Dichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 12;
				case 1:
					return 12;
				default:
					return 9;
				}
			case 3: // Gebirge
				switch (mWay) {
				case 0: // Straße / Weg
					switch (mWeather) {
					case 0:
						return 12;
					default:
						return 8;
					}
				case 1: // Pfad
					switch (mWeather) {
					case 0:
						return 7;
					default:
						return 5;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 3;
					case 1: // Nass / Regen
						return 2;
					case 2: // Verschneit
						return 2;
					default: // Tiefschnee
						return 1;
					}
				}
			case 4: // Sumpf
				switch (mWay) {
				case 0: // Weg / Knüppeldamm
					switch (mWeather) {
					case 0:
						return 15;
					default:
						return 10;
					}
				case 1: // Pfad
					switch (mWeather) {
					case 0:
						return 9;
					default:
						return 6;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0:
						return 3;
					default:
						return 2;
					}
				} 
			case 5: // Dschungel
				switch (mWay) {
				case 0: // Pfad
					return 12;
				default: // Querfeldein
					return 4;
				}
			case 6: // Dschungel, bergig
				return 1;
			case 7: // Geröllwüste
				return 21;
			case 8: // Sandwüste
				return 18;
			default: // Gletscher / Eis
				return 1;
			}
			
		// Here the weather index stands for equipment; where Kaleschka is absent (cross-country in
		// mountains or swamp, and glacier) the cases shift so that 0 is Dachsschlitten.
		case Schnee:
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße
					switch (mWeather) {
					case 0: // Kaleschka
						return 42;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				case 1: // Weg
					switch (mWeather) {
					case 0: // Kaleschka
						return 35;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				case 2: // Querfeldein
					switch (mWeather) {
					case 0: // Kaleschka
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				// Way 3, Tiefschnee, and any higher index.
				default: // Tiefschnee
					switch (mWeather) {
					case 0: // Kaleschka
						return 10;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				}
			
			// Light forest offers only cross-country, and Kaleschka and both sled types share 8
			// per day.
			case 1: // Lichter Wald
				switch (mWay) {
				case 0: // Querfeldein
				default: 
					switch (mWeather) {
					case 0: // Kaleschka
					case 1: // Dachsschlitten
					case 2: // Hundeschlitten
						return 8;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					} 
				}

			case 2: // Gebirge
				switch (mWay) {
				case 0: // Straße / Weg
					switch (mWeather) {
					case 0: // Kaleschka
						return 6;
					case 1: // Dachsschlitten
						return 5;
					case 2: // Hundeschlitten
						return 5;
					case 3: // Skier
						return 6;
					default: // Schneeschuhe
						return 6;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Dachsschlitten
						return 5;
					case 1: // Hundeschlitten
						return 5;
					case 2: // Skier
						return 6;
					default: // Schneeschuhe
						return 6;
					} 
				}

			case 3: // Hügelig
				switch (mWay) {
				case 0: // Straße
					switch (mWeather) {
					case 0: // Kaleschka
						return 42;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 12;
					default: // Schneeschuhe
						return 12;
					}
				case 1: // Weg
					switch (mWeather) {
					case 0: // Kaleschka
						return 35;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 12;
					default: // Schneeschuhe
						return 12;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Kaleschka
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 12;
					default: // Schneeschuhe
						return 12;
					}
				} 

			case 4: // Sumpf
				switch (mWay) {
				case 0: // Weg
					switch (mWeather) {
					case 0: // Kaleschka
						return 10;
					case 1: // Dachsschlitten
						return 20; // Standardwert
					case 2: // Hundeschlitten
						return 30;
					case 3: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Dachsschlitten
						return 20; // Standardwert
					case 1: // Hundeschlitten
						return 30;
					case 2: // Skier
						return 18;
					default: // Schneeschuhe
						return 15;
					}
				} 
			
			// The glacier list starts at Dachsschlitten, and indices 0 and 1 both give 5.
			default: // Gletscher / Eis
				switch (mWeather) {
				case 0: // Dachsschlitten
				case 1: // Hundeschlitten
					return 5;
				case 2: // Skier
					return 6;
				default: // Schneeschuhe
					return 6;
				}
			}
			
		// The way index is the vessel and the weather index the conditions; the wind lists have
		// eight entries and the others four or five, matching getWeatherChoices. E.g. Segler
		// stromab in Flaute (index 1) gives 3, so a distance of 30 takes 10 days.
		case Schiff:
			switch (mTerrain) {
			case 0: // Fluss / See
				switch (mWay) {
				case 0: // Kahn stromauf
					switch (mWeather) {
					case 0: // Gut
						return 20; // Standardwert
					case 1: // Nieselregen
						return 18;
					case 2: // Schnee
						return 18;
					default: // Dauerregen
						return 14;
					}

				case 1: // Kahn stromab
					switch (mWeather) {
					case 0: // Gut
						return 40;
					case 1: // Nieselregen
						return 36;
					case 2: // Schnee
						return 36;
					default: // Dauerregen
						return 28;
					}

				case 2: // Segler stromauf
					switch (mWeather) {
					case 0: // Guter Wind
						return 30;
					case 1: // Flaute
						return 1.5;
					case 2: // Schwacher Wind
						return 18;
					case 3: // Gegenwind
						return 6;
					case 4: // Starker Wind
						return 33;
					case 5: // Nieselregen
						return 27;
					case 6: // Schnee
						return 27;
					default: // Dauerregen
						return 21;
					}

				case 3: // Segler stromab
					switch (mWeather) {
					case 0: // Guter Wind
						return 60;
					case 1: // Flaute
						return 3;
					case 2: // Schwacher Wind
						return 36;
					case 3: // Gegenwind
						return 12;
					case 4: // Starker Wind
						return 66;
					case 5: // Nieselregen
						return 54;
					case 6: // Schnee
						return 54;
					default: // Dauerregen
						return 42;
					}

				case 4: // Galeere stromauf
					switch (mWeather) {
					case 0: // Gut
						return 35;
					case 1: // Starker Wind
						return 28;
					case 2: // Nieselregen
						return 31.5;
					case 3: // Schnee
						return 31.5;
					default: // Dauerregen
						return 24.5;
					}

				case 5: // Galeere stromab
					switch (mWeather) {
					case 0: // Gut
						return 75;
					case 1: // Starker Wind
						return 60;
					case 2: // Nieselregen
						return 67.5;
					case 3: // Schnee
						return 67.5;
					default: // Dauerregen
						return 52.5;
					}
					
				default: // Ruderboot
					switch (mWeather) {
					case 0: // Gut
						return 25;
					case 1: // Starker Wind
						return 20; // Standardwert
					case 2: // Nieselregen
						return 22.5;
					case 3: // Schnee
						return 22.5;
					default: // Dauerregen
						return 17.5;
					}
				}

			// Any terrain other than 0 is the sea.
			default: // Meer
				switch (mWay) {
				case 0: // Lastensegler
					switch (mWeather) {
					case 0: // Guter Wind
						return 120;
					case 1: // Flaute
						return 6;
					case 2: // Schwacher Wind
						return 72;
					case 3: // Gegenwind
						return 24;
					case 4: // Starker Wind
						return 132;
					case 5: // Nieselregen
						return 108;
					case 6: // Schnee
						return 108;
					default: // Dauerregen
						return 84;
					}
				case 1: // Schnellsegler 12h
					switch (mWeather) {
					case 0: // Guter Wind
						return 140;
					case 1: // Flaute
						return 7;
					case 2: // Schwacher Wind
						return 84;
					case 3: // Gegenwind
						return 28;
					case 4: // Starker Wind
						return 154;
					case 5: // Nieselregen
						return 126;
					case 6: // Schnee
						return 126;
					default: // Dauerregen
						return 98;
					}
				case 2: // Schnellsegler 24h
					switch (mWeather) {
					case 0: // Guter Wind
						return 250;
					case 1: // Flaute
						return 12.5;
					case 2: // Schwacher Wind
						return 150;
					case 3: // Gegenwind
						return 50;
					case 4: // Starker Wind
						return 275;
					case 5: // Nieselregen
						return 225;
					case 6: // Schnee
						return 225;
					default: // Dauerregen
						return 175;
					}
				case 3: // Galeere
					switch (mWeather) {
					case 0: // Gut
						return 70;
					case 1: // Starker Wind
						return 56;
					case 2: // Nieselregen
						return 63;
					case 3: // Schnee
						return 63;
					default: // Dauerregen
						return 49;
					}
				case 4: // Galeere, eilig
					switch (mWeather) {
					case 0: // Gut
						return 100;
					case 1: // Starker Wind
						return 80;
					case 2: // Nieselregen
						return 90;
					case 3: // Schnee
						return 90;
					default: // Dauerregen
						return 70;
					}
				default: // Kurierdromone
					switch (mWeather) {
					case 0: // Gut
						return 200;
					case 1: // Starker Wind
						return 160;
					case 2: // Nieselregen
						return 180;
					case 3: // Schnee
						return 180;
					default: // Dauerregen
						return 140;
					}
				} 
			} 

		// Karren, Fuhrwerk and Kutsche use the same terrain row and the same switch layout,
		// differing only in the rates; on open plain, way 3 and higher is cross-country with the
		// four-entry weather list.
		case Karren:
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße, gepflastert
					switch (mWeather) {
					case 0: // Trocken
					case 1: // Nass / Regen
						return 27.5;
					default: 
						return 20; // Standardwert
					}
				case 1: // Straße, normal
					switch (mWeather) {
					case 0: // Trocken
						return 25;
					default: 
						return 20; // Standardwert
					}
				case 2: // Weg
					switch (mWeather) {
					case 0: // Trocken
						return 20; // Standardwert
					default: 
						return 15;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 12;
					case 1: // Nass / Regen
						return 9;
					case 2: // Verschneit
						return 8;
					default: // Tiefschnee
						return 4;
					}
				}

			// Lichter Wald ignores the way, which offers only cross-country, and weather index 2
			// and up gives 6.
			case 1: // Lichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 8;
				case 1: // Nass / Regen
					return 8;
				default: // Verschneit
					return 6;
				}

			case 2: // Gebirge
				switch (mWeather) {
				case 0: // Trocken
					return 5;
				default: // Nass / Regen, Verschneit
					return 3;
				}

			case 3: // Sumpf
				switch (mWeather) {
				case 0: // Trocken
					return 12.5;
				default: // Nass / Regen, Verschneit
					return 7;
				}

			// Terrain 4 (Geröllwüste) or any higher index has a single dry choice, so a fixed rate
			// is returned.
			default: // Geröllwüste
				return 15;
			}
			
			
		// Fuhrwerk mirrors the Karren layout with its own rates, e.g. paved and dry gives 36
		// against 27.5.
		case Fuhrwerk:
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße, gepflastert
					switch (mWeather) {
					case 0: // Trocken
					case 1: // Nass / Regen
						return 36;
					default:
						return 24;
					}
				case 1: // Straße, normal
					switch (mWeather) {
					case 0:
						return 30;
					default:
						return 24;
					}
				case 2: // Weg
					switch (mWeather) {
					case 0:
						return 24;
					default:
						return 18;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 18;
					case 1: // Nass / Regen
						return 12;
					case 2: // Verschneit
						return 10;
					default: // Tiefschnee
						return 4;
					}
				}

			case 1: // Lichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 8;
				case 1: // Nass / Regen
					return 8;
				default: // Verschneit
					return 6;
				}

			case 2: // Gebirge
				switch (mWeather) {
				case 0: // Trocken
					return 6;
				default: // Nass / Regen, Verschneit
					return 3;
				}

			case 3: // Sumpf
				switch (mWeather) {
				case 0: // Trocken
					return 15;
				default: // Nass / Regen, Verschneit
					return 8;
				}

			default: // Geröllwüste
				return 18;
			}

		// Kutsche has the highest road rates of the three, e.g. 60 on paved dry road, while its
		// cross-country and Lichter Wald rates equal those of Fuhrwerk.
		case Kutsche:
			switch (mTerrain) {
			case 0: // Eben, offen
				switch (mWay) {
				case 0: // Straße, gepflastert
					switch (mWeather) {
					case 0: // Trocken
					case 1: // Nass / Regen
						return 60;
					default:
						return 36;
					}
				case 1: // Straße, normal
					switch (mWeather) {
					case 0:
						return 50;
					default:
						return 36;
					}
				case 2: // Weg
					switch (mWeather) {
					case 0:
						return 40;
					default:
						return 30;
					}
				default: // Querfeldein
					switch (mWeather) {
					case 0: // Trocken
						return 18;
					case 1: // Nass / Regen
						return 12;
					case 2: // Verschneit
						return 10;
					default: // Tiefschnee
						return 4;
					}
				}

			case 1: // Lichter Wald
				switch (mWeather) {
				case 0: // Trocken
					return 8;
				case 1: // Nass / Regen
					return 8;
				default: // Verschneit
					return 6;
				}

			case 2: // Gebirge
				switch (mWeather) {
				case 0: // Trocken
					return 10;
				default: // Nass / Regen, Verschneit
					return 4;
				}

			case 3: // Sumpf
				switch (mWeather) {
				case 0: // Trocken
					return 18;
				default: // Nass / Regen, Verschneit
					return 8;
				}

			default: // Geröllwüste
				return 21;
			}
		}
	}

}
