/*
 * Saves and restores the stages of the active group, putting the group id into every key so each
 * group keeps its own list in one preferences file. storeStages writes the count, the fields for
 * each position, the active stage id and the next id. readStages clears the Stages singleton and
 * rebuilds it for the active group, so an active group has to be set before either method is
 * called. If no stages are stored for the group, one stage is built from the old single-stage keys
 * in a second preferences object and stored at once.
 */
package de.calrotia.dsa.reise.traveltimes;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

import java.util.List;

public class StageStorage
{
    public static final String PREFS_NAME = "dsa_reise_stages";

    public static void storeStages(Editor editor)
    {
        List<Stage> stages = Stages.getInstance().getStages();
        int activeGroup = Groups.getInstance().getActiveGroupId();
        // For group 2 the key is "NrOfStages2" and stage 3 is "StageId2_3". The "_" keeps group 1
        // position 12 ("1_12") apart from group 11 position 2 ("11_2").
        editor.putInt("NrOfStages" + activeGroup, stages.size());
        for (int i=0; i<stages.size(); i++)
        {
            storeStage(editor, i, stages.get(i), activeGroup);
        }
        // Needs an active stage to be set.
        editor.putInt("ActiveStage" + activeGroup, Stages.getInstance().getActiveStageId());
        editor.putInt("NextId" + activeGroup, Stages.getInstance().getNextId());
        editor.commit();
    }

    private static void storeStage(Editor editor, int currentStage, Stage stage, int activeGroup)
    {
        editor.putInt("StageId" + activeGroup + "_" + currentStage, stage.getId());
        // The mode is stored by ordinal, so reordering TravelMode changes how saved stages are
        // read back.
        editor.putInt("StageTravelMode" + activeGroup + "_" + currentStage, stage.getTravelMode().ordinal());
        editor.putInt("StageTerrain" + activeGroup + "_" + currentStage, stage.getTerrain());
        editor.putInt("StageWay" + activeGroup + "_" + currentStage, stage.getWayOrShip());
        editor.putInt("StageWeather" + activeGroup + "_" + currentStage, stage.getWeatherOrTool());
        editor.putInt("StageMiles" + activeGroup + "_" + currentStage, stage.getMiles());
        editor.putString("StageStart" + activeGroup + "_" + currentStage, stage.getStart());
        editor.putString("StageEnd" + activeGroup + "_" + currentStage, stage.getEnd());
    }

    public static void readStages(SharedPreferences prefs, SharedPreferences oldPrefs)
    {
        // Also sets the next id back to 1, and addStage then raises it past each restored id.
        Stages.getInstance().removeAllStages();

        int groupId = Groups.getInstance().getActiveGroupId();
        int stageNr = prefs.getInt("NrOfStages" + groupId, 0);
        for (int i=0; i<stageNr; i++)
        {
            Stages.getInstance().addStage(readStage(prefs, i, groupId));
        }
        // no stages stored: take over the single stage values from the old preferences
        if (stageNr == 0)
        {
            int travelMode = oldPrefs.getInt("Bewegung", 0);
            int terrain = oldPrefs.getInt("Gelaende", 0);
            int wayOrShip = oldPrefs.getInt("Weg", 0);
            int weatherOrTool = oldPrefs.getInt("Wetter_Zeit", 0);
            int miles = oldPrefs.getInt("Strecke", 0);
            Stages.getInstance().addStage(new Stage(0, Times.TravelMode.values()[travelMode], terrain, wayOrShip, weatherOrTool, "", "", miles));
            // The active stage has to be set before storeStages runs, because storeStages reads
            // its id.
            Stages.getInstance().setActiveStage(Stages.getInstance().getStages().get(0));
            // store the taken over stage right away
            storeStages(prefs.edit());
        }
        // After the takeover above, this key holds 0 and matches the stage just created.
        int activeStage = prefs.getInt("ActiveStage" + groupId, 0);
        List<Stage> stages = Stages.getInstance().getStages();
        boolean found = false;
        for (int i=0; i<stages.size(); i++)
        {
            if (stages.get(i).getId() == activeStage)
            {
                found = true;
                Stages.getInstance().setActiveStage(stages.get(i));
                break;
            }
        }
        // The stored active id matches no stage, so the first stage becomes active.
        if (!found)
        {
            if (stages.size() == 0)
            {
                Stages.getInstance().addStage(new Stage(0));
            }
            Stages.getInstance().setActiveStage(Stages.getInstance().getStages().get(0));
        }
        int nextId = prefs.getInt("NextId" + groupId, 0);
        // 0 means the key is missing, so the value that addStage derived is kept.
        if (nextId != 0)
        {
            Stages.getInstance().setNextId(nextId);
        }

    }

    private static Stage readStage(SharedPreferences prefs, int index, int groupId)
    {
        // A missing id falls back to the number of stages read so far, which equals the index.
        int id = prefs.getInt("StageId" + groupId + "_" + index, Stages.getInstance().getStages().size());
        int travelModeNumber = prefs.getInt("StageTravelMode" + groupId + "_" + index, TravelMode.Fussmarsch.ordinal());
        // Ordinals outside the range from Fussmarsch to Schnee fall back to Fussmarsch.
        if (travelModeNumber < TravelMode.Fussmarsch.ordinal() || travelModeNumber > TravelMode.Schnee.ordinal())
            travelModeNumber = TravelMode.Fussmarsch.ordinal();
        TravelMode travelMode = TravelMode.values()[travelModeNumber];
        int terrain = prefs.getInt("StageTerrain" + groupId + "_" + index, 0);
        int way = prefs.getInt("StageWay" + groupId + "_" + index, 0);
        int weather = prefs.getInt("StageWeather" + groupId + "_" + index, 0);
        int miles = prefs.getInt("StageMiles" + groupId + "_" + index, 0);
        String start = prefs.getString("StageStart" + groupId + "_" + index, "");
        String end = prefs.getString("StageEnd" + groupId + "_" + index, "");
        Stage stage = new Stage(id, travelMode, terrain, way, weather, start, end, miles);
        return stage;
    }

    private StageStorage()
    {}
}
