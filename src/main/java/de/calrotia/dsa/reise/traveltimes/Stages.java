/*
 * Holds the active group's stages in memory, together with the active stage and the next id, in a
 * singleton that is created on first use and works like Groups. StageStorage fills it for each
 * group.
 */
package de.calrotia.dsa.reise.traveltimes;

import java.util.ArrayList;
import java.util.List;

public class Stages
{
    private static Stages sInstance = null;

    private int mNextId = 1;

    private List<Stage> mStages;

    private Stage mActiveStage;

    public static Stages getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new Stages();
        }
        return sInstance;
    }

    public List<Stage> getStages()
    {
        // Returns a copy, so the caller's changes leave the held list unchanged.
        return new ArrayList<Stage>(mStages);
    }

    public void addStage(Stage stage)
    {
        mStages.add(stage);
        // Adding id 6 while the next id is 2 sets the next id to 7.
        if (stage.getId() >= mNextId)
            mNextId = stage.getId()+1;
    }

    public void removeStage(Stage stage)
    {
        mStages.remove(stage);
    }

    public void removeAllStages()
    {
        mStages.clear();
        mNextId = 1;
    }

    public int getActiveStageId()
    {
        // Throws NullPointerException while no active stage is set.
        return mActiveStage.getId();
    }

    public Stage getActiveStage()
    {
        return mActiveStage;
    }

    public void setActiveStage(Stage stage)
    {
        mActiveStage = stage;
    }

    public String getActiveStageSuffix()
    {
        int id = mActiveStage.getId();
        // Id 0 gives an empty suffix and any other id gives its digits, so id 2 gives "2".
        return (id==0?"":""+id);
    }

    public int getNextId()
    {
        return mNextId;
    }

    public void setNextId(int nextId)
    {
        mNextId = nextId;
    }

    private Stages()
    {
        mStages = new ArrayList<Stage>();
    }
}
