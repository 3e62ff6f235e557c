/*
 * Screen for entering the start point, end point and distance of a trip; the distance can be
 * filled from a route fetched from avespfade.de. Place names are loaded once into the KnownPoints
 * singleton by a background task and feed both auto-complete fields. If loading fails, the local
 * Distances list is used instead and the route button is disabled. The route button turns both
 * names into ids and fetches the stages in a second background task, which sums their miles into
 * the distance field. OK returns the stages if they still match the entered endpoints; otherwise
 * it returns start, end and distance as result extras.
 */
package de.calrotia.dsa.reise.traveltimes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import de.calrotia.dsa.reise.avespfade.KnownPoint;
import de.calrotia.dsa.reise.avespfade.KnownPoints;
import de.calrotia.dsa.reise.avespfade.Options;
import de.calrotia.dsa.reise.avespfade.Service;
import de.calrotia.dsa.reise.traveltimes.Times.TravelMode;

import dsa.suite.reise.R;

import java.util.List;

public class DistancesActivity extends Activity
{
    /**
     * These keys serve both the incoming intent (mode, start, end, distance) and the result intent
     * (stage flag, stages, start, end, distance).
     */
    public static final String MOVEMENT_TYPE = "MovementType";
    public static final String HAS_STAGES = "HasStages";
    public static final String START_POINT = "StartPoint";
    public static final String END_POINT = "EndPoint";
    public static final String DISTANCE = "Distance";
    public static final String STAGES = "Stages";

    AutoCompleteTextView startTextView;
    AutoCompleteTextView endTextView;
    ImageButton avesPfadeButton;
    EditText distanceText;
    Button okButton;
    Button cancelButton;
    /**
     * Index into TravelMode.values(); onCreate clamps it to a valid ordinal.
     */
    private int movementType;
    private ProgressDialog mProgressDialog;
    /**
     * Stages from the last route fetch that returned any stages; null until then.
     */
    private List<Stage> mStages = null;

    /**
     * Fetches the place list off the UI thread, and onPostExecute hands the result back on the UI
     * thread.
     */
    private class KnownPointsRetrieval extends AsyncTask<Void, Void, KnownPoint[]>
    {
        @Override
        protected KnownPoint[] doInBackground(Void... aParams)
        {
            return Service.getKnownPoints();
        }

        @Override
        protected void onPostExecute(KnownPoint[] aKnownPoints)
        {
            // Closes the dialog that onCreate opened before the result is handled.
            mProgressDialog.dismiss();
            if (aKnownPoints != null)
                KnownPoints.getInstance().setKnownPoints(aKnownPoints); // error handling in pointsRetrieved()
            pointsRetrieved();
        }
    }
    private KnownPointsRetrieval mKnownPointsRetrievalTask;

    /**
     * Without known points, the names for the current movement type from Distances are offered
     * instead. The route button is disabled because callAvesPfade can only look up ids in
     * KnownPoints.
     */
    private void pointsRetrieved()
    {
        String points[] = KnownPoints.getInstance().getKnownPoints();
        if (points == null)
        {
            Toast.makeText(getBaseContext(), "Fehler: " + Service.getLastError(), Toast.LENGTH_LONG).show();
            points = Distances.getPoints(Times.TravelMode.values()[movementType]);
            avesPfadeButton.setEnabled(false);
        }
        else
        {
            avesPfadeButton.setEnabled(true);
        }
        // Each field gets its own adapter over the same array.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, points);
        startTextView.setAdapter(adapter);
        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, points);
        endTextView.setAdapter(adapter);
        // Clearing the task keeps onDestroy from cancelling a task that has already finished.
        mKnownPointsRetrievalTask = null;
    }

    /**
     * Takes three parameters in this order: start id, end id and Options, matching the casts
     * below.
     */
    private class RouteRetrieval extends AsyncTask<Object, Void, List<Stage>>
    {
        @Override
        protected List<Stage> doInBackground(Object... aParams)
        {
            return Service.getRoute((Integer)aParams[0], (Integer)aParams[1], (Options)aParams[2], getBaseContext());
        }

        @Override
        protected void onPostExecute(List<Stage> aStages)
        {
            stagesRetrieved(aStages);
        }
    }

    private RouteRetrieval mRouteRetrievalTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distances);

        startTextView = (AutoCompleteTextView) findViewById(R.id.startPointTextView);
        endTextView = (AutoCompleteTextView) findViewById(R.id.endpointTextView);

        Intent intent = getIntent();
        movementType = intent.getIntExtra(MOVEMENT_TYPE, 0);
        String startPoint = intent.getStringExtra(START_POINT);
        String endPoint = intent.getStringExtra(END_POINT);
        int distance = intent.getIntExtra(DISTANCE, 0);
        // An out-of-range ordinal from the caller falls back to 0, so values()[movementType] in
        // pointsRetrieved cannot go out of bounds.
        if (movementType < 0 || movementType >= TravelMode.values().length)
            movementType = 0;

        avesPfadeButton = (ImageButton) findViewById(R.id.avesPfadeButton);
        avesPfadeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View aV)
            {
                callAvesPfade();
            }
        });

        // Points already cached in the singleton from an earlier visit skip the fetch.
        String points[] = KnownPoints.getInstance().getKnownPoints();
        if (points == null)
        {
            avesPfadeButton.setEnabled(false);
            mProgressDialog = ProgressDialog.show(this, "", "Hole Orte von avespfade.de ...", true);
            mKnownPointsRetrievalTask = new KnownPointsRetrieval();
            mKnownPointsRetrievalTask.execute();
        }
        else
        {
            pointsRetrieved();
        }

        startTextView.setText(startPoint);
        endTextView.setText(endPoint);
        distanceText = (EditText) findViewById(R.id.distanceEdit);
        // A distance of 0, or no distance extra, leaves the field empty instead of showing "0".
        if (distance != 0)
            distanceText.setText("" + distance);

        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View aV)
            {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        okButton = (Button) findViewById(R.id.okButton);
        okButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View aV)
            {
                // When checkData fails it has already shown a toast, and the screen stays open.
                if (checkData())
                {
                    setOKResult();
                    finish();
                }
            }
        });
    }

    /**
     * A fetch still running ends with this activity, e.g. when the screen is turned; the new
     * activity fetches the known points again.
     */
    @Override
    protected void onDestroy()
    {
        // Closes a dialog that is still showing so it does not outlive its window.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (mKnownPointsRetrievalTask != null)
            mKnownPointsRetrievalTask.cancel(true);
        if (mRouteRetrievalTask != null)
            mRouteRetrievalTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Builds route options from the default preferences. One Times object is reused for land,
     * river and sea, and its mode, weather, terrain and way are reset before each reading. Each
     * speed is miles per day divided by 10, so 30 miles per day gives 3.0.
     */
    private Options getAvesPfadeOptions()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Options options = new Options();
        options.setUseLand(prefs.getBoolean("allow_land", true));
        options.setUseRiver(prefs.getBoolean("allow_river", true));
        options.setUseSea(prefs.getBoolean("allow_sea", true));
        Times times = new Times();
        // The preference holds the TravelMode ordinal as a string.
        int mode = Integer.parseInt(prefs.getString("land_movement", "0"));
        times.setTravelMode(Times.TravelMode.values()[mode]);
        // land speed with fixed weather, terrain and way
        times.setWeather(0);
        times.setTerrain(0);
        times.setWay(1);
        double mpd = times.getMilesPerDay();
        options.setLandSpeed(mpd/10.0);
        // River and sea both use Schiff. The sea step keeps the mode and weather 0 from the river
        // step and changes only terrain and way.
        times.setTravelMode(Times.TravelMode.Schiff);
        // river speed with fixed weather and terrain
        times.setWeather(0);
        times.setTerrain(0);
        times.setWay(Integer.parseInt(prefs.getString("river_movement", "0")));
        options.setRiverSpeed(times.getMilesPerDay()/10.0);
        // sea speed with terrain 1
        times.setTerrain(1);
        times.setWay(Integer.parseInt(prefs.getString("sea_movement", "0")));
        options.setSeaSpeed(times.getMilesPerDay()/10.0);

        return options;
    }

    /**
     * Called on the UI thread when the route fetch ends; it closes the dialog and releases the
     * task. Stages of 12 and 30 miles show "42". A null or empty result keeps the earlier distance
     * and stages.
     */
    private void stagesRetrieved(List<Stage> aStages)
    {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mRouteRetrievalTask = null;
        if (aStages != null && aStages.size()>0)
        {
            int miles = 0;
            for (Stage s: aStages)
                miles += s.getMiles();
            Toast.makeText(getBaseContext(), "Route hat " + aStages.size() + " Etappen", Toast.LENGTH_SHORT).show();
            distanceText.setText("" + miles);
            mStages = aStages;
        }
        else
        {
            Toast.makeText(getBaseContext(), "Fehler: " + Service.getLastError(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A lookup result of -1 means the typed name is not in KnownPoints, for example a name that is
     * not one of the suggestions.
     */
    private void callAvesPfade()
    {
        if (startTextView.getText() == null || startTextView.getText().length() == 0)
        {
            Toast.makeText(getBaseContext(), "Bitte einen Startpunkt eingeben", Toast.LENGTH_SHORT).show();
            return;
        }
        if (endTextView.getText() == null || endTextView.getText().length() == 0)
        {
            Toast.makeText(getBaseContext(), "Bitte einen Endpunkt eingeben", Toast.LENGTH_SHORT).show();
            return;
        }
        String start = startTextView.getText().toString();
        String end = endTextView.getText().toString();
        int startId = KnownPoints.getInstance().getPointId(start);
        if (startId == -1)
        {
            Toast.makeText(getBaseContext(), "Unbekannter Startpunkt", Toast.LENGTH_SHORT).show();
            return;
        }
        int endId = KnownPoints.getInstance().getPointId(end);
        if (endId == -1)
        {
            Toast.makeText(getBaseContext(), "Unbekannter Endpunkt", Toast.LENGTH_SHORT).show();
            return;
        }

        mProgressDialog = ProgressDialog.show(this, "", "Hole Route von avespfade.de ...", true);
        mRouteRetrievalTask = new RouteRetrieval();
        // The parameter order must match the casts in RouteRetrieval.doInBackground.
        mRouteRetrievalTask.execute(new Integer(startId), new Integer(endId), getAvesPfadeOptions());
    }

    /**
     * An empty distance is accepted and setOKResult sends it as 0. Zero is allowed. Negative or
     * non-integer text is rejected with a toast.
     */
    private boolean checkData()
    {
        if (startTextView.getText() == null || startTextView.getText().length() == 0)
        {
            Toast.makeText(getBaseContext(), "Bitte einen Startpunkt eingeben", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (endTextView.getText() == null || endTextView.getText().length() == 0)
        {
            Toast.makeText(getBaseContext(), "Bitte einen Endpunkt eingeben", Toast.LENGTH_SHORT).show();
            return false;
        }
        try
        {
            String distanceString = distanceText.getText().toString();
            if (distanceString == null || distanceString.length() == 0)
            {
                return true;
            }
            int distance = Integer.parseInt(distanceString);
            if (distance < 0)
            {
                Toast.makeText(getBaseContext(), "Die Distanz muss eine positive ganze Zahl sein", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        catch (NumberFormatException e)
        {
            Toast.makeText(getBaseContext(), "Die Distanz muss eine positive ganze Zahl sein", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stages are sent only if the first stage's start and the last stage's end equal the current
     * text exactly. If a field was edited after the fetch, the plain distance is sent instead. The
     * intent is handed back as result data.
     */
    private void setOKResult()
    {
        Intent intent = new Intent(getBaseContext(), TimesActivity.class);
        String startPoint = startTextView.getText().toString();
        String endPoint = endTextView.getText().toString();
        if (mStages != null && mStages.size()>0 && mStages.get(0).getStart().equals(startPoint) && mStages.get(mStages.size()-1).getEnd().equals(endPoint))
        {
            intent.putExtra(HAS_STAGES, true);
            // Stage is Serializable, so the array can be put into the intent as an extra.
            intent.putExtra(STAGES, mStages.toArray(new Stage[mStages.size()]));
        }
        else
        {
            intent.putExtra(HAS_STAGES, false);
            intent.putExtra(START_POINT, startPoint);
            intent.putExtra(END_POINT, endPoint);
            String distanceString = distanceText.getText().toString();
            int distance = 0;
            if (distanceString != null && distanceString.length() > 0)
                distance = Integer.parseInt(distanceString);
            intent.putExtra(DISTANCE, distance);
        }
        setResult(RESULT_OK, intent);
    }
}
