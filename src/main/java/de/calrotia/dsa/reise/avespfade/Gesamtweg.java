package de.calrotia.dsa.reise.avespfade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a route: the way type of the leg that reaches it, the leg's length in miles and the
 * place at its end. The first entry only names the start.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Gesamtweg
{
    /**
     * Streckentyp 1 is Stromauf, 2 Stromab and so on, in this order.
     */
    public enum WayType
    {
        Stromauf, Stromab, See, Meer, Reichsstrasse, Strasse, Gebirge, Weg, Wald, Wueste, Gelaende, Gebirgspass
    }

    @JsonProperty("name")
    private String name;
    @JsonProperty("streckentyp")
    private int streckentyp;
    @JsonProperty("dist")
    private double dist;

    public String getName()
    {
        return name;
    }

    public int getStreckentyp()
    {
        return streckentyp;
    }

    public double getDist()
    {
        return dist;
    }
}
