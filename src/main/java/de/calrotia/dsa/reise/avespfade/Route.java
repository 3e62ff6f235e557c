/*
 * Jackson-mapped bean for one route in the server's JSON reply. It carries the segment arrays, an
 * error text and a total time. Unknown JSON keys are ignored, and each @JsonProperty setter binds
 * the exact capitalised key. Service uses only Gesamtweg: entry 0 supplies the start place name,
 * and later entries supply each leg's distance and way type.
 */
package de.calrotia.dsa.reise.avespfade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Route
{
    private Strecken [] Strecken;
    private Luftlinie [] Luftlinie;
    private Gesamtweg [] Gesamtweg;
    private String Fehler;
    /**
     * Stays 0.0 when the reply has no Gesamtzeit key.
     */
    private double Gesamtzeit;

    public String getFehler()
    {
        return Fehler;
    }

    @JsonProperty("Fehler")
    public void setFehler(String fehler)
    {
        Fehler = fehler;
    }

    public Luftlinie [] getLuftlinie()
    {
        return Luftlinie;
    }

    @JsonProperty("Luftlinie")
    public void setLuftlinie(Luftlinie [] luftlinie)
    {
        Luftlinie = luftlinie;
    }

    public Gesamtweg [] getGesamtweg()
    {
        return Gesamtweg;
    }

    @JsonProperty("Gesamtweg")
    public void setGesamtweg(Gesamtweg [] gesamtweg)
    {
        Gesamtweg = gesamtweg;
    }

    public Strecken [] getStrecken()
    {
        return Strecken;
    }

    @JsonProperty("Strecken")
    public void setStrecken(Strecken [] strecken)
    {
        Strecken = strecken;
    }
    
    public double getGesamtzeit()
    {
        return Gesamtzeit;
    }

    @JsonProperty("Gesamtzeit")
    public void setGesamtzeit(double zeit)
    {
        Gesamtzeit = zeit;
    }
    
}
