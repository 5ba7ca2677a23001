/*
 * Checks that starting the app with no reachable server ends with the alert, no page opened, and
 * Initialize left open rather than finished.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class NoNetworkTest extends KissyTest {

	/** Points the app's hosts at a port where nothing listens, before the app is created. */
	@BeforeClass
	public static void makeTheServerUnreachable() throws Exception {
		// Runs after KissyTest's @BeforeClass, so it overrides the stub server's port for every
		// test of this class.
		System.setProperty("http.proxyPort", closedPort());
	}

	@Test
	public void startWithoutTheServerShowsTheAlertAndStaysOnInitialize() throws Exception {
		Initialize initialize = startApp();

		assertEquals("Check if you are connected to the internet and try to restart this app.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(initialize).getNextStartedActivity());
		assertFalse(initialize.isFinishing());
	}
}
