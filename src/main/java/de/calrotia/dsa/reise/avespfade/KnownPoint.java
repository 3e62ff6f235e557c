package de.calrotia.dsa.reise.avespfade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One place offered by the routing service's autocompletion: its name and its id.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class KnownPoint
{
    @JsonProperty("label")
    private String label;
    @JsonProperty("value")
    private int value;

    public String getLabel()
    {
        return label;
    }

    public int getValue()
    {
        return value;
    }
}
