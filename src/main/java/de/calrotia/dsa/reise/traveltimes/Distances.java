package de.calrotia.dsa.reise.traveltimes;

import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

/**
 * Built-in table of miles between some places, used when no distance is typed and the routing
 * service is not at hand. Ships travel between ports, every other mode between towns by land.
 */
public class Distances
{
    /**
     * Sorted, as callers search them with Arrays.binarySearch.
     */
    private static final String[] sPlaces = { "Angbar", "Ferdok", "Gareth", "Greifenfurt", "Punin", "Wehrheim" };

    /**
     * Row and column i belong to sPlaces[i]; the table is symmetric.
     */
    private static final int[][] sPlaceMiles = {
            {   0,  60, 120, 260, 210, 150 },
            {  60,   0, 140, 270, 200, 170 },
            { 120, 140,   0, 150, 330,  40 },
            { 260, 270, 150,   0, 470, 110 },
            { 210, 200, 330, 470,   0, 360 },
            { 150, 170,  40, 110, 360,   0 }
    };

    private static final String[] sPorts = { "Al'Anfa", "Festum", "Grangor", "Havena", "Kuslik", "Thorwal" };

    private static final int[][] sPortMiles = {
            {    0, 2900,  900, 1150,  800, 1600 },
            { 2900,    0, 2100, 1850, 2200, 1350 },
            {  900, 2100,    0,  250,  100,  800 },
            { 1150, 1850,  250,    0,  350,  550 },
            {  800, 2200,  100,  350,    0,  900 },
            { 1600, 1350,  800,  550,  900,    0 }
    };

    public static String[] getPoints(TravelMode mode)
    {
        return mode == TravelMode.Schiff ? sPorts : sPlaces;
    }

    /**
     * from and to are positions in getPoints(mode).
     */
    public int getMiles(TravelMode mode, int from, int to)
    {
        return (mode == TravelMode.Schiff ? sPortMiles : sPlaceMiles)[from][to];
    }
}
