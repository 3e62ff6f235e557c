/*
 * Process-wide singleton holding the current travel state: the date with an undo history, the
 * input calculation mode, the climate rule and zone, the random event category, and the current
 * and previous weather. Date changes can push a copy of the prior date onto a history list, which
 * historyBack pops in last-in-first-out order. getInstance creates the instance lazily on first
 * call. The date starts at 1.1.1034, the mode at BF and the history empty; the remaining fields
 * start null or zero until set.
 */
package de.calrotia.dsa.reise;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.dates.DateCalc;
import de.calrotia.dsa.reise.events.RandomEvents;
import de.calrotia.dsa.reise.weather.Climate;
import de.calrotia.dsa.reise.weather.Weather;

import java.util.ArrayList;

public class State
{
    private Date m_Date ;
    private DateCalc.InputCalculations m_InputCalc;
    private ArrayList<Date> m_History;
    private Climate.Rules m_ClimateRule;
    private int m_ClimateZone;
    private RandomEvents.EventCategories m_RandomEventCategory;
    private Weather m_Weather;
    private Weather m_LastWeather;
    
    public Date getDate()
    {
        return m_Date;
    }

    public void setDate(Date date, boolean addToHistory)
    {
        if (addToHistory)
        {
            // A copy is pushed rather than m_Date itself, because incDate and decDate change
            // m_Date in place and would otherwise alter the stored entry too.
            m_History.add(new Date(m_Date.getDay(), m_Date.getMonth(), m_Date.getYear()));
        }
        // The given object is kept by reference, so later changes the caller makes to it show up
        // here.
        this.m_Date = date;
    }
    
    public void incDate(boolean addToHistory)
    {
        if (addToHistory)
        {
            m_History.add(new Date(m_Date.getDay(), m_Date.getMonth(), m_Date.getYear()));
        }
        // inc mutates the existing Date object, so anyone holding the reference returned by
        // getDate sees the change.
        m_Date.inc();
    }
    
    public void decDate(boolean addToHistory)
    {
        if (addToHistory)
        {
            m_History.add(new Date(m_Date.getDay(), m_Date.getMonth(), m_Date.getYear()));
        }
        m_Date.dec();
    }

    /**
     * Returns false and leaves the date unchanged when the history is empty. Otherwise it restores
     * the most recently pushed copy and drops it, so each call steps back one change.
     */
    public boolean historyBack()
    {
        if (m_History.size() > 0)
        {
            m_Date = m_History.get(m_History.size() - 1);
            m_History.remove(m_History.size() - 1);
            return true;
        }
        return false;
    }
    
    
    public Weather getWeather()
    {
        return m_Weather;
    }

    public void setWeather(Weather weather)
    {
        this.m_Weather = weather;
    }
    
    public Weather getLastWeather()
    {
        return m_LastWeather;
    }

    public void setLastWeather(Weather weather)
    {
        this.m_LastWeather = weather;
    }

    public DateCalc.InputCalculations getInputCalc()
    {
        return m_InputCalc;
    }
    
    public void setInputCalc(DateCalc.InputCalculations inputCalc)
    {
        this.m_InputCalc = inputCalc;
    }
    
    public Climate.Rules getClimateRule()
    {
        return m_ClimateRule;
    }
    
    public void setClimateRule(Climate.Rules climateRule)
    {
        m_ClimateRule = climateRule;
    }

    public int getClimate()
    {
        return m_ClimateZone;
    }

    public void setClimate(int climate)
    {
        this.m_ClimateZone = climate;
    }
    
    public RandomEvents.EventCategories getRandomEventCategory()
    {
        return m_RandomEventCategory;
    }
    
    public void setRandomEventCategory(RandomEvents.EventCategories category)
    {
        m_RandomEventCategory = category;
    }
    
    // Singleton
    private static State s_Instance = null;
    
    private State()
    {
        m_Date = new Date(1, 1, 1034);
        m_InputCalc = DateCalc.InputCalculations.BF;
        m_History = new ArrayList<Date>();
    }
    
    public static State getInstance()
    {
        if (s_Instance == null)
        {
            s_Instance = new State();
        }
        return s_Instance;
    }
}
