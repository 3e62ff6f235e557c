package de.calrotia.dsa.reise;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests that work on the main screen, started as the launcher starts it. */
public abstract class MainScreenTest extends AppTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity a;

	@Before
	public void start() {
		controller = launch(MainActivity.class, null);
		a = controller.get();
	}

	/** Ends the activity and the process, then starts again. */
	protected void restart() throws Exception {
		controller.pause().stop().destroy();
		freshProcess();
		start();
	}

	protected void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}
}
