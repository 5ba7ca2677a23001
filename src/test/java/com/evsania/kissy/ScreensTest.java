/*
 * Walks the screens behind the menu with the stub server's data. It covers the menu's buttons and
 * options item, the help and about pages' HTML, the daily list's arrows and swipe, and the weekly
 * task's done button with the preferences it writes.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evsania.kissy.helpers.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ScreensTest extends KissyTest {

	static MenuPage openMenu() throws Exception {
		return next(startApp(), MenuPage.class);
	}

	static String shownHTML(WebView webView) {
		// The data is the HTML last passed to loadDataWithBaseURL, checked here for the app's
		// style and images.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	static int imageOf(ImageView arrow) {
		// Gives the drawable resource the arrow shows, which tells active arrows from inactive
		// ones.
		return shadowOf(arrow.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuDrawsTheStoredButterfliesAndEachButtonOpensItsPage() throws Exception {
		StartTest.storeButterflies("2");
		MenuPage menu = openMenu();

		// With 2 stored the canvas draws 7, and the weekly test below sees 1 give 6, so the count
		// drawn is five more than the stored amount.
		assertEquals(7, menu.menuCanvas.bfAmount);
		// Every click starts a page from the same menu; next takes each intent in turn, so the
		// order of these checks follows the clicks.
		menu.findViewById(R.id.menu_dialyQuoteBTN_IV).performClick();
		next(menu, DailyPage.class);
		menu.findViewById(R.id.menu_weeklyTaskBTN_IV).performClick();
		next(menu, WeeklyPage.class);
		menu.findViewById(R.id.menu_kissyBlogBTN_IV).performClick();
		next(menu, BlogListPage.class);
		menu.findViewById(R.id.menu_helpLinesBTN_IV).performClick();
		next(menu, ContactPage.class);
	}

	@Test
	public void infoMenuItemShowsTheAboutPageWithTheAppStyle() throws Exception {
		MenuPage menu = openMenu();

		RoboMenu options = new RoboMenu(menu);
		// The menu is built through onCreateOptionsMenu so that the item exists, and the item is
		// then selected as the framework would select it.
		menu.onCreateOptionsMenu(options);
		menu.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, options.findItem(R.id.menu_info));
		String html = shownHTML(next(menu, InformationPage.class).mainWV);
		assertTrue(html.contains("{font-family: IndieFlower; color: #4a148c;}"));
		assertTrue(html.contains("<h1>About Kissy</h1><img src=\"file:///android_asset/images/kissy.png\"/>"));
		assertTrue(html.contains("\"file:///android_asset/images/butterfly_foundation.png\""));
		assertTrue(html.contains("\"file:///android_asset/images/bac.png\""));
	}

	@Test
	public void helpLinesPageShowsTheHelpLinesWithTheAppStyle() throws Exception {
		MenuPage menu = openMenu();

		menu.findViewById(R.id.menu_helpLinesBTN_IV).performClick();
		String html = shownHTML(next(menu, ContactPage.class).mainWV);
		assertTrue(html.contains("{font-family: IndieFlower; color: #4a148c;}"));
		assertTrue(html.contains("<h1>Help lines</h1>"));
		assertTrue(html.contains("\"file:///android_asset/images/butterfly_foundation.png\""));
	}

	@Test
	public void dailyPageStartsOnTheNewestAndArrowsAndFlingsMoveThroughTheList() throws Exception {
		MenuPage menu = openMenu();
		menu.findViewById(R.id.menu_dialyQuoteBTN_IV).performClick();
		DailyPage daily = next(menu, DailyPage.class);
		ImageView left = (ImageView) daily.findViewById(R.id.daily_arrowLeft_IV);
		ImageView right = (ImageView) daily.findViewById(R.id.daily_arrowRight_IV);

		// The page opens on the newest of the four motivations, where the right arrow shows its
		// inactive image.
		assertEquals("You are stronger than you think, and you are not alone.", daily.mainTV.getText().toString());
		assertEquals(R.drawable.arrow_right, imageOf(right));

		left.performClick();
		assertEquals("Small steps still move you forward.", daily.mainTV.getText().toString());
		assertEquals(R.drawable.arrow_right_active, imageOf(right));

		long now = SystemClock.uptimeMillis();
		// A drag of 300 px to the right within 40 ms moves one item older, just as the left arrow
		// does.
		daily.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		daily.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		daily.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 400, 300, 0));
		assertEquals("Be as kind to yourself as you are to your best friend.", daily.mainTV.getText().toString());

		// From the third item the first tap reaches the fourth and oldest; the second has nothing
		// older and stays there, with the left arrow now inactive.
		left.performClick();
		left.performClick();
		assertEquals("Every butterfly was once a caterpillar that kept going.", daily.mainTV.getText().toString());
		assertEquals(R.drawable.arrow_left, imageOf(left));

		right.performClick();
		assertEquals("Be as kind to yourself as you are to your best friend.", daily.mainTV.getText().toString());
		assertEquals(R.drawable.arrow_left_active, imageOf(left));
	}

	@Test
	public void weeklyTaskDoneAddsAButterflyAndWaitsAWeek() throws Exception {
		// the device's media stack knows the sound
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
		MenuPage menu = openMenu();
		menu.findViewById(R.id.menu_weeklyTaskBTN_IV).performClick();
		WeeklyPage weekly = next(menu, WeeklyPage.class);

		assertEquals("Write down three things you like about yourself.", weekly.mainTV.getText().toString());
		assertEquals(View.VISIBLE, weekly.infoIV.getVisibility());
		weekly.infoIV.performClick();
		assertEquals(View.GONE, weekly.infoIV.getVisibility());
		assertEquals("hidden", new UIHelper(weekly).getPreferences("weeklyInfo"));

		weekly.findViewById(R.id.weekly_doneButton_IV).performClick();
		UIHelper prefs = new UIHelper(weekly);
		// No count was stored in this test, so one done task gives 1.
		assertEquals("1", prefs.getPreferences("butterfliesAmount"));
		// updateDate is a time in milliseconds about a week ahead; 86400000 ms is one day, so the
		// check accepts anything over six and up to eight days from now.
		long aWeek = Long.parseLong(prefs.getPreferences("updateDate")) - System.currentTimeMillis();
		assertTrue(aWeek > 6 * 86400000L && aWeek <= 8 * 86400000L);
		assertEquals("You're Amazing!\n\nxoxo Kissy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.GONE, weekly.findViewById(R.id.weekly_doneButton_IV).getVisibility());
		assertEquals(weekly.taskAlreadyCompleted, weekly.mainTV.getText().toString());

		// A second weekly page opened from the menu also shows the completed text.
		menu.findViewById(R.id.menu_weeklyTaskBTN_IV).performClick();
		assertEquals(weekly.taskAlreadyCompleted, next(menu, WeeklyPage.class).mainTV.getText().toString());

		// onResume makes the menu read the new count, so 1 stored gives 6 drawn.
		menu.onResume();
		assertEquals(6, menu.menuCanvas.bfAmount);
		// recreated, as on rotation, it reads the new count and adds none
		assertEquals(6, Robolectric.buildActivity(MenuPage.class).setup().get().menuCanvas.bfAmount);
	}
}
