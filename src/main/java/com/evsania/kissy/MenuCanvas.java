/*
 * A view that draws an animated cluster of butterflies, 5 plus the count given to the constructor.
 * The constructor gives each butterfly a random colour and a position from fixed dp tables,
 * shifted by a pixel offset chosen from the device height. onDraw decodes six frames per colour on
 * the first draw and draws every butterfly with the shared frame index. It then steps that index
 * back and forth and starts a thread that sleeps 175 ms before calling postInvalidate. Each draw
 * therefore schedules the next, giving about 5.7 frames a second.
 */
package com.evsania.kissy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evsania.kissy.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MenuCanvas extends View{

	UIHelper helper = null;
	
	/**
	 * One frame index is shared by all butterflies, so they flap in step.
	 */
	int counter = 0;
	/**
	 * A value of 0 makes the frame index count up; any other value makes it count down.
	 */
	int counterDir = 1;
	int bfAmount = 5;
	
	float x = 0.0f, y = 0.0f;
	
	Random rand = new Random();
	
	ArrayList<Bitmap> blueButterflyImages = new ArrayList<Bitmap>();
	ArrayList<Bitmap> pinkButterflyImages = new ArrayList<Bitmap>();
	ArrayList<String> butterflyColor = new ArrayList<String>();
	/**
	 * One map per butterfly, with pixel coordinates under "XPos" and "YPos"; it uses the same
	 * index as butterflyColor.
	 */
	ArrayList<HashMap<String, Float>> bfPos = new ArrayList<HashMap<String, Float>>();
	
	public MenuCanvas(Context context) {
		super(context);
	}
	
	public MenuCanvas(Context context, float _x, float _y, int butterfliesAmount){
		super(context);
		helper = new UIHelper(context);
		
		x = _x;
		y = _y;
		bfAmount += butterfliesAmount;

		// Each table has 57 entries, so bfAmount must stay at or below 57, which means at most 52
		// butterflies passed in.
		float xPos[] = {110f, 110f, 160f, 185f, 160f, 135f, //6
						190f, 190f, 220f, 250f, 230f, 225f, //6
						260f, 300f, 130f, 130f, 180f, 150f, //6
						180f, 155f, 210f, 210f, 240f, 270f, //6
						250f, 245f, 280f, 320f, 140f, 185f, //6
						110f, 100f, 110f, 115f, 140f, 140f, //6
						170f, 200f, 180f, 175f, 230f, 250f, //6
						120f, 160f, 200f, 180f, 245f, 195f, //6
						120f, 150f, 225f, 258f, 235f, 135f, //6
						160f, 135f, 120f}; //3 (57)
		
		float yPos[] = {180f, 220f, 190f, 210f, 250f, 220f, //6
						180f, 150f, 220f, 200f, 140f, 180f, //6
						210f, 165f, 150f, 190f, 160f, 180f, //6
						220f, 190f, 150f, 120f, 190f, 170f, //6
						110f, 150f, 180f, 135f, 215f, 250f, //6
						220f, 230f, 270f, 250f, 200f, 170f, //6
						240f, 220f, 160f, 200f, 230f, 195f, //6
						225f, 235f, 215f, 210f, 240f, 210f, //6
						200f, 195f, 185f, 175f, 180f, 185f, //6
						190f, 165f, 260f}; //3 (57)
		
		float _heightFix = 0f, _widthFix = 0f;
		
		int height = helper.getDeviceHeight();
		
		// The comparisons are strict, so heights of exactly 480 or 1000 get no offset. An 800 px
		// screen gets +10 x and +40 y; a 1920 px screen gets +20 and +200. These offsets are added
		// after the dp conversion, so they are in pixels.
		if(height > 480 && height < 1000){
			_heightFix += 40f;
			_widthFix += 10f;
		} else if(height > 1000){
			_heightFix += 200f;
			_widthFix += 20f;
		}
		
		for(int i = 0; i < bfAmount; i++){
			// nextInt(20) gives 0 to 19, so 11 to 19 give blue (9 in 20) and 0 to 10 give pink (11
			// in 20).
			butterflyColor.add((rand.nextInt(20) > 10) ? "blue" : "pink");
			HashMap<String, Float> posContainer = new HashMap<String, Float>();
			posContainer.put("XPos", helper.convertDpToPixel(xPos[i]) + _widthFix);
			posContainer.put("YPos", helper.convertDpToPixel(yPos[i]) + _heightFix);
			bfPos.add(posContainer);
		}
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Both lists are filled together, so checking the blue list alone is enough to decode the
		// frames only once.
		if(blueButterflyImages.isEmpty()){
			loadImagesBlue();
			loadImagesPink();
		}
		
		try{
			for(int i = 0; i < bfAmount; i++){
				// The same frame index is used for both colours; both lists hold six frames.
				canvas.drawBitmap((butterflyColor.get(i).equals("blue") ? blueButterflyImages.get(counter) : pinkButterflyImages.get(counter)), bfPos.get(i).get("XPos"), bfPos.get(i).get("YPos"), null);
			}			
		} catch(Exception e){
		} finally {
			// Step the animation frame back and forth between the first and last image
			if(counter >= (blueButterflyImages.size() - 1)){
				// With six frames the index runs 0,1,2,3,4,5,4,3,2,1,0,1 and so on. At 0 the
				// direction is set to up, at 5 it is set to down.
				counterDir = 1;
			} else if(counter <= 0){
				counterDir = 0;
			}

			if(counterDir == 0){
				counter++;
			} else {
				counter--;
			}
		}
		
		// A new thread is started for every draw. postInvalidate may be called from that thread,
		// and it brings on the next onDraw.
		new Thread(myRunnable).start();
	}
	
	Runnable myRunnable = new Runnable() {
		
		@Override
		public void run() {
			try{
				Thread.sleep(175);
			} catch(Exception ex){
				//Nothing to do here
			} finally {
				postInvalidate();
			}
		}
	};
	
	private void loadImagesBlue(){
		// Frames are added from _6 down to _1, so index 0 is _6 and index 5 is _1.
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_6));
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_5));
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_4));
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_3));
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_2));
		blueButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.blue_butterfly_1));
	}
	
	private void loadImagesPink(){
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_6));
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_5));
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_4));
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_3));
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_2));
		pinkButterflyImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.pink_butterfly_1));
	}
	
}
