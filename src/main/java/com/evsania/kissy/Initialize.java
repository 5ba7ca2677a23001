/*
 * Start-up screen that waits for a local "waitTillDataReceived" broadcast. When the broadcast
 * arrives and the no-network flag is false, it deletes any existing database file. It then writes
 * every item of the three shared lists as a new row and moves on to MenuPage. If the flag is set,
 * it shows an alert instead. The receiver is registered in action and removed in onDestroy.
 */
package com.evsania.kissy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.TextView;

import com.evsania.kissy.helpers.GeneralDatabaseHelper;
import com.evsania.kissy.helpers.UIHelper;

public class Initialize extends Activity {

	/***********************************
	 * GLOBAL VARIABLES *
	 *********************************/

	public static boolean noNetworkAvailable = false;

	/**
	 * Field initializers run before onCreate, with the activity itself as the context that
	 * AppHelper casts to Activity.
	 */
	AppHelper appHelper = new AppHelper(this);
	UIHelper helper = new UIHelper(this);

	TextView titleTV = null;
	TextView infoTV = null;

	// use LocalBroadcastManager as we are using only locally
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is read when the broadcast arrives, so it must be set before the broadcast
			// is sent.
			if (!noNetworkAvailable) {

				// Deleting the old file first keeps rows from earlier runs out of the tables that
				// storeJSONInfoToDB is about to fill.
				if (GeneralDatabaseHelper.dbFileExists()) {
					Log.i("Database | Delete File",
							"remove status: "
									+ GeneralDatabaseHelper
											.deleteDatabase(Initialize.this));
				}

				// The three shared lists have to be non-null here, since storeJSONInfoToDB loops
				// over them directly.
				storeJSONInfoToDB();

				helper.goTo(MenuPage.class, null, true);
			} else {
				helper.showAlert(
						"No network connection available",
						"OK",
						"Check if you are connected to the internet and try to restart this app.");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.initialize_layout);

		loadXMLElements();
		action();
	}

	/**
	 * ***************************************** 
	 * XML ELEMENTS *
	 ****************************************/

	/**
	 * This method initializes all the xml elements from the layout onto the
	 * activity
	 */
	private void loadXMLElements() {
		titleTV = (TextView) findViewById(R.id.initialize_title_TV);
		infoTV = (TextView) findViewById(R.id.initialize_info_TV);
	}

	/**
	 * ***************************************** 
	 * MAIN METHODS *
	 ****************************************/

	/**
	 * This method is responsible for activity action and events.
	 */
	private void action() {
		helper.changeXMLElementFont(titleTV, "fonts/indieflower.ttf",
				"textview");
		helper.changeXMLElementFont(infoTV, "fonts/indieflower.ttf", "textview");

		// The action string must match the one the sender broadcasts. A broadcast sent before this
		// registration is not received.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				messageReceiver, new IntentFilter("waitTillDataReceived"));
	}

	private void storeJSONInfoToDB() {

		for (int i = 0; i < AppHelper.motivationsContainer.size(); i++) {
			// The 1-based position, "1" for the first item, goes in as columnID; insertInfoToDB
			// uses it only when no values are set. The values follow in the positional order that
			// insertInfoToDB expects for each table.
			appHelper.insertInfoToDB("motivations",
					String.valueOf(i + 1),
					AppHelper.motivationsContainer.get(i).getID(),
					AppHelper.motivationsContainer.get(i).getDate(),
					AppHelper.motivationsContainer.get(i).getMotivation());
		}

		for (int i = 0; i < AppHelper.staticsContainer.size(); i++) {
			appHelper.insertInfoToDB("statics",
					String.valueOf(i + 1),
					AppHelper.staticsContainer.get(i).getPage(),
					AppHelper.staticsContainer.get(i).getContent());
		}

		for (int i = 0; i < AppHelper.tasksContainer.size(); i++) {
			appHelper.insertInfoToDB("tasks", String.valueOf(i + 1),
					AppHelper.tasksContainer.get(i).getID(),
					AppHelper.tasksContainer.get(i).getNumber(),
					AppHelper.tasksContainer.get(i).getNextAfter(),
					AppHelper.tasksContainer.get(i).getTask());
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asks for a 32-bit RGBA window surface once the window is attached.
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onDestroy() {
		// Unregister since the activity is about to be closed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				messageReceiver);
		// The receiver is removed before super.onDestroy, so no broadcast can reach an activity
		// that is being destroyed.
		super.onDestroy();
	}

}
