/*
 * Shows one blog post in a WebView. The title and HTML body come from static fields that the
 * caller sets before launching. After the shared-data check, action sets up the WebView and builds
 * the page from an h1 title and the content. The result goes through UIHelper.getFullHTMLContent,
 * and some image references are first pointed at bundled assets.
 */
package com.evsania.kissy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evsania.kissy.helpers.UIHelper;

public class BlogPage extends Activity {
	
	public final static int USER_DESKTOP = 1;
	
	/**
	 * Both are read in action. A null value is turned into the text "null" by string
	 * concatenation, so an unset TITLE shows up as a heading reading "null".
	 */
	public static String CONTENT = null;
	public static String TITLE = null;

	UIHelper helper	= new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);
	
	WebView mainWV = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.general_layout);
		helper.inflateView(R.layout.blog_layout, R.id.general_mainFrame_FL);
		
		// The return stops setup, so no WebView work is done for a screen that is already
		// finishing.
		if (appHelper.goBackToMenuWhenNull()) { finish(); return; }
		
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
		mainWV = (WebView) findViewById(R.id.blog_mainInfoContainer_WV);
	}
	
	/****************************************
	 * 				MAIN METHODS			*
	 ****************************************/
	
	/**
	 * This method is responsible for activity action and events.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void action() {
		mainWV.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11, which is why it sits behind the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mainWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		mainWV.getSettings().setJavaScriptEnabled(true);
		mainWV.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mainWV.getSettings().setPluginsEnabled(true);
		mainWV.getSettings().setSupportMultipleWindows(false);
		mainWV.getSettings().setSupportZoom(false);
		mainWV.setVerticalScrollBarEnabled(false);
		mainWV.setHorizontalScrollBarEnabled(false);
		mainWV.getSettings().setUserAgentString("window");
		
		// Method calls bind tighter than +, so the replace chain runs on CONTENT only, never on
		// TITLE. The base URL is null, so the images resolve only through the asset paths put in
		// here.
		mainWV.loadDataWithBaseURL(
				null, 
				helper.getFullHTMLContent("<h1>" + TITLE + "</h1>" + CONTENT
						.replace("http://203.0.113.10/~site/wp-content/uploads/2012/07/AboutKissy.png", "file:///android_asset/images/kissy.png")
						.replace("ButterflyFoundation.png", "file:///android_asset/images/butterfly_foundation.png")
						.replace("bac.png", "file:///android_asset/images/bac.png")),
					"text/html", "utf-8", null);
		
		mainWV.setWebChromeClient(new WebChromeClient() {
		});
	}
}
