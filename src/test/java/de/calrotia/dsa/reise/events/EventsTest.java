/*
 * Checks that event texts set through Events persist per active group: the instance is created,
 * used, destroyed and created again, and what it reads back depends on the group active at the
 * time.
 */
package de.calrotia.dsa.reise.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.calrotia.dsa.reise.AppTest;
import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.groups.Group;
import de.calrotia.dsa.reise.groups.Groups;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EventsTest extends AppTest {

	private int reads;

	private Events open() {
		// The callback only counts its calls; callers use the instance only after isReady turns
		// true.
		Events.createInstance(RuntimeEnvironment.getApplication(), () -> reads++, true);
		idleUntil(() -> Events.getInstance().isReady());
		return Events.getInstance();
	}

	@Test
	public void queuedWritesAndDeletesReachTheGroupsDatabase() {
		Groups.getInstance().addGroup(new Group(0, "Gruppe 1"));
		Groups.getInstance().setActiveGroup(Groups.getInstance().getGroups().get(0));
		Events events = open();
		// Opening once leads to exactly one callback call.
		assertEquals(1, reads);
		// written one after the other by background tasks; closing finishes the queue
		events.setEvent(new Date(1, 1, 1034), "Ork", true);
		events.setEvent(new Date(2, 1, 1034), "Drache", false);
		// This uses the same date as the first write, so the later text replaces the earlier one.
		events.setEvent(new Date(1, 1, 1034), "Ork am Fluss", true);
		events.setEvent(new Date(3, 1, 1034), "Troll", false);
		// An empty text for 3.1 clears Troll, which is then read back as the empty string.
		events.setEvent(new Date(3, 1, 1034), "", true);
		Events.destroyInstance();

		Events reopened = open();
		assertEquals("Ork am Fluss", reopened.getEvent(new Date(1, 1, 1034)));
		assertTrue(reopened.isCustomEvent(new Date(1, 1, 1034)));
		assertFalse(reopened.isCustomEvent(new Date(2, 1, 1034)));
		assertEquals("", reopened.getEvent(new Date(3, 1, 1034)));

		// another group has a file of its own
		Groups.getInstance().addGroup(new Group(1, "Gruppe 2"));
		Groups.getInstance().setActiveGroup(Groups.getInstance().getGroups().get(1));
		// Switching groups needs activeGroupChanged and another wait for isReady before reading;
		// the new group's file has no event for 1.1.
		reopened.activeGroupChanged();
		idleUntil(() -> reopened.isReady());
		assertEquals("", reopened.getEvent(new Date(1, 1, 1034)));
		Events.destroyInstance();
	}
}
