/*
 * Drives the route lookup end to end against the local HTTP server from avespfade.Server, which is
 * started before each test and stopped after it. The screen tests go from the stage list through
 * DistancesActivity to the stored stages. The other tests call Service.getRoute directly with
 * place ids, which are 1-based positions in the server's place list. Movement settings are written
 * to the default shared preferences before the screens or calls that read them.
 */
package de.calrotia.dsa.reise.avespfade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import de.calrotia.dsa.reise.AppTest;
import de.calrotia.dsa.reise.traveltimes.DistancesActivity;
import de.calrotia.dsa.reise.traveltimes.Stage;
import de.calrotia.dsa.reise.traveltimes.Stages;
import de.calrotia.dsa.reise.traveltimes.StagesActivity;

import dsa.suite.reise.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class RouteTest extends AppTest {

	private HttpServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startService() throws Exception {
		// Port 80 is the one the app reaches when its URLs name none; a new server for each test
		// means that stopping it in unreachableServiceGivesAnError does not affect the other
		// tests.
		server = avespfade.Server.start(80);
	}

	@After
	public void stopService() {
		server.stop(0);
	}

	private void setting(String key, String value) {
		// commit() writes synchronously, so the value is in place before the next activity or
		// Service call reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Builds route options with fixed speeds of 3 for land, 4 for river and 8 for sea; only the
	 * three allow flags vary between calls.
	 */
	private static Options options(boolean land, boolean river, boolean sea) {
		Options options = new Options();
		options.setUseLand(land);
		options.setUseRiver(river);
		options.setUseSea(sea);
		options.setLandSpeed(3);
		options.setRiverSpeed(4);
		options.setSeaSpeed(8);
		return options;
	}

	/**
	 * Renders one line per stage as name, travel mode, terrain/way-or-ship and miles, e.g. "Ferdok
	 * -> Havena Schiff 0/5 270", so a whole route compares as one string.
	 */
	private static String describe(List<Stage> stages) {
		StringBuilder result = new StringBuilder();
		for (Stage s : stages)
			result.append(s).append(' ').append(s.getTravelMode()).append(' ').append(s.getTerrain()).append('/')
					.append(s.getWayOrShip()).append(' ').append(s.getMiles()).append('\n');
		return result.toString();
	}

	/**
	 * Types both place names, clicks the route button and lets queued work run; the route itself
	 * may still be pending, so callers wait for its toast.
	 */
	private void typeAndRoute(DistancesActivity d, String start, String end) {
		((EditText)d.findViewById(R.id.startPointTextView)).setText(start);
		((EditText)d.findViewById(R.id.endpointTextView)).setText(end);
		d.findViewById(R.id.avesPfadeButton).performClick();
		idle();
	}

	@Test
	public void routeFromTheServiceBecomesMergedStages() {
		// The distances screen is opened the way the stage list opens it, so its result can be
		// handed back below and turned into stages.
		StagesActivity stages = Robolectric.buildActivity(StagesActivity.class).setup().get();
		stages.findViewById(R.id.stagesEditButton).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(stages).getNextStartedActivityForResult();
		DistancesActivity d = Robolectric.buildActivity(DistancesActivity.class, asked.intent).setup().get();
		// The route button enables only once the place list has loaded; 12 matches the server's
		// twelve places.
		idleUntil(() -> d.findViewById(R.id.avesPfadeButton).isEnabled());
		assertEquals(12, ((android.widget.AutoCompleteTextView)d.findViewById(R.id.startPointTextView)).getAdapter().getCount());

		// A name missing from the loaded list is reported with a message that names the end it
		// belongs to.
		typeAndRoute(d, "Gareth", "Atlantis");
		assertEquals("Unbekannter Endpunkt", ShadowToast.getTextOfLatestToast());
		typeAndRoute(d, "Lemuria", "Kuslik");
		assertEquals("Unbekannter Startpunkt", ShadowToast.getTextOfLatestToast());
		typeAndRoute(d, "Gareth", "Kuslik");
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Route hat"));
		// The route runs Gareth, Ferdok, Nadoret, Havena, Grangor, Kuslik: five legs, but the two
		// sea legs of 250 + 100 become one stage, giving 4 stages and 140 + 150 + 130 + 350 = 770
		// miles.
		assertEquals("Route hat 4 Etappen", ShadowToast.getTextOfLatestToast());
		assertEquals("770", ((EditText)d.findViewById(R.id.distanceEdit)).getText().toString());
		d.findViewById(R.id.okButton).performClick();
		// Hands the finished screen's result intent back to the stage list, which turns it into
		// the stages checked below.
		shadowOf(stages).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());

		// the two legs at sea make one stage
		assertEquals("Gareth -> Ferdok Fussmarsch 0/0 140\nFerdok -> Nadoret Schiff 0/1 150\n"
				+ "Nadoret -> Havena Fussmarsch 0/2 130\nHavena -> Kuslik Schiff 1/0 350\n",
				describe(Stages.getInstance().getStages()));
		ListView list = (ListView)stages.findViewById(R.id.stagesList);
		// The first stage of the route becomes the active one.
		assertEquals("Gareth -> Ferdok (aktiv)", list.getAdapter().getItem(0).toString());
	}

	@Test
	public void turningTheScreenWhileFetchingEndsTheOldWait() {
		// the fetches wait until the screen is turned
		List<Runnable> fetches = new ArrayList<>();
		// AsyncTasks are collected instead of run, so each fetch is still pending when the screen
		// is recreated.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		ActivityController<DistancesActivity> controller = Robolectric.buildActivity(DistancesActivity.class).setup();
		Dialog points = ShadowDialog.getLatestDialog();
		// Recreating must dismiss the loading dialog of the old screen.
		controller.recreate();
		assertFalse(points.isShowing());
		DistancesActivity d = controller.get();
		// Running the held fetches after the recreate checks that their results reach the new
		// screen: its button enables and no dialog stays open. A copy is iterated, so tasks queued
		// while these run do not disturb the loop.
		new ArrayList<>(fetches).forEach(Runnable::run);
		idle();
		assertTrue(d.findViewById(R.id.avesPfadeButton).isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		((EditText)d.findViewById(R.id.startPointTextView)).setText("Gareth");
		((EditText)d.findViewById(R.id.endpointTextView)).setText("Kuslik");
		d.findViewById(R.id.avesPfadeButton).performClick();
		Dialog route = ShadowDialog.getLatestDialog();
		// The same holds for a route fetch in flight; this part passes as long as finishing it
		// after the recreate throws nothing.
		controller.recreate();
		assertFalse(route.isShowing());
		new ArrayList<>(fetches).forEach(Runnable::run);
		idle();
	}

	@Test
	public void movementSettingsChangeTheRequestAndTheStages() {
		// Both movement settings are stored as strings, and with sea disallowed the route must
		// avoid the Havena sea legs.
		setting("land_movement", "1");
		setting("river_movement", "4");
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("allow_sea", false).commit();
		DistancesActivity d = Robolectric.buildActivity(DistancesActivity.class).setup().get();
		idleUntil(() -> d.findViewById(R.id.avesPfadeButton).isEnabled());
		typeAndRoute(d, "Gareth", "Kuslik");
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Route hat"));
		// Without sea the route runs Gareth, Ferdok, Punin, Vinsalt, Kuslik: 140 + 200 + 180 + 80
		// = 600 miles in 4 stages.
		assertEquals("Route hat 4 Etappen", ShadowToast.getTextOfLatestToast());
		// over the mountains instead of by sea
		assertEquals("600", ((EditText)d.findViewById(R.id.distanceEdit)).getText().toString());

		// With land forbidden as well, no leg out of Gareth is left, because all of Gareth's legs
		// on the server are land legs. The server's answer then holds only the start point, and
		// the app reports the error.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("allow_land", false).commit();
		typeAndRoute(d, "Gareth", "Kuslik");
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Fehler"));
		assertEquals("Fehler: Keine Route gefunden.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void legsOfOneKindMergeAndWayTypesMapToTerrainAndWay() {
		// With land_movement 1 the land legs come out as Wanderritt; route 1 to 8 with sea off is
		// the same 600-mile route as in the settings test.
		setting("land_movement", "1");
		setting("river_movement", "4");
		// Gebirgspass and Gebirge are both mountains but other ways; the river down from Vinsalt
		// takes the downstream galley
		assertEquals("Gareth -> Ferdok Wanderritt 0/0 140\nFerdok -> Punin Wanderritt 3/0 200\n"
				+ "Punin -> Vinsalt Wanderritt 3/1 180\nVinsalt -> Kuslik Schiff 0/5 80\n",
				describe(Service.getRoute(1, 8, options(true, true, false), context)));
		// two river legs down the same river make one stage; the desert depends on the mount
		assertEquals("Ferdok -> Havena Schiff 0/5 270\n", describe(Service.getRoute(4, 6, options(false, true, false), context)));
		// The desert leg to Rashdul gives terrain 8 when riding (land_movement 1) and 9 on foot
		// (land_movement 0), so the setting changes the terrain as well as the travel mode.
		assertEquals("Punin -> Rashdul Wanderritt 8/0 250\n", describe(Service.getRoute(10, 11, options(true, false, false), context)));
		setting("land_movement", "0");
		assertEquals("Punin -> Rashdul Fussmarsch 9/0 250\n", describe(Service.getRoute(10, 11, options(true, false, false), context)));
		// upstream keeps the river setting, the lake too
		setting("river_movement", "2");
		// Kuslik to Vinsalt is the server's only upstream leg; with river_movement 2, both it and
		// the Angbar lake leg map to 0/2.
		assertEquals("Kuslik -> Vinsalt Schiff 0/2 80\n", describe(Service.getRoute(8, 9, options(false, true, false), context)));
		assertEquals("Angbar -> Ferdok Schiff 0/2 60\n", describe(Service.getRoute(3, 4, options(false, true, false), context)));
	}

	@Test
	public void unreachableServiceGivesAnError() {
		// Once the server is stopped every request fails; each failing call returns null and
		// leaves a non-empty error text.
		server.stop(0);
		assertNull(Service.getKnownPoints());
		assertTrue(Service.getLastError().length() > 0);
		assertNull(Service.getRoute(1, 2, options(true, true, true), context));
	}
}
