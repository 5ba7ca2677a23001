/*
 * Shows motivation texts one at a time, starting from the last item in the shared list. elementPos
 * holds the current index. A fling or an arrow tap calls nextText or previousText, which move that
 * index within 0..size-1 and swap the arrow images to show whether the user can go further that
 * way. The text is set again after every step, even when the index does not change.
 */
package com.evsania.kissy;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsania.kissy.helpers.UIHelper;

public class DailyPage extends Activity implements View.OnClickListener {

	UIHelper helper = new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);

	TextView mainTV = null;
	GestureDetector gestureDetector = null;

	/**
	 * Index into AppHelper.motivationsContainer, kept between 0 and size - 1 by nextText and
	 * previousText.
	 */
	private int elementPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.general_layout);
		helper.inflateView(R.layout.daily_layout, R.id.general_mainFrame_FL);

		// Has to run before action, which reads motivationsContainer right away.
		appHelper.prepareAllInfoFromDB();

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
		mainTV = (TextView) findViewById(R.id.daily_mainInfo_TV);
	}

	/**
	 * ***************************************** 
	 * MAIN METHODS *
	 ****************************************/

	private void action() {
		// Only onFling does anything; the other callbacks return false and take no action.
		gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// Compares horizontal positions only. For example, a start x of 100 and an end x
				// of 300 is a rightward fling and shows the previous text. Any other fling,
				// including a vertical one with equal x, goes to the next text.
				if (e1.getRawX() < e2.getRawX()) {
					previousText();
				} else {
					nextText();
				}
				return true;
			}
		});
		
		helper.changeXMLElementFont(mainTV, "fonts/indieflower.ttf", "textview");
		// Starts at the last item: with 5 motivations, elementPos becomes 4. An empty list gives
		// index -1, and get throws.
		elementPos = (AppHelper.motivationsContainer.size() - 1);
		mainTV.setText(AppHelper.motivationsContainer.get(elementPos).getMotivation());
	}

	/*
	 * * We need to call GestureDetector.onTouchEvent(MotionEvent e) overriding
	 * the built in onTouchEvent in our Activity
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Every touch on the activity goes only to the gesture detector, and its result decides
		// whether the event counts as consumed.
		return gestureDetector.onTouchEvent(me);
	}

	private void nextText() {
		
		// Already at the end: the index stays where it is, and the same text is set again below.
		if (elementPos == (AppHelper.motivationsContainer.size() - 1)) {
			
		} else {
			elementPos++;
			
			// With 5 items, stepping from 3 to 4 reaches the end, so the right arrow switches to
			// its inactive image. Any other step shows both arrows as active.
			if (elementPos == (AppHelper.motivationsContainer.size() - 1)) {
				((ImageView) findViewById(R.id.daily_arrowRight_IV)).setImageResource(R.drawable.arrow_right);
			} else {
				((ImageView) findViewById(R.id.daily_arrowRight_IV)).setImageResource(R.drawable.arrow_right_active);
				((ImageView) findViewById(R.id.daily_arrowLeft_IV)).setImageResource(R.drawable.arrow_left_active);
			}
		}
		
		mainTV.setText(AppHelper.motivationsContainer.get(elementPos).getMotivation());
	}

	private void previousText() {
		
		if (elementPos == 0) {
			
		} else {
			elementPos--;
			
			// The mirror of nextText: reaching index 0 switches the left arrow to its inactive
			// image.
			if (elementPos == 0) {
				((ImageView) findViewById(R.id.daily_arrowLeft_IV)).setImageResource(R.drawable.arrow_left);
			} else {
				((ImageView) findViewById(R.id.daily_arrowRight_IV)).setImageResource(R.drawable.arrow_right_active);
				((ImageView) findViewById(R.id.daily_arrowLeft_IV)).setImageResource(R.drawable.arrow_left_active);
			}
		}
		
		mainTV.setText(AppHelper.motivationsContainer.get(elementPos).getMotivation());
	}
	
	@Override
	public void onClick(View v) {
		// Maps each arrow's view id to one step in that direction; any other id is ignored.
		switch (v.getId()) {
		case R.id.daily_arrowRight_IV:
			nextText();
			break;
		case R.id.daily_arrowLeft_IV:
			previousText();
			break;
		}
		
	}
}
