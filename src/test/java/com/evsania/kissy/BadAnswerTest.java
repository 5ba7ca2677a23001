/*
 * Starts the app against a server that answers every request with an empty JSON array. It checks
 * that the start then stops with the no-network alert instead of opening a page.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BadAnswerTest extends KissyTest {

	static HttpServer badServer = null;

	/** Points the app's hosts, before the app is created, at a server that answers a JSON array. */
	@BeforeClass
	public static void answerWithoutTheData() throws Exception {
		badServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		badServer.createContext("/", exchange -> {
			// The length 2 is the byte count of the body written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		badServer.start();
		// JUnit runs this after KissyTest's @BeforeClass, so only the port is replaced and the
		// proxy host stays 127.0.0.1.
		System.setProperty("http.proxyPort", String.valueOf(badServer.getAddress().getPort()));
	}

	@AfterClass
	public static void stopBadServer() {
		badServer.stop(0);
	}

	@Test
	public void anAnswerWithoutTheExpectedObjectEndsTheStartWithTheAlert() throws Exception {
		Initialize initialize = startApp();

		assertEquals("No network connection available",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(initialize).getNextStartedActivity());
	}
}
