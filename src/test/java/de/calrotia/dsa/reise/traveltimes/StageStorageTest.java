/*
 * Checks how StageStorage reads and writes stages per group in its own shared preferences. The old
 * single-stage keys are turned into a first stage, and each group's stages are kept under keys
 * that carry the group id. Switching the active group and reading again therefore brings back that
 * group's own list.
 */
package de.calrotia.dsa.reise.traveltimes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import de.calrotia.dsa.reise.AppTest;
import de.calrotia.dsa.reise.groups.Group;
import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StageStorageTest extends AppTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(StageStorage.PREFS_NAME, Context.MODE_PRIVATE);
	/**
	 * The second file holds the old single-stage keys that readStages takes over.
	 */
	private final SharedPreferences old = RuntimeEnvironment.getApplication().getSharedPreferences("old", Context.MODE_PRIVATE);

	private void activate(int group) {
		Groups.getInstance().addGroup(new Group(group, "Gruppe " + group));
		for (Group g : Groups.getInstance().getGroups())
			if (g.getId() == group)
				Groups.getInstance().setActiveGroup(g);
	}

	@Test
	public void oldSingleStagePreferencesAreTakenOverAndStoredAtOnce() {
		// The old keys hold the travel mode as its enum ordinal, plus terrain, way, weather and
		// miles.
		old.edit().putInt("Bewegung", TravelMode.Schiff.ordinal()).putInt("Gelaende", 1).putInt("Weg", 2)
				.putInt("Wetter_Zeit", 1).putInt("Strecke", 120).commit();
		activate(0);
		StageStorage.readStages(prefs, old);
		Stage stage = Stages.getInstance().getActiveStage();
		assertEquals(0, stage.getId());
		assertEquals(TravelMode.Schiff, stage.getTravelMode());
		assertEquals(1, stage.getTerrain());
		assertEquals(2, stage.getWayOrShip());
		assertEquals(1, stage.getWeatherOrTool());
		assertEquals(120, stage.getMiles());
		// readStages has already written the taken-over stage, one stage with its 120 miles under
		// group 0's keys, without any storeStages call.
		assertEquals(1, prefs.getInt("NrOfStages0", 0));
		assertEquals(120, prefs.getInt("StageMiles0_0", 0));
	}

	@Test
	public void eachGroupReadsAndWritesOnlyItsOwnStages() {
		activate(1);
		StageStorage.readStages(prefs, old);
		// This is stored as the group's second stage, beside the one readStages gave the empty
		// group.
		Stage second = new Stage(Stages.getInstance().getNextId(), TravelMode.Kutsche, 0, 1, 0, "Gareth", "Punin", 330);
		Stages.getInstance().addStage(second);
		Stages.getInstance().setActiveStage(second);
		StageStorage.storeStages(prefs.edit());
		// group 11 starts with a stage of its own
		activate(11);
		StageStorage.readStages(prefs, old);
		assertEquals(1, Stages.getInstance().getStages().size());
		assertEquals("", Stages.getInstance().getActiveStage().getEnd());

		activate(1);
		StageStorage.readStages(prefs, old);
		assertEquals(2, Stages.getInstance().getStages().size());
		assertEquals("Gareth -> Punin", Stages.getInstance().getActiveStage().toString());
		assertEquals(TravelMode.Kutsche, Stages.getInstance().getActiveStage().getTravelMode());
		// Ids 0 and 1 are in use after reading, so the next id is 2.
		assertEquals(2, Stages.getInstance().getNextId());
	}
}
