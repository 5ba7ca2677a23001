/*
 * Checks the start chain of Initialize: the data it fetches and writes to the database, and the
 * refill of the in-memory lists when a page starts without them. It also covers the reset on
 * upgrade and the stop at a failing step.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.evsania.kissy.helpers.GeneralDatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends KissyTest {

	/**
	 * The butterfly count is kept as a string in the default preferences.
	 */
	static void storeButterflies(String amount) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("butterfliesAmount", amount).commit();
	}

	static String column(String sql) {
		// Returns the first column of every row, each value followed by a semicolon; rows of 1 and
		// 2 give "1;2;", and no rows give an empty string.
		Cursor cursor = new GeneralDatabaseHelper(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery(sql, null);
		StringBuilder values = new StringBuilder();
		while (cursor.moveToNext())
			values.append(cursor.getString(0)).append(';');
		cursor.close();
		return values.toString();
	}

	@Test
	public void startFetchesTheDataInOrderStoresItAndOpensTheMenu() throws Exception {
		// With 2 butterflies stored, the tasks table is expected to hold only task number 3.
		storeButterflies("2");
		Initialize initialize = startApp();

		next(initialize, MenuPage.class);
		assertTrue(initialize.isFinishing());
		assertEquals("1;2;3;4;", column("SELECT ItemID FROM motivations"));
		assertEquals("3;", column("SELECT Number FROM tasks"));
		// The three static pages come in this order: css, about, helplines.
		assertEquals("css;about;helplines;", column("SELECT Page FROM statics"));
	}

	@Test
	public void pagesRefillTheDataFromTheDatabaseAfterARestart() throws Exception {
		next(startApp(), MenuPage.class);
		// as when the process is restarted on a page, without Initialize
		AppHelper.motivationsContainer = null;
		AppHelper.tasksContainer = null;
		AppHelper.staticsContainer = null;

		// DailyPage, built without Initialize, has to refill all three lists, not just the
		// motivations it shows.
		DailyPage daily = Robolectric.buildActivity(DailyPage.class).setup().get();
		assertEquals("You are stronger than you think, and you are not alone.",
				daily.mainTV.getText().toString());
		assertEquals(4, AppHelper.motivationsContainer.size());
		assertEquals("Write down three things you like about yourself.",
				AppHelper.tasksContainer.get(0).getTask());
		assertEquals("helplines", AppHelper.staticsContainer.get(2).getPage());
	}

	@Test
	public void anUpgradeOfTheDatabaseStartsItAgainEmpty() throws Exception {
		next(startApp(), MenuPage.class);
		GeneralDatabaseHelper database = new GeneralDatabaseHelper(RuntimeEnvironment.getApplication());

		// onUpgrade is called directly with old version 1 and new version 2, as the framework
		// would call it on a version change.
		database.onUpgrade(database.getWritableDatabase(), 1, 2);
		assertEquals("", column("SELECT ItemID FROM motivations"));
		assertEquals("", column("SELECT Page FROM statics"));
		assertEquals("", column("SELECT Number FROM tasks"));
	}

	@Test
	public void aFailedStepEndsTheChainWithTheNoNetworkAlert() throws Exception {
		// With 99 stored, the task step fails at the stub server; the motivations, fetched before
		// it, stay loaded, while tasks and statics stay empty.
		storeButterflies("99");
		Initialize initialize = startApp();

		assertEquals("No network connection available",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(initialize).getNextStartedActivity());
		assertFalse(initialize.isFinishing());
		assertEquals(4, AppHelper.motivationsContainer.size());
		assertTrue(AppHelper.tasksContainer.isEmpty());
		assertTrue(AppHelper.staticsContainer.isEmpty());
	}
}
