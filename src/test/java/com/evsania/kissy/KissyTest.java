/*
 * Gives every test class a running stub server and resets the app's statics before each test. It
 * also has helpers that start the app, wait on the main looper, and follow one page to the next by
 * the intent it started.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evsania.kissy.helpers.UIHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * Runs the app against the stub server, which the JVM uses as its HTTP proxy for the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KissyTest {

	static HttpServer server = null;

	@BeforeClass
	public static void startStubServer() throws IOException {
		server = StubServer.start(0);
		// Set before any app code runs, so every plain HTTP request of the app goes to the local
		// server, which sees the wanted host in the Host header.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopStubServer() {
		server.stop(0);
	}

	/** The app keeps its state in statics, which outlive one test in the same JVM. */
	@Before
	public void startWithAFreshProcessState() {
		AppHelper.motivationsContainer = null;
		AppHelper.tasksContainer = null;
		AppHelper.staticsContainer = null;
		Initialize.noNetworkAvailable = false;
		WeeklyPage.TASK_DONE_CONFIRM = false;
		UIHelper.editor = null;
	}

	/** A port where nothing listens. */
	static String closedPort() throws IOException {
		// Binding port 0 gets a free port, and closing the socket leaves it with no listener, so
		// connecting to it is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		return String.valueOf(closed.getLocalPort());
	}

	/** Idles the main looper until the condition holds, while the app's requests run. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of idling plus a 10 ms sleep, about five seconds. Idling runs posted
		// main-thread work such as onPostExecute, and the sleep lets the worker threads get on.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	/** Launches Initialize as the launcher does and waits until it opens a page or an alert. */
	static Initialize startApp() throws Exception {
		final Initialize initialize = Robolectric.setupActivity(Initialize.class);
		// peek leaves the intent in place for next to take.
		idleUntil(() -> shadowOf(initialize).peekNextStartedActivity() != null
				|| ShadowDialog.getLatestDialog() != null);
		return initialize;
	}

	/** Opens the page that the given one started, checking that it is the expected page. */
	static <T extends Activity> T next(Activity from, Class<T> page) {
		// getNextStartedActivity removes the intent, so each started page can be followed only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}
}
