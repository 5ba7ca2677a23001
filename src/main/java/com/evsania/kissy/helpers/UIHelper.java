package com.evsania.kissy.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsania.kissy.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UIHelper {

	Context mContext = null;
	Activity mActivity = null;
	private static LocationManager manager = null;
	Toast mToast = null;
	public static SharedPreferences.Editor editor = null;

	/**
	 * This form leaves mContext and mActivity null, so instance methods that touch either of them
	 * cannot be used on such an instance.
	 */
	public UIHelper() {

		// Empty constructor
	}

	/**
	 * The Context must be an Activity, or the cast throws ClassCastException.
	 */
	public UIHelper(Context mContext) {
		super();
		this.mContext = mContext;
		this.mActivity = (Activity) mContext;
	}

	/**
	 * This method will help you inflate view with enall and simple way you
	 * only, insert view id to be inflated and parent view containner.
	 */
	public void inflateView(int childContainer, int parentContainner) {

		// Parent view where the other view will be inflate.
		FrameLayout contentView = ((FrameLayout) mActivity
				.findViewById(parentContainner));
		// Inflate child view to parent.
		View child = mActivity.getLayoutInflater().inflate(childContainer,
				null);
		// Try to add child view to parent.
		contentView.addView(child);
	}

	/**
	 * Create an ArrayList from the given elements.
	 */
	public <T> ArrayList<T> createArrayList(T... input) {

		ArrayList<T> returnList = new ArrayList<T>();

		for (T value : input)
			returnList.add(value);

		return returnList;
	}

	/**
	 * If you need to change or add in the desgin or app a unique
	 * Typeface/Font you can add here all code to change it.
	 */
	public void changeXMLElementFont(Object mObj, String fontStyleAssetPath,
			String type) {
		Typeface font = Typeface.createFromAsset(mActivity.getAssets(),
				fontStyleAssetPath);

		// The font is applied only when type is "textview", in any letter case, and mObj must then
		// be a TextView. Any other type leaves mObj unchanged.
		if (type.equalsIgnoreCase("textview")) {
			TextView mText = ((TextView) mObj);
			mText.setTypeface(font);
		}

	}

	/**
	 * This method checks if the GPS is Enabled
	 */
	public boolean isGPSEnabled() {

		// The manager is static, so it is fetched once from the first Activity that calls this
		// method and then shared by every instance.
		if (manager == null)
			manager = (LocationManager) mActivity
					.getSystemService(Context.LOCATION_SERVICE);

		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * This method helps you to get the device Width in pixels
	 */
	public int getDeviceWidth() {

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/**
	 * This method helps you to get the device height in pixels
	 */
	public int getDeviceHeight() {

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * This method helps you to convert pixel to dip. What this does is, to make
	 * your app automatically fit for every screen resolutions, always you need
	 * to use dip in your layout instead of pixels
	 */
	public float convertPixelsToDp(float pixelValue) {

		Resources r = mContext.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// 160 dpi is the baseline. At 320 dpi the factor is 2, so 100 px becomes 50 dp.
		return pixelValue / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * This method helps you to convert Dip to pixels. What this does is, to
	 * make your app automatically fit for every screen resolutions, always you
	 * need to use dip in your layout instead of pixels
	 */
	public float convertDpToPixel(float dip) {

		Resources r = mContext.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// At 480 dpi the factor is 3, so 10 dp becomes 30 px.
		return dip * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * This method helps you to show toast in your app, for all purpose worlwide
	 * in your app
	 **/
	public void showToast(String s) {
		// One Toast per instance is reused, so a new message replaces the visible text instead of
		// queuing another toast.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
		}
		if (mToast.getDuration() > Toast.LENGTH_SHORT
				&& mToast.getDuration() < Toast.LENGTH_LONG) {
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.setText(s);
		mToast.show();
	}

	/**
	 * This is a simple method to use Alertdialog save the message, etc
	 */

	public void showAlert(String title, String btn_txt, String message) {

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setNeutralButton(btn_txt, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// Empty onclick, noting happen after click top the ok
				// button
			}
		});

		if (title != null)
			alert.setTitle(title);

		alert.setMessage(message);
		// Back and outside touches cannot dismiss the dialog, so only the neutral button closes
		// it.
		alert.setCancelable(false);
		alert.show();
	}

	/**
	 * Go to anoter Activity and send Extras String if needed.
	 * 
	 * @param {Class
	 *            : what activity go}
	 * @param {String
	 *            : sending extras }
	 * @param {boolean
	 *            : if you wanna finish current activity }
	 */
	public void goTo(Class<?> mClass, String mExtras, boolean finishCurrent) {

		Intent goTo = new Intent(mContext, mClass);
		
		if (mExtras != null){
			Bundle extra = new Bundle();
			// The target Activity must read the extra under the key "input".
			extra.putString("input", mExtras);
			goTo.putExtras(extra);
		}

		if (finishCurrent){
			// Passing 0, 0 removes the closing animation, and FLAG_ACTIVITY_NO_ANIMATION below
			// removes the opening one.
			mActivity.finish();
			mActivity.overridePendingTransition( 0, 0);
		}
			
		goTo.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(goTo);
	}
	
	/**
	 * This method wraps the body in the HTML head and style needed for WebView.
	 */
	public String getFullHTMLContent(String HTMLBodyContent){
		
		// AppHelper.staticsContainer must already hold an entry at index 0. Its content is
		// inserted into the style block after the font-face rule.
		String HTMLStart = "<html><head>" +
				"<style type=\"text/css\">" +
				"@font-face {font-family: IndieFlower;" +
				"src: url(\"file:///android_asset/fonts/indieflower.ttf\")}"+
				AppHelper.staticsContainer.get(0).getContent() + 
				"</style>";
		
		String HTMLEnd = "</head></html>";
		
		return HTMLStart + HTMLBodyContent + HTMLEnd;
	}
	
	/**
	 * This method will allow set all Preferences/Settings for your app
	 */
	public void setPreferences(String namePreferences, String valuePreferences){
		
		// The editor is static and is created from the first caller's Context, then shared by all
		// instances.
		if (editor == null)
			editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		
		editor.putString(namePreferences, valuePreferences);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	/**
	 * This method will allow get all Preferences/Settings for your app
	 */
	public String getPreferences(String namePreferences){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// A missing key yields "" rather than null.
		return sharedPreferences.getString(namePreferences, "");
	}
	
	/**
	 * Format a number with the given pattern
	 */
	public String decimalFormatter(String format, float price){
		
		DecimalFormat df = new DecimalFormat(format);
		return df.format(price);
	}
	
	/**
	 * Get device name model/brand/etc
	 * */
	public String getDeviceName() {
		   String manufacturer = Build.MANUFACTURER;
		   String model = Build.MODEL;
		   // This avoids repeating the brand. For example, "Acme" with model "Acme X1" gives "Acme
		   // X1", and "acme" with model "X1" gives "Acme X1".
		   if (model.startsWith(manufacturer)) {
		      return capitalize(model);
		   } else {
		      return capitalize(manufacturer) + " " + model;
		   }
		}

		private String capitalize(String s) {
		   // Null or empty input yields "".
		   if (s == null || s.length() == 0) {
		      return "";
		   }
		   char first = s.charAt(0);
		   if (Character.isUpperCase(first)) {
		      return s;
		   } else {
		      return Character.toUpperCase(first) + s.substring(1);
		   }
		}
		
		/**
		 * Get resources strings
		 */
		public String getStrResources(int mStr){
			return mContext.getResources().getString(mStr);
		}
		
		/**
		 * Close entierly the appliaction.
		 */
		public void killApplication(){
			System.runFinalization();
			// This ends the whole process, not only the current Activity.
			System.exit(0);
		}
}
