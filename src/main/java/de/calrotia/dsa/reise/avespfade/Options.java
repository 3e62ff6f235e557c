/*
 * Mutable settings bean for one route query. It holds travel speeds for land, sea and river, plus
 * flags for which of these may be used. Service.getRoute reads all six values into its request
 * URL.
 */
package de.calrotia.dsa.reise.avespfade;

public class Options
{
    /**
     * These fields are package-visible, so same-package code can set them directly. Unset speeds
     * are 0.0 and unset flags are false.
     */
    double landSpeed;
    double seaSpeed;
    double riverSpeed;
    boolean useLand;
    boolean useSea;
    boolean useRiver;
    
    public double getLandSpeed()
    {
        return landSpeed;
    }
    public void setLandSpeed(double landSpeed)
    {
        this.landSpeed = landSpeed;
    }
    public double getSeaSpeed()
    {
        return seaSpeed;
    }
    public void setSeaSpeed(double seaSpeed)
    {
        this.seaSpeed = seaSpeed;
    }
    public double getRiverSpeed()
    {
        return riverSpeed;
    }
    public void setRiverSpeed(double riverSpeed)
    {
        this.riverSpeed = riverSpeed;
    }
    public boolean isUseLand()
    {
        return useLand;
    }
    public void setUseLand(boolean useLand)
    {
        this.useLand = useLand;
    }
    public boolean isUseSea()
    {
        return useSea;
    }
    public void setUseSea(boolean useSea)
    {
        this.useSea = useSea;
    }
    public boolean isUseRiver()
    {
        return useRiver;
    }
    public void setUseRiver(boolean useRiver)
    {
        this.useRiver = useRiver;
    }
    
    
    
    
}
