/*
 * Saves and restores the groups held by the Groups singleton in SharedPreferences, as flat keys
 * numbered by list position. storeGroups writes a count, an id and a name for each position, the
 * active group id and the next free id, then commits. readGroups clears the singleton and rebuilds
 * it from the same keys. After readGroups there is always at least one group and an active group,
 * so it has to run before anything asks for the active group.
 */
package de.calrotia.dsa.reise.groups;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.List;

public class GroupStorage
{
    public static final String PREFS_NAME = "dsa_reise_groups";

    /**
     * Calls getActiveGroupId, which needs an active group to be set. Keys follow list positions,
     * not ids: groups with ids 0 and 5 are stored under GroupId0 and GroupId1.
     */
    public static void storeGroups(Editor editor)
    {
        List<Group> groups = Groups.getInstance().getGroups();
        editor.putInt("NrOfGroups", groups.size());
        for (int i=0; i<groups.size(); i++)
        {
            storeGroup(editor, i, groups.get(i));
        }
        editor.putInt("ActiveGroup", Groups.getInstance().getActiveGroupId());
        editor.putInt("NextId", Groups.getInstance().getNextId());
        // commit writes the values synchronously before it returns.
        editor.commit();
    }

    private static void storeGroup(Editor editor, int currentGroup, Group group)
    {
        editor.putInt("GroupId" + currentGroup, group.getId());
        editor.putString("GroupName" + currentGroup, group.getName());
    }

    public static void readGroups(SharedPreferences prefs)
    {
        // Clearing also sets the next id back to 1, and addGroup then raises it past each restored
        // id.
        Groups.getInstance().removeAllGroups();

        int groupNr = prefs.getInt("NrOfGroups", 0);
        for (int i=0; i<groupNr; i++)
        {
            Groups.getInstance().addGroup(readGroup(prefs, i));
        }
        // Nothing is stored, as on the first start, so a default group with id 0 is created.
        if (groupNr == 0)
        {
            Groups.getInstance().addGroup(new Group(0, "Gruppe 1"));
        }
        int activeGroup = prefs.getInt("ActiveGroup", 0);
        List<Group> groups = Groups.getInstance().getGroups();
        boolean found = false;
        for (int i=0; i<groups.size(); i++)
        {
            if (groups.get(i).getId() == activeGroup)
            {
                found = true;
                Groups.getInstance().setActiveGroup(groups.get(i));
                break;
            }
        }
        // The stored active id matches no group, for example because that group was removed, so
        // the first group becomes active.
        if (!found)
        {
            if (groups.size() == 0)
            {
                Groups.getInstance().addGroup(new Group(0, "Gruppe 1"));
            }
            Groups.getInstance().setActiveGroup(Groups.getInstance().getGroups().get(0));
        }
        int nextId = prefs.getInt("NextId", 0);
        // 0 is the default for a missing key, so the value that addGroup derived is kept. With
        // stored ids 0 and 3 and no NextId key, it stays 4.
        if (nextId != 0)
        {
            Groups.getInstance().setNextId(nextId);
        }

    }

    private static Group readGroup(SharedPreferences prefs, int index)
    {
        // A missing id falls back to the number of groups read so far, which equals the index. A
        // missing name becomes "Gruppe " followed by the id.
        int id = prefs.getInt("GroupId" + index, Groups.getInstance().getGroups().size());
        String name = prefs.getString("GroupName" + index, "Gruppe " + id);
        Group group = new Group(id, name);
        return group;
    }

    private GroupStorage()
    {}
}
