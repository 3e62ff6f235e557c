/*
 * Holds the groups in memory, together with the active group and the next id to hand out, in a
 * singleton that is created on first use. addGroup keeps the next id above every id it has seen,
 * and removeAllGroups resets it to 1.
 */
package de.calrotia.dsa.reise.groups;

import java.util.ArrayList;
import java.util.List;

public class Groups
{
    private static Groups sInstance = null;

    private int mNextId = 1;

    private List<Group> mGroups;

    private Group mActiveGroup;

    public static Groups getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new Groups();
        }
        return sInstance;
    }

    public List<Group> getGroups()
    {
        // Returns a copy, so changing the returned list leaves the held list unchanged.
        return new ArrayList<Group>(mGroups);
    }

    public void addGroup(Group group)
    {
        mGroups.add(group);
        // Adding id 4 while the next id is 2 sets the next id to 5.
        if (group.getId() >= mNextId)
            mNextId = group.getId()+1;
    }

    public void removeGroup(Group group)
    {
        // Changes neither the active group nor the next id.
        mGroups.remove(group);
    }

    public void removeAllGroups()
    {
        mGroups.clear();
        mNextId = 1;
    }

    public int getActiveGroupId()
    {
        // Throws NullPointerException while no active group is set.
        return mActiveGroup.getId();
    }

    public Group getActiveGroup()
    {
        return mActiveGroup;
    }

    public void setActiveGroup(Group group)
    {
        mActiveGroup = group;
    }

    public String getActiveGroupSuffix()
    {
        int id = mActiveGroup.getId();
        // Id 0 gives an empty suffix and any other id gives its decimal digits, so id 3 gives "3".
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

    private Groups()
    {
        mGroups = new ArrayList<Group>();
    }
}
