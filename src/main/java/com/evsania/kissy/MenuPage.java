/*
 * The main menu screen inflates its layout and reads the stored butterfly count. It then adds a
 * MenuCanvas, built with the screen size and that count, to the tree holder. Its click and menu
 * handlers open the other pages. onResume rebuilds the canvas with one extra butterfly while
 * WeeklyPage's flag is set.
 */
package com.evsania.kissy;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsania.kissy.helpers.UIHelper;

public class MenuPage extends Activity implements View.OnClickListener{

	/**
	 * Both helpers are built at field initialisation and take the activity before onCreate has
	 * run.
	 */
	UIHelper helper = new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);
	
	TextView treeOfHopeTV = null;
	
	RelativeLayout mainRL = null;
	
	MenuCanvas menuCanvas = null;
	
	int butterfliesAmount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		helper.inflateView(R.layout.menu_layout, R.id.general_mainFrame_FL);
		appHelper.prepareAllInfoFromDB();
		loadXMLElements();
		action();
	}
	
	private void loadXMLElements(){
		treeOfHopeTV = (TextView) findViewById(R.id.menu_bottomText_TV);
		
		mainRL = (RelativeLayout) findViewById(R.id.menu_treeImageHolder_RL);
	}
	
	private void action(){

		helper.changeXMLElementFont(treeOfHopeTV, "fonts/indieflower.ttf", "textview");
		
		if(PreferenceManager.getDefaultSharedPreferences(this).contains("butterfliesAmount")){
			// The count is stored as a string and must parse as a decimal integer.
			butterfliesAmount = Integer.parseInt(helper.getPreferences("butterfliesAmount"));
		}
		// The count read above already holds any weekly task that was done, so onResume adds none.
		WeeklyPage.TASK_DONE_CONFIRM = false;
		
		// The device width and height become the canvas's x and y; the count sets how many
		// butterflies are added to the base of 5.
		menuCanvas = new MenuCanvas(this, helper.getDeviceWidth(), helper.getDeviceHeight(), butterfliesAmount);
		mainRL.addView(menuCanvas);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_container, menu);
		return true;
	}
	
	/**
	 * Only the info item is handled here; every item is still passed to super.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_info:
				helper.goTo(InformationPage.class, null, false);
				break;

		}
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onClick(View v) {
		// Each button id opens one page, and other ids do nothing.
		switch(v.getId()){
			case R.id.menu_dialyQuoteBTN_IV:
				helper.goTo(DailyPage.class, null, false);
				break;
			
			case R.id.menu_weeklyTaskBTN_IV:
				helper.goTo(WeeklyPage.class, null, false);
				break;
				
			case R.id.menu_kissyBlogBTN_IV:
				helper.goTo(BlogListPage.class, null, false);
				break;
			
			case R.id.menu_helpLinesBTN_IV:
				helper.goTo(ContactPage.class, null, false);
				break;
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// A canvas is rebuilt only once a count has been stored, which WeeklyPage does on its
		// first completion.
		if(helper.getPreferences("butterfliesAmount") != null){
			if(WeeklyPage.TASK_DONE_CONFIRM){
				mainRL.removeView(menuCanvas);
				
				// The count is not reread. With 3 read in onCreate, the new canvas gets 4, for 9
				// butterflies. Neither the field nor the flag changes here, so every later resume
				// rebuilds the same 9-butterfly canvas.
				menuCanvas = new MenuCanvas(this, helper.getDeviceWidth(), helper.getDeviceHeight(), (butterfliesAmount + 1));
				mainRL.addView(menuCanvas);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// killApplication runs before the default back handling.
		helper.killApplication();
		super.onBackPressed();
	}
	
}
