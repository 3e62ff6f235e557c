/*
 * Calls the avespfade.de HTTP endpoints to fetch the list of known places and a route between two
 * place ids. It then turns the route into a list of Stage objects. Failures are not thrown to
 * callers: the message goes into the static sLastError, and the method returns null or an empty
 * list. getLastError reads that message and clears it. The conversion merges consecutive path
 * entries that share a travel mode, terrain and way/ship code into one Stage. User
 * SharedPreferences decide the land, river and sea movement codes, and stage ids are taken from
 * and advanced in the Stages singleton.
 */
package de.calrotia.dsa.reise.avespfade;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.calrotia.dsa.reise.traveltimes.Stage;
import de.calrotia.dsa.reise.traveltimes.Stages;
import de.calrotia.dsa.reise.traveltimes.Times;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class Service
{
    /**
     * Shared by all calls and overwritten only when a call fails, so a successful call leaves any
     * earlier message in place.
     */
    private static String sLastError = "";

    /**
     * Returns the server's array, or null when the request or parsing throws. An empty array is
     * still returned, but with sLastError set.
     */
    public static KnownPoint[] getKnownPoints()
    {
        KnownPoint [] result = null;
        try
        {
            RestTemplate restTemplate = new RestTemplate();
            // Appends one more converter after the template's defaults for reading the response
            // body.
            restTemplate.getMessageConverters().add(new MappingTextHttpMessageConverter());
            final ResponseEntity<KnownPoint []> entity =
                    restTemplate.getForEntity("http://avespfade.de/ajax/autocomplete.php", 
                    KnownPoint [].class);
            if (entity.getBody() == null)
            {
                // A null body records only the HTTP status code as the error text.
                sLastError = "" + entity.getStatusCode();
            }
            else if (entity.getBody().length == 0)
            {
                sLastError = "Keine Orte erhalten.";
            }
            result = entity.getBody();
        }
        catch (Exception e)
        {
            // Any exception leaves result null and stores the exception's localized message.
            sLastError = e.getLocalizedMessage();
        }
        return result;
    }
    
    /**
     * Returns an empty list when the server sends no route or a path with fewer than two entries,
     * and null when anything throws. Conversion errors such as an unknown way type also lead to
     * null.
     */
    public static List<Stage> getRoute(int id1, int id2, Options options, Context context)
    {
        List<Stage> stages = null;
        try
        {
            RestTemplate restTemplate = new RestTemplate();
            restTemplate.getMessageConverters().add(new MappingTextHttpMessageConverter());
            // Template variables are filled in order: id1 and id2 as the two places, then the
            // land, river and sea speeds, then the land, river and sea flags. opt_alt and
            // opt_wechsel are always false. Only the first Route of the reply is used.
            final ResponseEntity<Route []> entity =
                    restTemplate.getForEntity("http://www.avespfade.de/ajax/weg.php?" +
                            "orte[]={ort1}&orte[]={ort2}&land={landspeed}&fluss={flussspeed}&meer={meerspeed}" +
                            "&opt_land={land}&opt_fluss={fluss}&opt_meer={meer}&opt_alt={alt}&opt_wechsel={wechsel}", 
                     	Route [].class, id1, id2, 
                     	options.getLandSpeed(), options.getRiverSpeed(), options.getSeaSpeed(),
                     	options.isUseLand(), options.isUseRiver(), options.isUseSea(), false, false);
            if (entity.getBody() == null || entity.getBody().length == 0)
            {
                sLastError = "" + entity.getStatusCode();
                stages = new ArrayList<Stage>();
            }
            else if (entity.getBody()[0].getGesamtweg() == null || entity.getBody()[0].getGesamtweg().length < 2)
            {
                sLastError = "Keine Route gefunden.";
                stages = new ArrayList<Stage>();
            }
            else
            {
                stages = ConvertRouteToStages(entity.getBody()[0], context);
            }
        }
        catch (Exception e)
        {
            sLastError = e.getLocalizedMessage();
        }
        return stages;
    }
    
    /**
     * Walks Gesamtweg from entry 1, starting a run with entry 1's mode, terrain and way code. When
     * entry i differs, it closes the run as a Stage ending at entry i-1's name. Example: entries 1
     * to 3 with types A, A, B and distances 5, 7, 4 give an A stage of 12 ending at entry 2's
     * name. Then a B stage of 4 runs from entry 2's name to the last entry's name.
     */
    private static List<Stage> ConvertRouteToStages(Route route, Context context)
    {
        Times.TravelMode firstTravelMode = getTravelMode(route.getGesamtweg()[1].getStreckentyp(), context);
        int firstTerrain = getTerrain(route.getGesamtweg()[1].getStreckentyp(), context); 
        int firstType = getWayOrShip(route.getGesamtweg()[1].getStreckentyp(), context);
        double totalLength = route.getGesamtweg()[1].getDist();
        if (totalLength < 0)
        {
            // A negative first distance aborts the conversion; getRoute catches this and stores
            // the message.
            throw new IllegalArgumentException("Negative Streckenlänge (" + totalLength + ") erhalten");
        }
        String firstPlace = route.getGesamtweg()[0].getName();
        if (firstPlace == null || firstPlace.length() == 0)
        {
            // Missing or empty place names are replaced by "Unbekannt".
            firstPlace = "Unbekannt";
        }
        List<Stage> stages = new ArrayList<Stage>();
        for (int i=2; i < route.getGesamtweg().length; ++i)
        {
            int newStreckentyp = route.getGesamtweg()[i].getStreckentyp();
            Times.TravelMode newTravelMode = getTravelMode(newStreckentyp, context);
            int newTerrain = getTerrain(newStreckentyp, context); 
            int newType = getWayOrShip(newStreckentyp, context);
            if (newTravelMode != firstTravelMode ||
                    newTerrain != firstTerrain ||
                    newType != firstType)
            {
                String lastPlace = route.getGesamtweg()[i-1].getName();
                if (lastPlace == null || lastPlace.length() == 0)
                {
                    lastPlace = "Unbekannt";
                }
                // The summed distance is rounded to the nearest integer, for example 12.5 becomes
                // 13.
                Stage stage = new Stage(Stages.getInstance().getNextId(), firstTravelMode, firstTerrain,
                        firstType, 0, firstPlace, lastPlace, (int) Math.round(totalLength));
                stages.add(stage);
                // Advancing the shared counter gives the next stage, and any later caller of
                // Stages, a fresh id.
                Stages.getInstance().setNextId(stage.getId() + 1);
                firstTravelMode = newTravelMode;
                firstTerrain = newTerrain;
                firstType = newType;
                // Reset before the sum below adds this leg, so the new run starts with entry i's
                // distance.
                totalLength = 0;
                firstPlace = lastPlace;
            }
            totalLength += route.getGesamtweg()[i].getDist();
        }
        // The final run is always emitted, so a successful conversion yields at least one stage.
        String lastPlace = route.getGesamtweg()[route.getGesamtweg().length-1].getName();
        if (lastPlace == null || lastPlace.length() == 0)
        {
            lastPlace = "Unbekannt";
        }
        Stage stage = new Stage(Stages.getInstance().getNextId(), firstTravelMode, firstTerrain,
                firstType, 0, firstPlace, lastPlace, (int) Math.round(totalLength));
        stages.add(stage);
        Stages.getInstance().setNextId(stage.getId() + 1);
        return stages;
    }
    
    /**
     * streckentyp is a 1-based index into WayType, and values outside 1 to the enum's size throw.
     * The four water types map to Schiff. Every other type uses the land_movement preference,
     * which is stored as a string holding a TravelMode ordinal and defaults to "0". A non-numeric
     * preference throws NumberFormatException.
     */
    private static Times.TravelMode getTravelMode(int streckentyp, Context context)
    {
        if (streckentyp < 1 || streckentyp > Gesamtweg.WayType.values().length)
        {
            throw new IllegalArgumentException("Unbekannter Streckentyp '" + streckentyp + "'");
        }
        Gesamtweg.WayType type = Gesamtweg.WayType.values()[streckentyp-1]; 
        Times.TravelMode mode = null;
        switch (type)
        {
        case Stromauf:
        case Stromab:
        case See:
        case Meer:
            mode = Times.TravelMode.Schiff;
            break;
        case Reichsstrasse:
        case Strasse:
        case Gebirge:
        case Weg:
        case Wald:
        case Wueste:
        case Gelaende:
        case Gebirgspass:
        default:
            final SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(context);
            mode = Times.TravelMode.values()[Integer.parseInt(settings.getString("land_movement", "0"))];
        }
        return mode;
    }
    
    private static int getTerrain(int streckentyp, Context context)
    {
        // No range check is done here. In ConvertRouteToStages, getTravelMode has already rejected
        // an invalid value before this is called.
        Gesamtweg.WayType type = Gesamtweg.WayType.values()[streckentyp-1]; 
        int terrain = 0;
        switch (type)
        {
        case Stromauf:
        case Stromab:
        case See:
        case Meer:
            terrain = (type == Gesamtweg.WayType.Meer ? 1 : 0);
            break;
        case Reichsstrasse:
        case Strasse:
            terrain = 0;
            break;
        case Gebirge:
            terrain = 3;
            break;
        case Weg:
        case Gelaende:
            terrain = 0;
            break;
        case Gebirgspass:
            terrain = 3;
            break;
        case Wald:
            terrain = 1;
            break;
        case Wueste:
            {
                final SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // Only the desert case depends on settings: Wanderritt land movement gives 8, and
                // any other mode gives 9.
                Times.TravelMode mode = Times.TravelMode.values()[Integer.parseInt(settings.getString("land_movement", "0"))];
                switch (mode)
                {
                    case Wanderritt:
                        terrain = 8;
                        break;
                    default:
                        terrain = 9;
                        break;
                }
            }
            break;
        default:
            break;
        }
        return terrain;
    }
    
    /**
     * Public and unchecked: a streckentyp outside the enum range throws
     * ArrayIndexOutOfBoundsException. Stromauf and See return the river_movement setting
     * unchanged, and Meer returns sea_movement. Stromab maps river settings 2, 4 and 6 to 3, 5 and
     * 6, and any other value to 1. For example, river_movement "4" gives 4 upstream and 5
     * downstream. Land types return fixed codes.
     */
    public static int getWayOrShip(int streckentyp, Context context)
    {
        int wayOrShip = 0;
        // Settings are read for every type, although only the water cases use them.
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        Gesamtweg.WayType type = Gesamtweg.WayType.values()[streckentyp-1]; 
        switch (type)
        {
        case Stromauf:
            wayOrShip = Integer.parseInt(settings.getString("river_movement", "0"));
            break;
        case Stromab:
            switch (Integer.parseInt(settings.getString("river_movement", "0")))
            {
            case 2:
                wayOrShip = 3;
                break;
            case 4:
                wayOrShip = 5;
                break;
            case 6:
                wayOrShip = 6;
                break;
            default:
                wayOrShip = 1;
                break;
            }
            break;
        case See:
            wayOrShip = Integer.parseInt(settings.getString("river_movement", "0"));
            break;
        case Meer:
            wayOrShip = Integer.parseInt(settings.getString("sea_movement", "0"));
            break;
        case Reichsstrasse:
            wayOrShip = 0;
            break;
        case Strasse:
        case Gebirge:
            wayOrShip = 1;
            break;
        case Weg:
            wayOrShip = 2;
            break;
        case Wald:
            wayOrShip = 0;
            break;
        case Wueste:
            wayOrShip = 0;
            break;
        case Gelaende:
            wayOrShip = 4;
            break;
        case Gebirgspass:
            wayOrShip = 0;
            break;
        default:
            break;
        }
        return wayOrShip;
    }
    
    /**
     * Read-and-clear: a second call returns null until another failure stores a new message.
     */
    public static String getLastError()
    {
        String error = sLastError;
        sLastError = null;
        return error;
    }
}
