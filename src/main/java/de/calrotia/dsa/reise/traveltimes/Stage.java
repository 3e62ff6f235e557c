/*
 * Serializable record of one leg of a trip: travel mode, terrain, two dual-purpose integers, start
 * and end names, and distance in miles. StageStorage stores each field under its own key, and
 * DistancesActivity passes arrays of stages in intents.
 */
package de.calrotia.dsa.reise.traveltimes;

import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

import java.io.Serializable;

public class Stage implements Serializable
{
    /**
     * StageStorage compares this id with the stored active id, and Stages uses it to derive the
     * next id.
     */
    private int id;

    private TravelMode travelMode;
    private int terrain;
    private int wayOrShip;
    private int weatherOrTool;
    private String start;
    private String end;
    private int miles;

    /**
     * The id comes first and the miles come last, after start and end.
     */
    public Stage(int id, TravelMode mode, int terrain, int wayOrShip, int weatherOrTool, String start, String end, int miles)
    {
        this.travelMode = mode;
        this.terrain = terrain;
        this.wayOrShip=  wayOrShip;
        this.weatherOrTool = weatherOrTool;
        this.start = start;
        this.end = end;
        this.miles = miles;
        this.id = id;
    }

    /**
     * Defaults to Fussmarsch with all numbers 0; start and end are empty strings, which toString
     * can handle.
     */
    public Stage(int id)
    {
        this.travelMode = TravelMode.Fussmarsch;
        this.terrain = 0;
        this.wayOrShip =  0;
        this.weatherOrTool = 0;
        this.miles = 0;
        this.id = id;
        this.start="";
        this.end="";
    }

    /**
     * An empty name is shown as "Unbekannt": start "" and end "A" give "Unbekannt -> A".
     */
    @Override
    public String toString()
    {
        String result;
        if (start.length()==0)
            result = "Unbekannt";
        else
            result=start;
        result = result + " -> ";
        if (end.length()==0)
            result += "Unbekannt";
        else
            result += end;
        return result;
    }

    public int getId()
    {
        return id;
    }

    public int getMiles()
    {
        return miles;
    }

    public void setMiles(int miles)
    {
        this.miles = miles;
    }

    public TravelMode getTravelMode()
    {
        return travelMode;
    }

    public void setTravelMode(TravelMode travelMode)
    {
        this.travelMode = travelMode;
    }

    public int getTerrain()
    {
        return terrain;
    }

    public void setTerrain(int terrain)
    {
        this.terrain = terrain;
    }

    public int getWayOrShip()
    {
        return wayOrShip;
    }

    public void setWayOrShip(int wayOrShip)
    {
        this.wayOrShip = wayOrShip;
    }

    public int getWeatherOrTool()
    {
        return weatherOrTool;
    }

    public void setWeatherOrTool(int weatherOrTool)
    {
        this.weatherOrTool = weatherOrTool;
    }

    public String getStart()
    {
        return start;
    }
    public void setStart(String aStart)
    {
        start = aStart;
    }
    public String getEnd()
    {
        return end;
    }

    public void setEnd(String aEnd)
    {
        end = aEnd;
    }
}
