/*
 * Drives StagesActivity and the DistancesActivity it opens for a result. Each edit or add goes
 * through the distances screen and comes back as a result intent, which the stage list turns into
 * the active stage. No routing server is started in these tests, so distances come from the
 * built-in table.
 */
package de.calrotia.dsa.reise.traveltimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import de.calrotia.dsa.reise.AppTest;

import dsa.suite.reise.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StagesTest extends AppTest {

	private ActivityController<StagesActivity> controller;
	private StagesActivity s;
	private ShadowActivity.IntentForResult asked;

	@Before
	public void start() {
		// start() runs again later to build a new screen after the old one is destroyed.
		controller = Robolectric.buildActivity(StagesActivity.class).setup();
		s = controller.get();
	}

	private String row(int i) {
		// The adapter item's text is the stage name, with " (aktiv)" added for the active stage.
		return ((ListView)s.findViewById(R.id.stagesList)).getAdapter().getItem(i).toString();
	}

	/** Opens the distances screen from the button, as the stage list asks for it. */
	private DistancesActivity open(int button) {
		s.findViewById(button).performClick();
		// The started intent is kept in asked so that returnResult can answer it.
		asked = shadowOf(s).getNextStartedActivityForResult();
		DistancesActivity d = Robolectric.buildActivity(DistancesActivity.class, asked.intent).setup().get();
		// without the routing service the built-in places are offered
		idleUntil(() -> ((AutoCompleteTextView)d.findViewById(R.id.startPointTextView)).getAdapter() != null);
		return d;
	}

	private void fill(DistancesActivity d, String start, String end, String miles) {
		((EditText)d.findViewById(R.id.startPointTextView)).setText(start);
		((EditText)d.findViewById(R.id.endpointTextView)).setText(end);
		((EditText)d.findViewById(R.id.distanceEdit)).setText(miles);
		// A valid form finishes the screen with a result; an invalid one shows a toast and stays
		// open.
		d.findViewById(R.id.okButton).performClick();
	}

	private void returnResult(DistancesActivity d) {
		// Delivers the finished screen's result to the stage list, as on a return from the
		// distances screen.
		shadowOf(s).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
	}

	@Test
	public void stagesAreAddedEditedSelectedAndDeletedPerGroup() {
		// A fresh list holds one unnamed stage, and its only stage cannot be deleted.
		assertEquals("Unbekannt -> Unbekannt (aktiv)", row(0));
		assertFalse(s.findViewById(R.id.stagesDeleteButton).isEnabled());

		DistancesActivity d = open(R.id.stagesEditButton);
		fill(d, "Gareth", "Wehrheim", "");
		assertTrue(d.isFinishing());
		returnResult(d);
		assertEquals("Gareth -> Wehrheim (aktiv)", row(0));
		// looked up in the built-in table
		assertEquals(40, Stages.getInstance().getActiveStage().getMiles());

		d = open(R.id.stagesAddButton);
		// Adding starts from the end point of the active stage.
		assertEquals("Wehrheim", d.startTextView.getText().toString());
		// A distance of 0 is looked up just like an empty one, giving 110 from the table.
		fill(d, "Wehrheim", "Greifenfurt", "0");
		returnResult(d);
		assertEquals("Wehrheim -> Greifenfurt (aktiv)", row(1));
		assertEquals(110, Stages.getInstance().getActiveStage().getMiles());
		assertTrue(s.findViewById(R.id.stagesDeleteButton).isEnabled());

		d = open(R.id.stagesAddButton);
		fill(d, "Greifenfurt", "Nordmarken", "95");
		returnResult(d);
		// A distance that is given is kept as typed.
		assertEquals(95, Stages.getInstance().getActiveStage().getMiles());

		// Clicking a row makes that stage the active one.
		shadowOf((ListView)s.findViewById(R.id.stagesList)).performItemClick(0);
		assertEquals("Gareth -> Wehrheim (aktiv)", row(0));
		s.findViewById(R.id.stagesDeleteButton).performClick();
		idle();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Wehrheim -> Greifenfurt (aktiv)", row(0));

		// Destroying the screen and building a new one shows the stored list: two stages, with the
		// second no longer active.
		controller.pause().stop().destroy();
		start();
		assertEquals(2, ((ListView)s.findViewById(R.id.stagesList)).getAdapter().getCount());
		assertEquals("Greifenfurt -> Nordmarken", row(1));
	}

	@Test
	public void distancesRefusesBadInputAndOffersTheBuiltInPlaces() {
		DistancesActivity d = open(R.id.stagesEditButton);
		// The failing place list fetch shows an error and leaves the route button disabled, while
		// the start field offers every foot-march point of the table.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fehler: "));
		assertFalse(d.avesPfadeButton.isEnabled());
		assertEquals(Distances.getPoints(Times.TravelMode.Fussmarsch).length, d.startTextView.getAdapter().getCount());

		fill(d, "", "Wehrheim", "");
		assertEquals("Bitte einen Startpunkt eingeben", ShadowToast.getTextOfLatestToast());
		fill(d, "Gareth", "", "");
		assertEquals("Bitte einen Endpunkt eingeben", ShadowToast.getTextOfLatestToast());
		// Toasts are reset so each later check sees the toast of its own click, since "-5" and
		// "weit" give the same text.
		ShadowToast.reset();
		fill(d, "Gareth", "Wehrheim", "-5");
		assertEquals("Die Distanz muss eine positive ganze Zahl sein", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		fill(d, "Gareth", "Wehrheim", "weit");
		assertEquals("Die Distanz muss eine positive ganze Zahl sein", ShadowToast.getTextOfLatestToast());
		// No bad input finishes the screen.
		assertFalse(d.isFinishing());
	}
}
