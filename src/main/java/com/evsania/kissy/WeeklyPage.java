/*
 * Shows the weekly task, taken from the first task stored at start-up, unless a task was marked
 * done less than seven days ago. In that case the done button is hidden and a "completed" message
 * is shown. Tapping done plays a sound and raises the stored butterfly count by one. It also
 * stores a timestamp seven days ahead under "updateDate" and sets TASK_DONE_CONFIRM for MenuPage.
 * An info image stays visible until it is tapped once, which is remembered under "weeklyInfo".
 */
package com.evsania.kissy;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsania.kissy.helpers.UIHelper;

import java.util.Calendar;
import java.util.Date;

public class WeeklyPage extends Activity implements View.OnClickListener{

	/**
	 * Read by MenuPage.onResume to add a butterfly, and cleared when MenuPage reads the stored count
	 * again in onCreate.
	 */
	public static boolean TASK_DONE_CONFIRM = false;
	
	UIHelper helper = new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);
	
	TextView mainTV = null;
	
	ImageView infoIV = null;
	
	/**
	 * The count as stored, a decimal string, or null when none has been stored yet.
	 */
	String butterfliesAmount = null;
	
	String taskAlreadyCompleted = "Weekly task\n\nYou already completed your weekly task this week! I will send you a notification when your new weekly task is available!\n\nxoxo Kissy";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		helper.inflateView(R.layout.weekly_layout, R.id.general_mainFrame_FL);
		appHelper.prepareAllInfoFromDB();
		loadXMLElements();
		action();
	}
	
	private void loadXMLElements(){
		mainTV = (TextView) findViewById(R.id.weekly_mainInfo_TV);
		
		infoIV = (ImageView) findViewById(R.id.weekly_infoImage_IV);
	}
	
	private void action(){
		helper.changeXMLElementFont(mainTV, "fonts/indieflower.ttf", "textview");

		
		// Only the presence of the key matters; its value is never read.
		if(!PreferenceManager.getDefaultSharedPreferences(this).contains("weeklyInfo")){
			infoIV.setVisibility(View.VISIBLE);
		}
		
		Calendar calendarToday = Calendar.getInstance();
		calendarToday.setTime(new Date());
		
		//Update Time
		if(PreferenceManager.getDefaultSharedPreferences(this).contains("updateDate")){
			//The task stays completed until the stored date is reached
			if(calendarToday.getTimeInMillis() < Long.parseLong(helper.getPreferences("updateDate"))){
				// The button is hidden only for this showing; the date check in action repeats on
				// every onCreate.
				ImageView doneButtonIV = (ImageView) findViewById(R.id.weekly_doneButton_IV);
				doneButtonIV.setVisibility(View.GONE);
				mainTV.setText(taskAlreadyCompleted);
			} else {
				// This needs at least one task in tasksContainer, filled by the start-up chain.
				mainTV.setText(AppHelper.tasksContainer.get(0).getTask());
			}
		} else {
			mainTV.setText(AppHelper.tasksContainer.get(0).getTask());
		}
		
		if(PreferenceManager.getDefaultSharedPreferences(this).contains("butterfliesAmount")){
			// The count is read once here, and the done handler adds to this value.
			butterfliesAmount = helper.getPreferences("butterfliesAmount");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.weekly_infoImage_IV:
				infoIV.setVisibility(View.GONE);
				helper.setPreferences("weeklyInfo", "hidden");
				break;
				
			case R.id.weekly_doneButton_IV:
				// A new player is created on each tap and released when the sound finishes.
				MediaPlayer mp = MediaPlayer.create(this, R.raw.magic);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
				mp.start();
				
				// A stored "4" becomes "5", and no stored value gives "1".
				helper.setPreferences("butterfliesAmount", String.valueOf((butterfliesAmount != null) ? (Integer.parseInt(butterfliesAmount) + 1) : 1));
				helper.setPreferences("updateDate", String.valueOf(nextweek()));
				TASK_DONE_CONFIRM = true;
				helper.showAlert(null, "OK", "You're Amazing!\n\nxoxo Kissy");
				// Hiding the button stops a second tap on this screen from adding a second
				// butterfly.
				ImageView doneButtonIV = (ImageView) findViewById(R.id.weekly_doneButton_IV);
				doneButtonIV.setVisibility(View.GONE);
				mainTV.setText(taskAlreadyCompleted);
				break;
		}
	}
	
	/**
	 * Adding 7 to DAY_OF_MONTH rolls over into the next month: the 28th of a 30-day month becomes
	 * the 5th. The result is in the same epoch milliseconds that action compares with
	 * getTimeInMillis.
	 */
	private long nextweek(){
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(new Date());
	    calendar.add(Calendar.DAY_OF_MONTH, 7);
	    return calendar.getTimeInMillis();
	}

}
