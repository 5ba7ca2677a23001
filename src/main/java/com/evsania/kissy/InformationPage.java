/*
 * Shows the second row of the statics table in a WebView, using the contact screen's layout. It
 * loads the shared lists from the database if any of them is missing. Before rendering, it points
 * several image file names in the HTML at bundled assets.
 */
package com.evsania.kissy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evsania.kissy.helpers.UIHelper;

public class InformationPage extends Activity {

	UIHelper helper	= new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);
	
	WebView mainWV = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.general_layout);
		// Uses the contact layout, which is why the WebView below is found by the contact id.
		helper.inflateView(R.layout.contact_layout, R.id.general_mainFrame_FL);
		
		appHelper.prepareAllInfoFromDB();
		
		loadXMLElements();
		action();
	}
	
	/****************************************
	 * 				XML ELEMENTS			*
	 ****************************************/
	
	/**
	 * This method initializes all the xml elements from the layout onto the activity
	 */
	private void loadXMLElements() {
		mainWV = (WebView) findViewById(R.id.contact_webContainer_WV);
		
	}
	
	/****************************************
	 * 				MAIN METHODS			*
	 ****************************************/
	
	/**
	 * This method is responsible for activity action and events.
	 */
	@SuppressLint("NewApi")
	private void action() {
		mainWV.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mainWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		// get(1) needs at least two static rows. Each replace matches its file name anywhere as a
		// substring: the "Kissy.png" rule also rewrites "AboutKissy.png", and "bac.png" rewrites
		// any longer name that ends with it.
		mainWV.loadDataWithBaseURL(
				null, 
				helper.getFullHTMLContent(AppHelper.staticsContainer.get(1).getContent()
						.replace("Kissy.png", "file:///android_asset/images/kissy.png")
						.replace("ButterflyFoundation.png", "file:///android_asset/images/butterfly_foundation.png")
						.replace("bac.png", "file:///android_asset/images/bac.png")),
						"text/html", "utf-8", null);
	}
}
