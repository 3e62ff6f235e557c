package de.calrotia.dsa.reise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.calrotia.dsa.reise.avespfade.KnownPoints;
import de.calrotia.dsa.reise.events.Events;
import de.calrotia.dsa.reise.groups.Groups;
import de.calrotia.dsa.reise.traveltimes.Stages;

import dsa.suite.reise.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: a fresh process state for each test, and waits for the background tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static String text(Activity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	/** The app's singletons live as long as the process; each test starts like a new process. */
	@Before
	public void freshProcess() throws Exception {
		reset(State.class, "s_Instance");
		reset(Groups.class, "sInstance");
		reset(Stages.class, "sInstance");
		reset(KnownPoints.class, "sInstance");
		reset(Events.class, "sInstance");
		Field count = Events.class.getDeclaredField("sClientCount");
		count.setAccessible(true);
		count.setInt(null, 0);
	}

	private static void reset(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until cond holds; background tasks post their results there. */
	public static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity as the launcher does and waits until the events are read. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		idleUntil(() -> Events.getInstance().isReady());
		return controller;
	}

	/** A horizontal stroke across the gesture overlay, as a finger makes it. */
	public static void swipe(Activity a, float fromX, float toX) {
		View overlay = a.findViewById(R.id.gestureOverlayView1);
		long t = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		for (int i = 1; i <= 20; i++) {
			overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, 400 + i % 3, 0));
		}
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
