/*
 * On start-up this app fetches five JSON payloads one after another: motivations, one task, then
 * the static css, about and helplines pages. Each request passes the app itself as the callback,
 * so every answer reaches onTaskComplete. There the counter field tells which payload has arrived.
 * The parsed data is stored in AppHelper's static fields and containers, and only then is the next
 * request started, so the requests never overlap. After the fifth payload, or on a null result, a
 * local "waitTillDataReceived" broadcast is sent; a null result also sets
 * Initialize.noNetworkAvailable.
 */
package com.evsania.kissy;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evsania.kissy.info_storage.MotivationInfoStorage;
import com.evsania.kissy.info_storage.StaticInfoStorage;
import com.evsania.kissy.info_storage.TaskInfoStorage;
import com.evsania.kissy.network.AsyncData;
import com.evsania.kissy.network.AsyncTaskCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApp extends Application implements AsyncTaskCallback<String> {

	
	/**
	 * Step of the chain: 0 motivations, 1 task, 2 css, 3 about, 4 helplines; it reaches 5 only
	 * after the helplines case has run.
	 */
	protected int counter = 0;
	int butterfliesAmount = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Starts the chain, and its answer is handled with counter still 0.
		new AsyncData(this, this, null, true).execute(AppHelper.URL_MOTIVATIONS);
		Log.i("Motivations", "Connecting to network");
	}

	@Override
	public void onTaskComplete(String result) {
		
		JSONObject taskObject = null;
		
		try {
			// A null result leaves taskObject null, and the else branch below handles that case
			// before taskObject is ever used.
			if(result != null)
				taskObject = new JSONObject(result);
			
			//Create main Arraylist
			if(AppHelper.motivationsContainer == null)
				AppHelper.motivationsContainer = new ArrayList<MotivationInfoStorage>();
			
			// The containers are created once and never cleared here, so every payload is appended
			// to whatever they already hold.
			if(AppHelper.tasksContainer == null)
				AppHelper.tasksContainer = new ArrayList<TaskInfoStorage>();
			
			if(AppHelper.staticsContainer == null)
				AppHelper.staticsContainer = new ArrayList<StaticInfoStorage>();
			
			if(result != null){
			
				switch (counter) {
					case 0:
						AppHelper.JSON_MOTIVATIONS_RAW_DATA = taskObject.getJSONArray("motivations");
						
						//Populating the MotivationAL with the data from the motivations array
						for(int i = 0; i < AppHelper.JSON_MOTIVATIONS_RAW_DATA.length(); i++){
							AppHelper.motivationsContainer.add(new MotivationInfoStorage(AppHelper.JSON_MOTIVATIONS_RAW_DATA.getJSONObject(i)));
						}
						
						if(PreferenceManager.getDefaultSharedPreferences(this).contains("butterfliesAmount")){
							// The count is stored as a string and must parse as a decimal integer.
							butterfliesAmount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("butterfliesAmount", ""));
						}
						
						// The task number is one more than the butterfly count: with "2" stored it
						// requests URL_TASKS + "3", and with nothing stored it requests URL_TASKS
						// + "1".
						new AsyncData(this, this, null, true).execute(AppHelper.URL_TASKS + (butterfliesAmount + 1));
						Log.i("Tasks", "Connecting to network");
						counter++;
						break;
						
					case 1:
						AppHelper.JSON_TASKS_RAW_DATA = taskObject.getJSONObject("task");
						AppHelper.tasksContainer.add(new TaskInfoStorage(AppHelper.JSON_TASKS_RAW_DATA));
						
						new AsyncData(this, this, null, true).execute(AppHelper.URL_STATIC + "css");
						Log.i("static/css", "Connecting to network");
						counter++;
						break;
					
					case 2:
						// The static pages are stored as the whole response object, not as a key
						// inside it.
						AppHelper.JSON_STATIC_CSS_RAW_DATA = taskObject;
						AppHelper.staticsContainer.add(new StaticInfoStorage(AppHelper.JSON_STATIC_CSS_RAW_DATA));
						
						new AsyncData(this, this, null, true).execute(AppHelper.URL_STATIC + "about");
						Log.i("static/about", "Connecting to network");
						counter++;
						break;
					
					case 3:
						AppHelper.JSON_STATIC_ABOUT_RAW_DATA = taskObject;
						AppHelper.staticsContainer.add(new StaticInfoStorage(AppHelper.JSON_STATIC_ABOUT_RAW_DATA));
						
						new AsyncData(this, this, null, true).execute(AppHelper.URL_STATIC + "helplines");
						Log.i("static/helplines", "Connecting to network");
						counter++;
						break;
					
					case 4:
						AppHelper.JSON_STATIC_HELPLINES_RAW_DATA = taskObject;
						AppHelper.staticsContainer.add(new StaticInfoStorage(AppHelper.JSON_STATIC_HELPLINES_RAW_DATA));
						counter++;
						break;
				}
				
				// This test sits outside the switch, but counter only becomes 5 in case 4, so the
				// success broadcast is sent once per chain.
				if(counter == 5){
					Intent i = new Intent("waitTillDataReceived");
					Log.i("Network Status", "Received all the information");
					LocalBroadcastManager.getInstance(this).sendBroadcast(i);
				}
			} else {
				// The same broadcast as on success is sent so that anything waiting for it is
				// released, and the flag tells that no data came.
				Initialize.noNetworkAvailable = true;
				Intent i = new Intent("waitTillDataReceived");
				Log.i("Network Status", "No information received");
				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// An answer without the expected object or key ends the chain as a null result does.
			Initialize.noNetworkAvailable = true;
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("waitTillDataReceived"));
		}
	}

}
