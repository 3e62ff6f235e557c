/*
 * Singleton cache of place labels and their numeric ids, filled from a KnownPoint array.
 * setKnownPoints replaces both the label list and the map. The list keeps input order and
 * duplicates; for a repeated label the map keeps the last value. Before the first set,
 * getKnownPoints returns null and getPointId returns -1.
 */
package de.calrotia.dsa.reise.avespfade;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class KnownPoints
{
    private List<String> mKnownPointKeys = null;
    private TreeMap<String, Integer> mKnownPoints = null;
    private static KnownPoints sInstance = null;
    
    public static KnownPoints getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new KnownPoints();
        }
        return sInstance;
    }
    
    public String[] getKnownPoints()
    {
        // The label list is returned as a fresh array in input order, not the map's sorted key
        // order.
        return (mKnownPoints != null ? mKnownPointKeys.toArray(new String[mKnownPointKeys.size()]) : null);
    }
    
    public void setKnownPoints(KnownPoint[] points)
    {
        mKnownPointKeys = new ArrayList<String>();
        mKnownPoints = new TreeMap<String, Integer>();
        for (KnownPoint point : points)
        {
            mKnownPointKeys.add(point.getLabel());
            mKnownPoints.put(point.getLabel(), point.getValue());
        }
    }
    
    public int getPointId(String name)
    {
        if (mKnownPoints != null && mKnownPoints.containsKey(name))
        {
            return mKnownPoints.get(name);
        }
        // -1 marks an unknown label, including a null map before setKnownPoints.
        return -1;
    }
    
}
