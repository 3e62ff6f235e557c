package de.calrotia.dsa.reise.groups;

/**
 * One travelling group. Its id gives the suffix of every per-group key and file.
 */
public class Group
{
    private int mId;

    private String mName;

    public Group(int id, String name)
    {
        mId = id;
        mName = name;
    }

    public int getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }
}
