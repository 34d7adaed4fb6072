/*
 * Renders one unit of a cartoon scene frame by frame. The constructor stores the effect, its
 * duration and the offsets, and each show() call paints one frame and moves the phase counter
 * down. Positive phases paint a transition between two shared bitmaps: oldBack, which holds the
 * snapshot saved by the unit before, and newImage, which is repainted with this unit's image.
 * Phase 0 sets up a slide step, -1 runs it, -2 saves this unit's picture into oldBack and the C_
 * fields, and -3 repaints the image on each call. These bitmaps and canvases are static and so
 * shared by all units, and finish() releases them. The static doubleTap, moveView, scaleView and
 * initView keep a pan and zoom state that show() uses instead of any effect when
 * Activity_Move.playMode is 1.
 */
package com.mivozo.CartoonPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;

import com.mivozo.Log.PrintLog;

public class Move_Unit {
	/**
	 * phase drives show(). It starts at twice the duration and counts down through the transition
	 * frames to 0, then takes -1 (slide), -2 (snapshot) and -3 (steady image). pending is read
	 * only by effect 999, where a non-zero value ends the pan at once. repeatCount counts the
	 * flashes still left in slide mode 3.
	 */
	int pending = 0, repeatCount = 0, phase = 0;
	/**
	 * data is set to null by end().
	 */
	String label = "", data = "";
	/**
	 * Width and height of newImage, oldBack and every draw region here. Bitmap.createBitmap
	 * rejects a zero size, so both must be positive before the first show() call allocates the
	 * shared bitmaps.
	 */
	public static int _w, _h;
	/**
	 * speedLevel 0, 1 and 2 give 3, 5 and 10 calls per flash half in slide mode 3; any other value
	 * leaves frames as it was. slideMode picks the slide step run at phase -1, slideSteps sets its
	 * length, and bubbleX and bubbleY place the bubble.
	 */
	int speedLevel, vibrateMode, slideMode, slideSteps, slideIndex, bubbleX, bubbleY;
	/**
	 * effectIndex uses 999 as a not-started mark, which the stepped effects turn into 0 on their
	 * first frame. cursor is the cell walker of effects 127 and 128, endX and endY are the pan
	 * target of effect 999, and frames counts down the slide calls.
	 */
	int cursor = 0, effectIndex = 999, endX = 0, endY = 0, extra = 0, frames = 0;
    Bitmap bubble;
    /**
     * offsetX and offsetY are the signed, zoom-scaled offsets from the constructor. effectId picks
     * the transition case, duration sets its length in calls, and bgColor fills every background.
     */
    int offsetX, offsetY, effectId, duration, bgColor = 0;	
    /**
     * vibrating asks for one vibration at the start of slide mode 3. holding marks the half of a
     * flash that paints only bgColor.
     */
    boolean vibrating = false, holding = false;

	/**
	 * Rebuilt around newImage or oldBack each time one of them is repainted.
	 */
	static Canvas drawCanvas;
	/**
	 * Wraps oldBack, so the block, dot and line effects paint pieces of newImage into it and the
	 * pieces add up from frame to frame. It is rebound whenever beInitEffect is set.
	 */
	static Canvas effectCanvas;

	public static int tt = 2, buttonX = 0, buttonY = 6000;
	public static float buttonSX = 0F, buttonSY = 0F;
	/**
	 * kkk is the block size in pixels of effects 59 to 77, and every constructor resets it to 50.
	 */
	public static int  buttonYMove = 0, intYMove = 0,kkk;
	public static boolean bNeedScalePage = false, bscalePage = false;	
	/**
	 * intSclX and intSclY hold the pan built up by moveView, and pointX and pointY hold the zoom
	 * focus. scale is -2 when no zoom is active, -1 right after a double tap, and otherwise the
	 * factor set by scaleView.
	 */
	public static float intSclX = 0F; 
	public static float intSclY = 0F; 
	public static float pointX = 0F;
	public static float pointY = 0F;
	public static float scale = -2F;
	/**
	 * Set by every constructor so the next show() call repaints the shared newImage with that
	 * unit's image.
	 */
	public static boolean bstartNewImage = false;

	/**
	 * Set whenever newImage is repainted. The effects that paint through effectCanvas clear it
	 * after binding the canvas to oldBack, so the binding happens once per transition.
	 */
	public static boolean beInitEffect;
	/**
	 * newImage holds the incoming scene and oldBack the scene saved at the last phase -2. Both are
	 * static, so a new unit's transition reads the snapshot left by the unit before it.
	 */
	public static Bitmap newImage,oldBack;
	/**
	 * The C_ fields keep the image, bubble, offsets and size captured at phase -2. Effect 50
	 * repaints from them, and finish() recycles the two bitmaps.
	 */
	public static Bitmap C_iMe, C_iBubble;
	public static int C_intBackX, C_intBackY, C_intBubbleX, C_intBubbleY, C_w, C_h;
	
	/**
	 * The constructor only sets up state; nothing is painted until the first show() call.
	 */
	public Move_Unit(int x,int y,int effect,int etime){
		PrintLog.d("Move_Unit", "xxxx="+CartoonView.intSceneP);
		PrintLog.d("Move_Unit", "x="+x);
		PrintLog.d("Move_Unit", "x="+x);
		PrintLog.d("Move_Unit", "y="+y);
		PrintLog.d("Move_Unit", "effect="+effect);
		PrintLog.d("Move_Unit", "etime="+etime);

		// Raw coordinates arrive as unsigned 16-bit values, and anything above 32768 is read as
		// negative, so 65526 becomes -10. The result is then scaled per mille by the scene zoom:
		// -10 with a zoom of 1500 gives (int)(-15.0) = -15.
		offsetX = x > 32768 ? x -65536 :x;
		offsetY = y > 32768 ? y -65536 :y;				
		offsetX = (int)(offsetX * Move_Scene.intZoomsX / 1000.0F);
		offsetY = (int)(offsetY * Move_Scene.intZoomsY / 1000.0F);
		PrintLog.d("Move_Unit", "QQQQ intBackY="+offsetY);

		effectId = effect;
		duration = etime;
		// With duration 5, phase starts at 10 and show() paints effect frames at 10, 8, 6, 4, 2
		// and 1 before reaching 0. Duration 0 skips the transition and goes straight to the slide
		// setup, so the divisions by duration * 2 are never reached.
		phase = duration * 2;
		bstartNewImage = true;
		kkk=50;
		effectIndex=999;
	}
	
	/**
	 * The test reduces to scale == -2. From the unzoomed state a tap records its point and sets
	 * the -1 mark; from any other state it clears pan and focus and returns to -2, so repeated
	 * taps toggle between the two.
	 */
	public static void  doubleTap(float x, float y){
		if((scale != -1F) && (scale == -2)){
			intSclX = 0F;
			intSclY = 0F; 
			pointX = x;
			pointY = y;
			scale = -1F;
		}else{
			intSclX = 0F;
			intSclY = 0F; 
			pointX = 0F;
			pointY = 0F;
			scale = -2F;
		}
	}
	
	/**
	 * Puts the zoom state back to the unzoomed -2 mark and also zeroes F.zoomStep1 and
	 * F.zoomStep2.
	 */
	public static void initView(){
		intSclX = 0F;
		intSclY = 0F; 
		pointX = 0F;
		pointY = 0F;
		scale = -2F;
		F.zoomStep1 = 0;
		F.zoomStep2 = 0;
	}
	
	/**
	 * Pans only while zoomed, that is while scale is not -2. Moves of 2 or less on an axis are
	 * ignored, and larger ones move the pan the opposite way at twice the size: x = 5 subtracts 10
	 * from intSclX, and x = -5 adds 10. Returns true when it panned; in the unzoomed state it
	 * resets the pan and returns false.
	 */
	public static boolean moveView(float x, float y){
		if(scale != -2){
			float temp_x = Math.abs(x) * 2.0f;
			float temp_y = Math.abs(y) * 2.0f;
			if(Math.abs(x)>2){
				if(x>0) intSclX -= temp_x;
				else intSclX += temp_x;
			}
			if(Math.abs(y)>2){
				if(y>0) intSclY -= temp_y;
				else intSclY += temp_y;
			}
			return true;
		}else{
			intSclX = 0F;
			intSclY = 0F; 
			pointX = 0F;
			pointY = 0F;
			scale = -2F;
		}
		return false;
	}

	/**
	 * Fit scale computed by fitScale. It stays 1.0 until the first zoom-mode frame runs.
	 */
	private static float baseScale = 1.0F;
	/**
	 * Multiplies the current scale by s1 and keeps the result within 0.5 to 2. The -2 mark starts
	 * from baseScale and the -1 mark from 1. With baseScale 1.2 and s1 1.5, scale becomes 1.8, and
	 * a second 1.5 gives 2.7, which is clamped to 2. ss and sss become the focus point.
	 */
	public static void scaleView(float s1, float ss, float sss) {
		if(scale == -2)
			scale = baseScale; 
    	if(scale == -1) scale = 1.0F; 
		PrintLog.d("Move_Unit","scaleView = "+s1);
		scale = scale * s1; 
		if(scale > 2.0F) scale = 2.0F; 
		if(scale < 0.5) scale = 0.5F; 
		pointX = ss;
		pointY = sss;
	}
	
    // Scale that fits the bitmap into the screen
    private static void fitScale(Bitmap iMe) {
    	// Compares the screen and image aspect ratios, both times 100. A wider screen fits the
    	// image by height, so baseScale ends as SCREENHEIGHT / image height; otherwise it ends as
    	// SCREENWIDTH / image width. An 800x480 screen gives about 166 and a 600x400 image gives
    	// 150, so baseScale = 480 * 600 / 400 / 600 = 1.2.
    	float viewRatio = (float)(CartoonView.SCREENWIDTH * 100 / CartoonView.SCREENHEIGHT);
    	if (viewRatio > iMe.getWidth() * 100/ iMe.getHeight()) {
    		baseScale = (float)CartoonView.SCREENHEIGHT * iMe.getWidth() / iMe.getHeight();
    	} else {
    		baseScale = CartoonView.SCREENWIDTH;
    	}
    	baseScale = baseScale / iMe.getWidth();
	}

    
	/**
	 * Drops this unit's data string and requests a collection. The shared bitmaps stay until
	 * finish().
	 */
	public void end(){
		data = null;
		System.gc();
	}
	
	/**
	 * Recycles the four shared bitmaps and sets them to null, ignoring recycle errors. C_iMe is
	 * the very object last passed to show() at phase -2, so the caller's image is recycled too.
	 * After this, show() allocates newImage and oldBack again.
	 */
	public static void finish(){
		if (C_iMe != null) {
			try{
				C_iMe.recycle();
			}catch(Exception e){
			}
			C_iMe = null;
		}
		if (C_iBubble != null) {
			try{
				C_iBubble.recycle();
			}catch(Exception e){
			}
			C_iBubble = null;
		}
		if (oldBack != null) {
			try{
				oldBack.recycle();
			}catch(Exception e){
			}
			oldBack = null;
		}			
		if (newImage != null) {
			try{
				newImage.recycle();
			}catch(Exception e){
			}
			newImage = null;
		}
		System.gc();
	}
	
	public void  zhendong(){
		try{
	    	// Uses Android's pattern form: wait 100 ms, vibrate 10 ms, wait 100 ms, vibrate 1000
	    	// ms. Repeat index -1 plays it once. Failures, such as a null context, are only
	    	// logged.
	    	Vibrator vibrator = (Vibrator)CartoonView.cont.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	        long[] pattern = {100, 10, 100, 1000};
	        vibrator.vibrate(pattern, -1);
	    }catch(Exception e){
	    	PrintLog.d("Move_Unit","activit="+CartoonView.cont + " "+ e);
	    }
	}
	
	/**
	 * Each call paints one frame of this unit and then advances phase. A null image returns
	 * without changing any state.
	 */
	public void show(Bitmap iMe){
		if (iMe == null) { return; }
		// newImage is allocated once and shared. It is repainted only when a constructor has set
		// bstartNewImage, so it keeps the image the unit was first shown with.
		if (newImage == null || bstartNewImage) {
			beInitEffect = true;
			if (newImage == null) {
				PrintLog.d("Move_Unit","newImage=" + newImage);
				try{
					System.gc();
					// RGB_565 uses two bytes per pixel against four for ARGB_8888. If allocation
					// fails, this frame is dropped and the next call tries again.
					newImage = Bitmap.createBitmap(_w, _h, Bitmap.Config.RGB_565);
				}catch(OutOfMemoryError e){
					e.printStackTrace();
					System.gc();
					return;
				}
			}
			drawCanvas = new  Canvas();
			drawCanvas.setBitmap(newImage);	
			bstartNewImage = false;
			F.drawColor(drawCanvas, 0, 0, _w, _h, bgColor);
			// On an axis where the screen is larger than the image, the absolute offset goes into
			// the later coordinate pair; otherwise it goes into the earlier pair. intYMove is
			// added to the vertical value in each branch.
			if (_w > iMe.getWidth()){
				if (_h > iMe.getHeight() ) {
					F.DrawImag(drawCanvas, iMe, 0, intYMove + 0, Math.abs(offsetX), Math.abs(offsetY), _w, _h);
				}else { 
					F.DrawImag(drawCanvas, iMe, 0, intYMove + Math.abs(offsetY), Math.abs(offsetX), 0, _w, _h);
				}
			}else { 
				if (_h > iMe.getHeight()) {
					F.DrawImag(drawCanvas, iMe, Math.abs(offsetX), intYMove + 0, 0, Math.abs(offsetY), _w, _h);
				}else{ 
					F.DrawImag(drawCanvas, iMe, Math.abs(offsetX), intYMove + Math.abs(offsetY), 0, 0, _w, _h);
				}
			}
			if (bubble != null) {
				// The bubble is painted into newImage as well, shifted down by intYMove like the
				// image.
				F.drawImage_F(drawCanvas, bubble, bubbleX, bubbleY + intYMove, 0, 0, bubble.getWidth(), bubble.getHeight());
			}
		}
		// Zoom mode bypasses the effect and slide steps. The image is drawn on CartoonView.c with
		// the current pan, focus and scale, and phase is forced to -3, so the unit is treated as
		// settled from then on.
		if (Activity_Move.playMode == 1) {
				fitScale(iMe);
				F.drawImage(CartoonView.c,iMe,pointX,pointY,intSclX,intSclY,scale);
				phase = -3;
				return;
		}
		// Reached once the transition frames have brought phase to 0. It prepares the slide step
		// and resets effectIndex to its not-started mark.
		if (phase == 0) {
			effectIndex = 999;
			if (slideMode > 0) {
				// Slide mode 3 flashes slideSteps times, and each half lasts frames calls, chosen
				// by speedLevel. Any other positive mode is given slideSteps * 2 frames.
				if (slideMode == 3) {
					repeatCount = slideSteps;
					if (vibrateMode == 0) {     // 0-不震动  1-震动
						vibrating = false;
					} else {
						vibrating = true;
					}
					switch (speedLevel) {
					case 0:
						frames = 3;
						break;
					case 1:
						frames = 5;
						break;
					case 2:
						frames = 10;
						break;
					}
					holding = true;
				} else {
					frames = slideSteps * 2;
				}
				phase = -1;
			} else {
				// slideMode 0 or below goes straight to the snapshot, which runs later in this
				// same call.
				phase = -2;
			}
			CartoonView.LSlideTime = System.currentTimeMillis();
		}
		// The phase checks are separate ifs, so a slide call that ends by setting phase -2 also
		// runs the snapshot and the steady draw in that same call.
		if (phase == -1) {
			CartoonView.LSlideTime = System.currentTimeMillis();
			// break slide leaves the block with phase still -1, so the slide continues on the next
			// call. A plain break, or falling off the end of the switch, reaches phase = -2 and
			// ends the slide. Slide modes without a case here therefore end at once.
			slide: {
			switch (slideMode) {
			case 3:
				// 闪烁
				if (vibrating) {
					// Use the vibrating device
					zhendong();
					vibrating = false;
				}
				// Trace for slideSteps 2 at speedLevel 0: three bgColor calls, three image calls,
				// then three bgColor calls. The last of these drops repeatCount to 0 and sets
				// phase -2, nine calls in all.
				if (holding) {
					// Only change the background color
					Move_A.drawColor(0, 0, _w, _h, bgColor);
					frames--;
					if (frames <= 0) {
						// Flash on
						holding = false;
						repeatCount--;
						if (repeatCount > 0) {
							switch (speedLevel) {
							case 0:
								frames = 3;
								break;
							case 1:
								frames = 5;
								break;
							case 2:
								frames = 10;
								break;
							}
						} else {
							// Ready for the next process
							phase = -2;
						}
					}
					break slide;
				} else { 
					// Draw the image
					F.drawImage(iMe, 0, 0, offsetX, offsetY, _w, _h);
					frames--;
					if (frames <= 0) {
						// Flash off
						holding = true;
						switch (speedLevel) {
						case 0:
							frames = 3;
							break;
						case 1:
							frames = 5;
							break;
						case 2:
							frames = 10;
							break;
						}
					}
					break slide;
				}
			// The break inside the try leaves only the switch, so slide mode 7 ends the slide on
			// its first call.
			case 7:
				try {
					break;
				} catch (Exception e) {
					break;
				}
			case 8:
				// frames starts at slideSteps * 2, so the vibration fires on the first call only.
				if (frames == slideSteps*2) {
					zhendong();
				}
				Move_A.drawColor(0, 0, _w, _h, bgColor);
				// Odd frames draw the image 5 pixels lower and 5 pixels shorter, and even frames
				// draw it at rest, so the picture jitters: frames 6, 5 and 4 give t = 0, 5 and 0.
				int t = (frames % 2) * 5;
				F.drawImage(iMe, 0, intYMove + t, offsetX, offsetY, _w, _h - (frames % 2)*5);
				frames--;
				// The plain break falls through to phase = -2 once frames reaches 0; otherwise
				// break slide keeps the shake going.
				if (frames == 0)
					break;
				break slide;
			// Same jitter as slide mode 8, without the vibration.
			case 10:
				Move_A.drawColor(0, 0, _w, _h, bgColor);
				t = ((frames) % 2) * 5;
				F.drawImage(iMe, 0, intYMove + t, offsetX, offsetY, _w, _h - (frames % 2)*5);
				frames--;
				if (frames == 0)
					break;
				break slide;
			case 11:
				// Vibrates and ends the slide in a single call.
				zhendong();
				break;
			}
			phase = -2;
			}
			CartoonView.LSlideTime = System.currentTimeMillis();
		}
		// Records this unit in the C_ fields and repaints oldBack with its image and bubble, so
		// the next unit's transition starts from this picture. oldBack is allocated only when it
		// is missing, and is reused after that.
		if (phase == -2) {
			// Save the previous image
			phase = -3;
			C_iMe = iMe;
			C_intBackX = offsetX;
			C_intBackY = offsetY;
			C_w = _w;
			C_h = _h;
			// The bubble is shared by reference, not copied. Without a bubble, the saved one from
			// the unit before is recycled and cleared, so effect 50 then paints no bubble.
			if (bubble != null) {
				C_iBubble = bubble;
				C_intBubbleX =bubbleX;
				C_intBubbleY = bubbleY;
			} else {
				if (C_iBubble != null) {
					try{
						C_iBubble.recycle();
					}catch(Exception e){
					}
					C_iBubble = null;
				}
			}	
			if (oldBack == null) {
				// oldBack is ARGB_8888, whereas show() allocates newImage as RGB_565.
				oldBack = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
			}			
			drawCanvas = new  Canvas();
			drawCanvas.setBitmap(oldBack);	
			F.drawColor( drawCanvas, 0, 0, _w, _h, bgColor);
			// F.showOut is on only around the image draw into oldBack, and is switched off again
			// before the bubble is drawn.
			F.showOut = true;
			if (_w > iMe.getWidth()) {
				if (_h > iMe.getHeight() ) {
					F.DrawImag( drawCanvas, iMe, 0, intYMove + 0, Math.abs(offsetX), intYMove + Math.abs(offsetY), _w, _h);
				}else {
					F.DrawImag( drawCanvas, iMe, 0, intYMove + Math.abs(offsetY), Math.abs(offsetX), 0, _w, _h);
				}
			}else {
				if (_h > iMe.getHeight()) {
					F.DrawImag( drawCanvas, iMe, Math.abs(offsetX), intYMove + 0, 0, intYMove + Math.abs(offsetY), _w, _h);
				}else{
					
					F.DrawImag( drawCanvas, iMe, Math.abs(offsetX), intYMove + Math.abs(offsetY), 0, 0, _w, _h);
				}
			}
			F.showOut = false;
			if (bubble != null ) {
				F.DrawImag( drawCanvas, bubble, 0, intYMove + 0, Math.abs(bubbleX), Math.abs(bubbleY), bubble.getWidth(), bubble.getHeight());
			}
			CartoonView.LSlideTime = System.currentTimeMillis();
		}

		// Steady state: each call repaints bgColor, then the image and the bubble straight from
		// iMe and bubble, not from oldBack.
		if (phase == -3 && Activity_Move.playMode != 1 ) {
			// Paint the background color first
			Move_A.drawColor(0, 0, _w, _h, bgColor);
			if (_w > iMe.getWidth() ){
				if (_h > iMe.getHeight() ) {
					F.DrawImag(iMe, 0, intYMove + 0, Math.abs(offsetX), intYMove + Math.abs(offsetY), _w, _h);
				}else {
					F.DrawImag(iMe, 0, intYMove + Math.abs(offsetY), Math.abs(offsetX), 0, _w, _h);
				}
			}else {
				if (_h > iMe.getHeight()) {
					F.DrawImag(iMe, Math.abs(offsetX), intYMove + 0, 0, intYMove + Math.abs(offsetY), _w, _h);
				}else{
					F.DrawImag(iMe, Math.abs(offsetX), intYMove + Math.abs(offsetY), 0, 0, _w, _h);
				}
			}
			if (bubble != null ) {
				F.drawImage(bubble, bubbleX, bubbleY +intYMove, 0, 0, bubble.getWidth(), bubble.getHeight());
			}
		}

		// Only positive phases reach the transition; phase 0 and below return here once the steps
		// above have run.
		if(phase <= 0)
			return;
		// Paint the background color first
		Move_A.drawColor(0, 0, _w, _h, bgColor);
		CartoonView.LSlideTime = System.currentTimeMillis();
		// Every case scales by phase / (duration * 2), which is 1 on the first frame and falls
		// towards 0. With _w 480 and duration 5, _w * phase / (duration * 2) takes the values 480,
		// 384, 288, 192, 96 and 48 over the six frames.
		switch (effectId) {
		// Cases 2 to 5 pass a width or height argument of 0 on the first frame, which grows to _w
		// - 48 on the last frame with _w 480 and duration 5.
		case 2:
			F.drawImage(iMe, 0, intYMove + 0, this.offsetX + _w * phase / (duration * 2),
					                              this.offsetY, _w - _w * phase / (duration * 2), _h);
			break;
		case 3:
			F.drawImage(iMe, _w * phase / (duration * 2), intYMove + 0, this.offsetX, this.offsetY,
					                              _w - _w * phase / (duration * 2), _h);
			break;
		case 4:
			F.drawImage(iMe, 0, intYMove + 0, this.offsetX, this.offsetY + _h * phase / (duration * 2),
					                          _w, _h - _h * phase / (duration * 2));
			break;
		case 5:
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2), this.offsetX, this.offsetY,
					                        _w, _h - _h * phase / (duration * 2));
			break;
		case 6:
			// w and h grow from 0 towards the smaller of the screen and image sizes, and X and Y
			// keep the rectangle centred. With a minimum width of 480, duration 5 and phase 6: w =
			// 480 * 4 / 10 = 192 and X = (480 - 192) / 2 = 144, plus any negative offsetX as a
			// positive shift.
			int w = Math.min(_w, iMe.getWidth()) * (duration * 2 - phase)/ (duration * 2);
			int h = Math.min(_h, iMe.getHeight()) * (duration * 2 - phase)/ (duration * 2);
			int X = (Math.min(_w, iMe.getWidth()) - w) / 2 + Math.abs(Math.min(0, this.offsetX));
			int Y = (Math.min(_h, iMe.getHeight()) - h) / 2 + Math.abs(Math.min(0, this.offsetY));
			F.drawImage(iMe, X, intYMove + Y, X + this.offsetX, Y + this.offsetY, w, h);
			break;
		case 7:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			// The fourth argument runs from -_w on the first frame towards 0 as phase falls.
			F.DrawImag( newImage, 0, 0, 0 -_w * phase / (duration * 2), 0, _w, _h);
			break;
		case 8:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( _w * phase / (duration * 2), 0, _w - _w * phase / (duration * 2), _h, bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2), intYMove + 0,
					                     this.offsetX, this.offsetY, _w - _w * phase / (duration * 2), _h);
			break;
		case 9:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor( 0, intYMove + 0, _w, _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove +0,this.offsetX,
					                this.offsetY + _h * phase / (duration * 2), _w, _h - _h * phase / (duration * 2));
			break;
		case 10:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor( 0, _h * phase / (duration * 2) + intYMove, _w, _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2),
					                  this.offsetX,this.offsetY,_w, _h - _h * phase / (duration * 2));
			break;
		case 13:
			// Cases 13 to 16 grow both the width and the height argument together, and differ only
			// in which positions move with phase.
			F.drawImage(iMe, 0, 0,this.offsetX,
					                this.offsetY, _w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 14:
			F.drawImage(iMe, _w * phase / (duration * 2), intYMove + 0,this.offsetX + _w * phase / (duration * 2),
					                this.offsetY, _w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 15:
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2),this.offsetX,
					                this.offsetY + _h * phase / (duration * 2), _w - _w * phase / (duration * 2),
					                _h - _h * phase / (duration * 2));
			break;
		case 16:
			F.drawImage(iMe, _w * phase / (duration * 2), intYMove + _h * phase / (duration * 2),
					                    this.offsetX + _w * phase / (duration * 2),
					                    this.offsetY + _h * phase / (duration * 2),
					                    _w - _w * phase / (duration * 2),  _h - _h * phase / (duration * 2));
			break;
		case 17:
			if (oldBack != null) 
				F.drawImage(oldBack, _w - _w * phase / (duration * 2), 0 , 0, 0, _w,_h);
			// oldBack's x runs from 0 towards _w while newImage's runs from -_w towards 0. Both
			// use the same term, so they always stay exactly _w apart.
			F.drawImage(newImage,0 - _w * phase / (duration * 2), 0 , 0,0, _w,_h);
			break;
		case 18:
			if (oldBack != null) 
				F.drawImage(oldBack, _w * phase / (duration * 2) - _w, 0,0, 0, _w,_h);
			F.drawImage(newImage, _w * phase / (duration * 2), 0, 0, 0,_w,_h);
			break;
		case 19:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, _h - _h * phase / (duration * 2), 0,0,_w,_h);
			F.drawImage(newImage,0, 0 - _h * phase / (duration * 2), 0, 0,_w,_h);
			break;
		case 20:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, _h * phase / (duration * 2) - _h, 0, 0,_w,_h);
			F.drawImage(newImage,0, _h * phase / (duration * 2), 0, 0,_w,_h);
			break;
		case 50:
			// Paint the previous image and bubble, then the new image in columns
			if (C_iMe != null)
				F.drawImage(C_iMe, 0, intYMove + 0, C_intBackX, C_intBackY, C_w, C_h);
			if (C_iBubble != null)
				F.drawImage(C_iBubble, C_intBubbleX, C_intBubbleY + intYMove, 0, 0,
						C_iBubble.getWidth(), C_iBubble.getHeight());
			// Cells are 32 wide and 64 tall, and the +1 covers a partial last cell; odd columns
			// start 32 pixels higher. Each cell's height argument is 0 on the first frame and,
			// with duration 5, 64 - 6 = 58 on the last.
			for (int i = 0; i < _w / 32 + 1; i++) {
				for (int j = 0; j < _h / 64 + 1; j++) {
					F.drawImage_F(CartoonView.c, newImage, i * 32, j * 64 - i % 2 * 32, i * 32,
							j * 64 - i % 2 * 32, 32, 64 - phase * 64 / (duration * 2));
				}
			}
			break;
		case 51:
			// beInitEffect makes this block run once per transition: effectCanvas is bound to
			// oldBack and effectIndex is reset.
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null;
				effectCanvas = new  Canvas();
				effectCanvas.setBitmap(oldBack);	
				if (oldBack != null)
					F.drawImage_F(effectCanvas, oldBack, 0, 0, 0, 0, _w, _h);
				effectIndex = 999;
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			}
			// The gate lets at most one of the nine patterns run per call. With duration 5, (10 -
			// phase) * 9 / 10 gives 0, 1, 3, 5, 7 and 8 at phases 10, 8, 6, 4, 2 and 1, so
			// patterns 0 to 5 run, one per frame.
			if ((duration * 2 - phase) * 9
					/ (duration * 2) >= effectIndex) {
				// Each pattern copies a 4x4 square at one of the nine x, y offsets from 0, 4 and 8
				// inside every 12-pixel cell. i % columns gives the cell column and i / columns
				// its row, with columns = _w / 12 + 1.
				for (int i = 0; i < (_w / 12 + 1) * (_h / 12 + 1); i++) {
					switch (effectIndex) {
					case 0:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1)
										* 12 + 4, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1) * 12 + 4, 4, 4);
						break;
					case 1:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12, i / (_w / 12 + 1) * 12, 
								i % (_w / 12 + 1) * 12, i / (_w / 12 + 1) * 12, 4, 4);
						break;
					case 2:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1)
										* 12 + 8, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1) * 12 + 8, 4, 4);
						break;
					case 3:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1)
										* 12, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1) * 12, 4, 4);
						break;
					case 4:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12, i / (_w / 12 + 1)
										* 12 + 8, i % (_w / 12 + 1) * 12, i / (_w / 12 + 1) * 12 + 8, 4, 4);
						break;
					case 5:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1)
										* 12 + 4, i % (_w / 12 + 1) * 12 + 8, i / (_w / 12 + 1) * 12 + 4, 4, 4);
						break;
					case 6:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12, i / (_w / 12 + 1)
										* 12 + 4, i % (_w / 12 + 1) * 12, i / (_w / 12 + 1) * 12 + 4, 4, 4);
						break;
					case 7:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1)
										* 12 + 8, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1) * 12 + 8, 4, 4);
						break;
					case 8:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1)
										* 12, i % (_w / 12 + 1) * 12 + 4, i / (_w / 12 + 1) * 12, 4, 4);
						break;
					}
				}
				effectIndex++;
			}
			// oldBack, now partly covered with newImage, is what reaches the screen canvas.
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 53:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null;
				effectCanvas = new  Canvas();
				effectCanvas.setBitmap(oldBack);	
			}
			// Copies _h / (duration * 2) two-pixel rows per call, so _h 320 and duration 5 give 32
			// rows. Each row index comes from F.rand(_h / 2 + 1) and is doubled, so it is always
			// even.
			for (int i = 0; i < _h / (duration * 2); i++) {
				int t1 = F.rand(_h / 2 + 1) * 2;
				F.drawImage_F(effectCanvas, newImage, 0, t1, 0, t1,  _w, 2);
			}
			if (phase == 0) {
				F.drawImage_F( effectCanvas, newImage, 0, 0, 0, 0, _w, _h);
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 54:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			// Column form of effect 53, with _w / (duration * 2) two-pixel columns per call.
			for (int i = 0; i < _w / (duration * 2); i++) {
				int t1 = F.rand(_w / 2 + 1) * 2;
				F.drawImage_F(effectCanvas, newImage, t1, 0, t1, 0, 2, _h);
			}
			if (phase == 0) {
				F.drawImage_F( effectCanvas, newImage, 0, 0, 0, 0, _w, _h);
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 55:
			// oldBack is drawn over newImage with its x running from 0 towards _w.
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) 
				F.drawImage(oldBack, _w - _w * phase / (duration * 2), 0, 0, 0,_w, _h);
			break;
		case 57:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor(  _w * phase/ (duration * 2), intYMove + 0, _w - _w
					* phase/ (duration * 2), _h, bgColor);
			F.drawImage(iMe, _w * phase/ (duration * 2), intYMove + 0, 
					_w * phase/ (duration * 2) + offsetX, offsetY, _w - _w
					* phase/ (duration * 2), _h);
			break;
		case 59:
		case 61:
			if (beInitEffect) {
				beInitEffect = false; 
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			}
			// Diagonal block wipe with kkk-pixel blocks. With W = _w / kkk and H = _h / kkk, step
			// effectIndex copies the blocks on the diagonal i + j = W + H - effectIndex, starting
			// at the bottom-right block. For 480x320 and kkk 50, W = 9 and H = 6, so step 0 copies
			// block (9, 6). The gate lets at most one diagonal through per call.
			if ((duration * 2 - phase) * (_w / kkk + _h / kkk)/ (duration * 2) >= effectIndex) {
				for (int i = 0; i < _w / kkk + 1; i++) {
					for (int j = 0; j < _h / kkk + 1; j++) {
						if (i + j == _w / kkk + _h / kkk - effectIndex) {
							F.drawImage_F(effectCanvas, newImage , kkk * i, kkk * j,
													kkk*i, kkk* j, kkk, kkk);
						}
					}
				}
				effectIndex++;
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 60:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0,0,C_w, C_h);
			Move_A.drawColor( _w * phase / (duration * 2), _h * phase
					/ (duration * 2) + intYMove, _w - _w * phase / (duration * 2), _h- _h * phase / (duration * 2),
					bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2), intYMove + _h * phase
					/ (duration * 2), this.offsetX, this.offsetY,
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 62:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) 
				F.drawImage(oldBack, _w - _w * phase / (duration * 2),
					_h - _h * phase / (duration * 2), 0, 0, _w * phase
							/ (duration * 2), _h * phase / (duration * 2));
			break;
		case 63:
		case 65:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			}
			if ((duration * 2 - phase) * (_w / kkk + _h / kkk)
					/ (duration * 2) >= effectIndex) {
				for (int i = 0; i < _w / kkk + 1; i++) {
					for (int j = 0; j < _h / kkk + 1; j++) {
						// Same wipe on the diagonal W - i + j = effectIndex, starting at the
						// top-right block (i = W, j = 0).
						if (_w / kkk - i + j == effectIndex) {
							F.drawImage_F(effectCanvas, newImage, kkk * i, kkk * j, 
									kkk * i, kkk * j, kkk, kkk);
						}
					}
				}
				effectIndex++;
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 64:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor( _w * phase / (duration * 2), 0 + intYMove, 
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2), 0 + intYMove,
					offsetX,  
					_h * phase / (duration * 2) + offsetY, 
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 66:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) 
				F.drawImage(oldBack, _w - _w * phase / (duration * 2), 0, 0, 
						_h - _h * phase / (duration * 2), _w * phase / (duration * 2), _h * phase / (duration * 2));
			break;
		case 68:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0, 0 + intYMove, _w - _w * phase / (duration * 2), _h, bgColor);
			F.drawImage(iMe, 0, 0 + intYMove, 
					this.offsetX, this.offsetY, _w- _w * phase / (duration * 2), _h);
			break;
		case 69:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, _w - _w * phase / (duration * 2), 0, _w * phase/ (duration * 2), _h);
			break;
		case 71:
		case 73:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			} 
			if ((duration * 2 - phase) * (_w / kkk + _h / kkk)
					/ (duration * 2) >= effectIndex) {
				for (int i = 0; i < _w / kkk + 1; i++) {
					for (int j = 0; j < _h / kkk + 1; j++) {
						// Same wipe on W - i + j = W + H - effectIndex, starting at the
						// bottom-left block (i = 0, j = H).
						if (_w / kkk - i + j == _w / kkk + _h
								/ kkk - effectIndex) {
							F.drawImage_F(effectCanvas, newImage, kkk * i, kkk * j, 
									kkk * i, kkk * j, kkk, kkk);
						}
					}
				}
				effectIndex++;
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 72:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor( 0, _h * phase / (duration * 2) + intYMove, _w - _w
					* phase / (duration * 2), _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2),
					this.offsetX + _w * phase / (duration * 2), this.offsetY,
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 74:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) 
				F.drawImage(oldBack, 0, _h - _h * phase/ (duration * 2), _w - _w * phase/ (duration * 2), 0,
								_w * phase/ (duration * 2), _h * phase/ (duration * 2));
			break;
		case 75:
		case 77:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			}
			if ((duration * 2 - phase) * (_w / kkk + _h / kkk)
					/ (duration * 2) >= effectIndex) {
				for (int i = 0; i < _w / kkk + 1; i++) {
					for (int j = 0; j < _h / kkk + 1; j++) {
						// Same wipe on i + j = effectIndex, starting at the top-left block.
						if (i + j == effectIndex) {
							F.drawImage_F(effectCanvas, newImage, kkk * i, kkk * j, 
									kkk * i, kkk * j, kkk, kkk);
						}
					}
				}
				effectIndex++;
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 76:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			Move_A.drawColor( 0, 0 + intYMove, _w - _w * phase / (duration * 2), _h - _h* phase / (duration * 2),
					bgColor);
			F.drawImage(iMe, 0, 0 + intYMove, 
					_w * phase / (duration * 2) + offsetX, 
					_h * phase / (duration * 2) + offsetY, _w - _w * phase / (duration * 2),
					_h - _h * phase / (duration * 2));
			break;
		case 78:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, _w - _w * phase / (duration * 2),
						_h - _h * phase / (duration * 2), _w * phase/ (duration * 2),_h * phase / (duration * 2));
			break;
		case 80:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,_w, _h);
			Move_A.drawColor( 0, _h * phase / (duration * 2) + intYMove, _w, _h
					- _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2),
					this.offsetX,this.offsetY + _h * phase / (duration * 2), _w,
					_h - _h * phase / (duration * 2));
			break;
		case 81:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);  
			// Paint the previous image
			if (oldBack != null) 
				F.drawImage(oldBack, 0, _h - _h * phase / (duration * 2), 0,0,_w, _h);
			break;
		case 84:
			if (oldBack != null) 
					F.drawImage(oldBack, 0, 0, 0, 0,_w, _h);  
			Move_A.drawColor( 0, intYMove + 0, _w, _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove +0,this.offsetX, this.offsetY,
						_w, _h - _h * phase / (duration * 2));
			break;
		case 85:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null)
				F.drawImage(oldBack, 0, 0, 0, _h - _h * phase / (duration * 2), 
						_w, _h * phase / (duration * 2));
			break;
		case 87:
			// Paint the previous image
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			for (int i = 0; i < _h / 12 + 1; i++) {
				// One strip for every 12 rows, with height 12 - 12 * phase / (duration * 2): 0 on
				// the first frame and 11 on the last with duration 5.
				F.drawImage(newImage,0, i * 12, 0, i * 12, _w, 12 - 12 * phase/ (duration * 2));
			}
			break;
		case 88:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// Column form of effect 87: 12-pixel strips of iMe, each with bgColor behind it.
			for (int i = 0; i < _w / 12 + 1; i++) {
				Move_A.drawColor( i * 12, 0 + intYMove, 12 - 12*phase/ (duration * 2),  _h, bgColor);
				F.drawImage(iMe, i * 12, 0 + intYMove, i*12 + offsetX, 
						offsetY,  12 - 12 * phase/ (duration * 2), _h);
			}
			break;
		case 89:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// Paint the new image
			F.drawImage(newImage, 0, 0, 0, 0, _w, (_h - _h * phase/ (duration * 2)) / 2);
			F.drawImage(newImage, 0, 
					_h - (_h - _h * phase / (duration * 2)) / 2, 0, _h- (_h - _h * phase / (duration * 2)) / 2,
							_w, (_h - _h * phase / (duration * 2)) / 2);
			break;
		case 90:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// The left part starts at 0 and the right part ends at _w, each (_w - _w * phase /
			// (duration * 2)) / 2 wide, so the gap between them is _w * phase / (duration * 2),
			// shrinking from _w.
			Move_A.drawColor( 0, 0 + intYMove, (_w - _w * phase / (duration * 2)) / 2, _h, bgColor);
			F.drawImage(iMe, 0, 0 + intYMove,this.offsetX,this.offsetY,
					(_w - _w * phase / (duration * 2)) / 2, _h);
			Move_A.drawColor(
					(_w + _w * phase / (duration * 2)) / 2, 0 + intYMove,(_w - _w * phase/ (duration * 2)) / 2,
							_h, bgColor);
			F.drawImage(iMe, (_w + _w * phase / (duration * 2)) / 2,
					0 + intYMove, this.offsetX + (_w + _w * phase / (duration * 2)) / 2,
					this.offsetY,(_w - _w * phase / (duration * 2)) / 2, _h);
			break;
		case 91:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor(  _w * phase
					/ (duration * 2) / 2, 0 + intYMove,
					(_w - _w * phase / (duration * 2)) / 2, _h, bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2) / 2, 
					0 + intYMove, _w * phase/ (duration * 2) / 2 + offsetX,  
					offsetY, _w - _w * phase / (duration * 2), _h);
			Move_A.drawColor( _w / 2, 0 + intYMove, (_w - _w * phase/ (duration * 2))/ 2, _h, bgColor);
			F.drawImage( iMe, _w / 2, 0 + intYMove,_w/2+ offsetX,
					offsetY, (_w - _w * phase / (duration * 2)) / 2, _h);
			break;
		case 92:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0,_h * phase/ (duration * 2) / 2 + intYMove, _w,_h- _h* phase/ (duration * 2),bgColor);
			F.drawImage(iMe, 0 , intYMove + _h * phase/ (duration * 2) / 2, 
					offsetX, _h * phase/ (duration * 2) / 2 + offsetY,_w,_h- _h * phase/ (duration * 2));
			break;
		case 93:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// The rectangle grows around the centre. With _w 480, duration 5 and phase 4: w = 480
			// * 6 / 10 = 288 and X = (480 - 288) / 2 = 96.
			w = _w * (duration * 2 - phase)/ (duration * 2);
			h = _h * (duration * 2 - phase) / (duration * 2);
			X = (_w - w) / 2;
			Y =( _h - h) / 2;
			Move_A.drawColor( X, Y+ intYMove, w, h, bgColor);
			F.drawImage(iMe, X, Y + intYMove,offsetX+X, offsetY+Y, w, h);
			break;
		case 94:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);					
			// Reverse of 93: the oldBack rectangle starts at full size and shrinks around the
			// centre over newImage.
			w = _w * phase/ (duration * 2);
			h = _h * phase / (duration * 2);
			X = (_w - w) / 2;
			Y = (_h - h) / 2;
			if (oldBack != null){
				Move_A.drawColor( X, Y, w, h, bgColor);
				F.drawImage(oldBack, X, Y, X, Y, w, h);
			}
			break;
		case 95:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			// Each call copies (cells / duration) 24x24 cells of a (_w / 24 + 1) by (_h / 24 + 1)
			// grid, each chosen by F.rand. 480x320 gives 21 * 14 = 294 cells, so duration 5 copies
			// 58 per call. t1 % columns is the cell column and t1 / columns its row.
			for (int i = 0; i < (_w / 24 + 1) * (_h / 24 + 1) / (duration ); i++) {
				int t1 = F.rand((_w / 24 + 1) * (_h / 24 + 1));
				F.drawImage_F(effectCanvas, newImage, t1 % (_w / 24 + 1) * 24, t1 / (_w / 24 + 1) * 24,
									t1 % (_w / 24 + 1) * 24, t1 / (_w / 24 + 1) * 24, 24, 24);
			}
			F.drawImage_F( CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 96:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas= null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			// Same as 95 with 24x48 cells: 21 * 7 = 147 cells for 480x320.
			for (int i = 0; i < (_w / 24 + 1) * (_h / 48 + 1) / (duration ); i++) {
				int t1 = F.rand((_w / 24 + 1) * (_h / 48 + 1));
				F.drawImage_F(effectCanvas, newImage, t1 % (_w / 24 + 1) * 24, t1 / (_w / 24 + 1) * 48,
									t1 % (_w / 24 + 1) * 24, t1 / (_w / 24 + 1) * 48, 24, 48);
			}
			F.drawImage_F( CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 97:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			if (oldBack != null) {
				// Four oldBack rectangles, each _w * phase / (duration * 2) / 2 by _h * phase /
				// (duration * 2) / 2, placed at 0 or at _w and _h minus their size, so they shrink
				// over newImage.
				Move_A.drawColor( 0, 0, _w * phase
						/ (duration * 2) / 2, _h *phase / (duration * 2) / 2, bgColor);
				F.drawImage(oldBack, 0, 0, 0, 0,
						_w * phase / (duration * 2) / 2, 
						_h * phase / (duration * 2) / 2);
				Move_A.drawColor( _w- _w * phase/ (duration * 2) / 2, 0, 
						_w * phase / (duration * 2) / 2, _h *phase / (duration * 2) / 2, bgColor);
				F.drawImage(oldBack, _w - _w * phase/ (duration * 2) / 2, 0, 
						_w - _w * phase / (duration * 2) / 2, 0 ,_w * phase / (duration * 2) / 2,
						_h * phase / (duration * 2) / 2);
				Move_A.drawColor( 0, _h- _h * phase/ (duration * 2) / 2, 
						_w * phase / (duration * 2) / 2,_h * phase / (duration * 2) / 2,bgColor);
				F.drawImage(oldBack, 0,_h - _h * phase / (duration * 2) / 2, 0, 
						_h - _h * phase/ (duration * 2) / 2,_w * phase/ (duration * 2) / 2,
						_h * phase/ (duration * 2) / 2);
				Move_A.drawColor(_w - _w * phase/ (duration * 2) / 2, 
						_h - _h * phase / (duration * 2) / 2,	_w * phase / (duration * 2) / 2, 
						_h* phase/ (duration * 2) / 2, bgColor);
				F.drawImage(oldBack, _w- _w * phase / (duration * 2) / 2, 
						_h- _h * phase/ (duration * 2) / 2, _w - _w * phase / (duration * 2) / 2, 
						_h- _h * phase/ (duration * 2) / 2, _w * phase / (duration * 2) / 2, 
						_h * phase/ (duration * 2) / 2);
			}
			break;
		case 100:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// m and n grow from 0 towards half the screen. The four newImage pieces use positions
			// 0 or _w - m and 0 or _h - n.
			int m = (_w - _w * phase / (duration * 2)) / 2;
			int n = (_h - _h * phase / (duration * 2)) / 2;
			F.drawImage(newImage, 0, 0, 0, 0, m, n);
			F.drawImage(newImage, _w - m, 0, _w - m, 0, m, n);
			F.drawImage(newImage, 0, _h - n, 0, _h - n, m, n);
			F.drawImage(newImage, _w - m, _h - n, _w - m, _h - n, m, n);
			break;
		case 109:
			PrintLog.d("Move_Unit","新图从左侧放大挤旧图");
			// The eight-argument form is used here. Math.max keeps the width factor at least 1, so
			// on the first frame newImage gets _w / (duration * 2) = 48 pixels for _w 480 and
			// duration 5, never 0.
			F.drawImage( newImage, 0, 0, _w * Math.max(duration * 2 - phase, 1) / (duration * 2), newImage.getHeight(),0,0,newImage.getWidth(),newImage.getHeight());
			if (oldBack != null) 
				F.drawImage( oldBack, _w- _w * phase / (duration * 2), 
						0, _w * phase / (duration * 2), oldBack.getHeight(),0,0,oldBack.getWidth(),oldBack.getHeight());
			break;
		case 110:
			F.drawImage( newImage,  _w * phase / (duration * 2), 0, _w - _w * phase / (duration * 2), _h, 0,0,_w,_h);
			if (oldBack != null) 
				F.drawImage( oldBack, 0, 0, _w * phase / (duration * 2), _h, 0,0,_w,_h);
			break;
		case 111:
			F.drawImage( newImage, 0, 0, _w, _h * Math.max(duration * 2 - phase, 1) / (duration * 2), 0,0,_w,_h);
			if (oldBack != null) 
				F.drawImage( oldBack, 0, _h- _h * phase / (duration * 2), _w, _h * phase / (duration * 2), 0,0,_w,_h);
			break;
		case 112:
			F.drawImage( newImage, 0,  _h * phase / (duration * 2), _w, _h - _h * phase /(duration * 2), 0,0,_w,_h);
			if (oldBack != null) 
				F.drawImage( oldBack, 0, 0, _w, _h * phase / (duration * 2), 0,0,_w,_h);
			break;
		case 113:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			F.drawImage( newImage, 0, 0, _w * Math.max(duration * 2 - phase, 1) / (duration * 2), newImage.getHeight(),0,0,newImage.getWidth(),newImage.getHeight());
			break;
		case 114:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			F.drawImage( newImage,  _w * phase / (duration * 2), 0, _w - _w * phase / (duration * 2), _h, 0, 0, _w, _h);
			if (oldBack != null) 
				break;
			break;
		case 115:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			F.drawImage( newImage, 0, 0, _w, _h * Math.max(duration * 2 - phase, 1) / (duration * 2), 0, 0, _w, _h);
			break;
		case 116:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			F.drawImage( newImage, 0,  _h * phase / (duration * 2), _w, _h - _h * phase / (duration * 2), 0,0,_w,_h);
			break;
		case 119:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// Stripes are 30 rows tall. Even stripes use the rectangle anchored at x 0 and odd
			// stripes the one starting at _w * phase / (duration * 2), so neighbouring stripes
			// grow from opposite sides.
			for (int i = 0; i < _h / 30 + 1; i++) {
				if (i % 2 == 0) {
					Move_A.drawColor( 0, i * 30 + intYMove,	_w - _w * phase / (duration * 2), 30, bgColor);
					F.drawImage(iMe, 0, intYMove + i * 30,
							this.offsetX, i*30 + this.offsetY,  _w - _w * phase / (duration * 2), 30);
				} else {
					Move_A.drawColor( _w * phase / (duration * 2), i * 30 + intYMove,	_w - _w * phase / (duration * 2), 30, bgColor);
					F.drawImage(iMe, _w * phase / (duration * 2), intYMove + i * 30,
							_w * phase / (duration * 2) + offsetX, i*30 + this.offsetY,  _w - _w * phase / (duration * 2), 30);
				}
			}
			break;
		case 120:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			for (int i = 0; i < _h / 30 + 1; i++) {
				// Same as 119 with the even and odd stripes swapped.
				if (i % 2 == 1) {
					Move_A.drawColor( 0, i * 30+ intYMove,	_w - _w * phase / (duration * 2), 30, bgColor);
					F.drawImage(iMe, 0, intYMove + i * 30,
							this.offsetX, i*30 + this.offsetY,  _w - _w * phase / (duration * 2), 30);
				} else {
					Move_A.drawColor(_w * phase / (duration * 2), i * 30 + intYMove, _w - _w * phase / (duration * 2), 30, bgColor);
					F.drawImage(iMe, _w * phase / (duration * 2), intYMove + i * 30,
							_w * phase / (duration * 2) + offsetX, i*30 + this.offsetY,  _w - _w * phase / (duration * 2), 30);
				}
			}
			break;
		case 121:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			// Column form of 119, with 30-pixel columns alternating between the top-anchored and
			// the phase-shifted rectangle.
			for (int i = 0; i < _w / 30 + 1; i++) {
				if (i % 2 == 0) {					
					Move_A.drawColor( i * 30, 0 + intYMove, 30, _h - _h
						* phase / (duration * 2), bgColor);
					F.drawImage(iMe, i * 30, 0 + intYMove,
							i * 30 + this.offsetX, this.offsetY, 30,
							_h - _h * phase / (duration * 2));
				} else {
					Move_A.drawColor( i * 30, _h * phase / (duration * 2)+ intYMove,
							30, _h - _h * phase/ (duration * 2), bgColor);
					F.drawImage(iMe, i * 30, intYMove + _h * phase / (duration * 2),
							i * 30 + this.offsetX, _h * phase / (duration * 2)
							+ offsetY, 30, _h - _h * phase / (duration * 2));
				}
			}
			break;
		case 122:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			for (int i = 0; i < _w / 30 + 1; i++) {
				if (i % 2 == 1) {
					Move_A.drawColor( i * 30, 0 + intYMove, 30, _h
							- _h * phase / (duration * 2), bgColor);
					F.drawImage(iMe, i * 30, 0 + intYMove,
							i * 30 + this.offsetX, this.offsetY, 30,
							_h - _h * phase / (duration * 2));
				} else {
					Move_A.drawColor( i * 30, _h * phase / (duration * 2)
							+ intYMove, 30, _h - _h
							* phase / (duration * 2), bgColor);
					F.drawImage(iMe, i * 30, intYMove + _h * phase /(duration * 2),
							i * 30 + offsetX,_h * phase/ (duration * 2)
							+ this.offsetY, 30, _h - _h * phase/ (duration * 2));
				}
			}
			break;
		case 127:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
				cursor = 0;
			}
			// Walks a 32-pixel grid in two passes, copying cells / (duration * 2) + 1 cells per
			// call. The row % 2 - column % 2 correction keeps cursor on cells whose row plus
			// column is even in pass 0 and odd in pass 1. With 16 columns, pass 0 copies 0, 2,
			// ..., 14, then 17, 19 and so on; once cursor passes the last cell, pass 1 starts at
			// cell 1.
			for (int i = 0; i < (_w / 32 + 1) * (_h / 32 + 1) / (duration * 2) + 1; i++) {
				if (effectIndex == 0) {
					cursor = cursor + cursor / (_w / 32 + 1) % 2 - cursor % (_w / 32 + 1)% 2;
				}
				if (effectIndex == 1) {
					cursor = cursor + effectIndex - cursor / (_w / 32 + 1) % 2- cursor % (_w / 32 + 1) % 2;
				}
				F.drawImage_F( effectCanvas, newImage,cursor % (_w / 32 + 1) * 32, cursor / (_w / 32 + 1) * 32, 
						            cursor % (_w / 32 + 1) * 32, cursor / (_w / 32 + 1) * 32, 32, 32);
				cursor = cursor + 2;
				if (cursor >= (_w / 32 + 1) * (_h / 32 + 1)) {
					effectIndex = 1;
					cursor = 1;
				}
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 128:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
				// Same two-pass walk run backwards from the last cell, stepping cursor down by 2.
				// When cursor reaches 0 or below, pass 1 restarts at the second-to-last cell.
				cursor = (_w / 32 + 1) * (_h / 32 + 1) - 1;
			}
			for (int i = 0; i < (_w / 32 + 1) * (_h / 32 + 1) / (duration * 2) + 1; i++) {
				if (effectIndex == 0) {
					cursor = cursor + (cursor / (_w / 32 + 1)) % 2 - ((cursor % (_w / 32 + 1))) % 2;
				}
				if (effectIndex == 1) {
					cursor = cursor + effectIndex - (cursor / (_w / 32 + 1)) % 2 - cursor % (_w / 32 + 1) % 2;
				}
				F.drawImage_F(effectCanvas, newImage,cursor % (_w / 32 + 1) * 32, cursor / (_w / 32 + 1) * 32, 
						cursor % (_w / 32 + 1) * 32, cursor / (_w / 32 + 1) * 32, 32, 32);
				cursor = cursor - 2;
				if (cursor <= 0) {
					effectIndex = 1;
					cursor = (_w / 32 + 1) * (_h / 32 + 1) - 2;
				}
			}
			F.drawImage_F( CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 129:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0, 0 + intYMove, (_w - _w * phase / (duration * 2)) / 2, _h, bgColor);
			F.drawImage(iMe, 0, 0 + intYMove,
					_w * phase / (duration * 2) / 2 + offsetX, offsetY,
					(_w - _w * phase / (duration * 2)) / 2, _h);
			Move_A.drawColor( (_w + _w * phase / (duration * 2)) / 2, 0 + intYMove, 
					(_w - _w * phase / (duration * 2)) / 2, _h, bgColor);
			F.drawImage(iMe, (_w + _w * phase / (duration * 2)) / 2,0
					+ intYMove, _w / 2 + offsetX, offsetY,
					(_w - _w * phase / (duration * 2)) / 2, _h);
			break;
		case 130:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null) {
				F.drawImage(oldBack, 0, 0, (_w - _w * phase
						/ (duration * 2)) / 2, 0, _w * phase / (duration * 2) / 2, _h);
				F.drawImage(oldBack, _w - _w * phase/ (duration * 2) / 2, 0,
						    _w / 2, 0, _w * phase/ (duration * 2) / 2, _h);
			}
			break;
		case 131:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0, 0 + intYMove, _w,
					(_h - _h * phase / (duration * 2)) / 2, bgColor);
			F.drawImage(iMe, 0, 0 + intYMove, this.offsetX,
					_h * phase / (duration * 2) / 2 + offsetY, _w,
					(_h - _h * phase / (duration * 2)) / 2);
			Move_A.drawColor( 0, (_h + _h * phase / (duration * 2)) / 2 + intYMove, _w,  
					(_h - _h * phase / (duration * 2)) / 2, bgColor);
			F.drawImage(iMe, 0, intYMove + (_h + _h * phase / (duration * 2))/ 2,
					this.offsetX, _h / 2 + this.offsetY, _w,
					(_h - _h * phase / (duration * 2)) / 2);
			break;
		case 132:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null) {
				F.drawImage(oldBack, 0, 0, 0, (_h - _h * phase
						/ (duration * 2)) / 2, _w, _h * phase / (duration * 2) / 2);
				F.drawImage(oldBack, 0, _h - _h * phase/ (duration * 2) / 2, 0,
						_h / 2, _w, _h * phase/ (duration * 2) / 2);
			}
			break;
		case 133:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0, 0 + intYMove, _w - _w * phase
					/ (duration * 2), _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, 0 + intYMove, offsetX,
					offsetY, _w - _w * phase/ (duration * 2), _h - _h * phase/ (duration * 2));
			break;
		case 134:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0,0, _w, _h);
			// Paint the previous image
			if (oldBack != null) 
				F.drawImage(oldBack, 0,0, 0, 0, _w * phase
						/ (duration * 2), _h * phase / (duration * 2));
			break;
		case 135:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( _w * phase
					/ (duration * 2), 0, _w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2),
					bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2), 0,
					_w * phase / (duration * 2) + this.offsetX, this.offsetY,
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 136:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null) 
				F.drawImage(oldBack, _w - _w * phase / (duration * 2), 0, 
						_w - _w * phase / (duration * 2),  0, _w * phase / (duration * 2),
						_h * phase / (duration * 2));
			break;
		case 137:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( 0, _h * phase / (duration * 2) + intYMove, _w - _w * phase
					/ (duration * 2), _h - _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, 0, intYMove + _h * phase / (duration * 2),
					this.offsetX, _h * phase / (duration * 2) + this.offsetY,
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 138:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null)
				F.drawImage(oldBack, 0, _h - _h * phase / (duration * 2), 0, 
						_h - _h * phase / (duration * 2), _w * phase / (duration * 2),
						_h * phase / (duration * 2));
			break;
		case 139:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0,C_w, C_h);
			Move_A.drawColor( _w * phase / (duration * 2),
					_h * phase / (duration * 2) + intYMove, _w - _w * phase / (duration * 2), _h
							- _h * phase / (duration * 2), bgColor);
			F.drawImage(iMe, _w * phase / (duration * 2),
					intYMove + _h * phase / (duration * 2),
					_w * phase / (duration * 2) + offsetX,
					_h * phase / (duration * 2) + offsetY, 
					_w - _w * phase / (duration * 2), _h - _h * phase / (duration * 2));
			break;
		case 140:
			// Paint the new background
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			// Paint the previous image
			if (oldBack != null)
				F.drawImage(oldBack, _w - _w * phase / (duration * 2),
					_h - _h * phase / (duration * 2) , _w - _w * phase / (duration * 2), 
					_h - _h * phase / (duration * 2), _w * phase / (duration * 2),
					_h * phase / (duration * 2));
			break;
		case 141:
			// Splits at phase = duration and swaps which bitmap is drawn last. With _w 480 and
			// duration 5, newImage's x goes 0, 96, 192 while phase is at least 5, then 192, 96,
			// 48, and oldBack's x mirrors it with the opposite sign.
			if (phase >= duration) {
				F.drawImage( newImage, _w - _w * phase/ (duration * 2), 0, 0, 0, _w, _h);
				if (oldBack != null) 
					F.drawImage( oldBack, _w * phase / (duration * 2) - _w,
						     0, 0, 0, _w, _h);
			} else {
				if (oldBack != null) 
					F.drawImage(oldBack, -_w * phase / (duration * 2), 
						     0, 0, 0, _w, _h);
				F.drawImage( newImage, _w * phase/ (duration * 2), 0, 0, 0, _w, _h);
			}
			break;
		case 142:
			// Same split as 141 with the signs reversed.
			if (phase >= duration) {
				F.drawImage( newImage, _w * phase
						/ (duration * 2) - _w, 0, 0, 0, _w, _h);
				// Paint the previous image
				if (oldBack != null) 
					F.drawImage( oldBack, _w - _w * phase/ (duration * 2), 
						    0, 0, 0, _w, _h);
			} else {
				if (oldBack != null) 
					F.drawImage(oldBack, _w * phase
						/ (duration * 2), 0, 0, 0, _w, _h);
				F.drawImage(newImage, -_w * phase
						/ (duration * 2), 0, 0, 0, _w, _h);
			}
			break;
		case 143:
			// Vertical forms of 141 and 142, using _h.
			if (phase >= duration) {
				F.drawImage( newImage, 0, _h + 0 - _h * phase/ (duration * 2), 0, 0, _w, _h);
				// Paint the previous image
				if (oldBack != null) 
					F.drawImage(oldBack, 0, _h * phase/ (duration * 2) - _h, 0, 0, _w, _h);
			} else {
				if (oldBack != null) 
					F.drawImage(oldBack, 0, -_h * phase/ (duration * 2), 0, 0, _w, _h);
				F.drawImage(newImage, 0, _h * phase/ (duration * 2)+ 0, 0, 0, _w,_h);
			}
			break;
		case 144:
			if (phase >= duration) {
				F.drawImage( newImage, 0, _h * phase / (duration * 2) + 0 - _h, 0, 0, _w, _h);
				if (oldBack != null) 
					F.drawImage(oldBack, 0, _h - _h * phase/ (duration * 2), 0, 0, _w, _h);
			} else {
				if (oldBack != null) 
					F.drawImage(oldBack, 0, _h * phase/ (duration * 2), 0, 0, _w, _h);
				F.drawImage(newImage, 0, 0 - _h * phase/ (duration * 2), 0, 0, _w, _h);
			}
			break;
		case 145:
			if (beInitEffect) {
				beInitEffect = false;
				effectCanvas = null; 
				effectCanvas = new  Canvas(); 
				effectCanvas.setBitmap(oldBack);	
			}
			if (effectIndex == 999) {
				effectIndex = 0;
			}
			if ((duration * 2 - phase) * 9
					/ (duration * 2) >= effectIndex) {
				for (int i = 0; i < (_w / 6 + 1) * (_h / 6 + 1); i++) {
					switch (effectIndex) {
					case 0:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 2, i / (_w / 6 + 1)
										* 6 + 2, i % (_w / 6 + 1) * 6+ 2, i / (_w / 6 + 1) * 6 + 2, 2, 2);
						break;
					case 1:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6, i / (_w / 6 + 1) * 6, 
								i % (_w / 6 + 1) * 6, i / (_w / 6 + 1) * 6,2, 2);
						break;
					case 2:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 4, i / (_w / 6 + 1)
										* 6 + 4, i % (_w / 6 + 1) * 6 + 4, i / (_w / 6 + 1) * 6 + 4, 2, 2);
						break;
					case 3:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 4, i / (_w / 6 + 1)
										* 6, i % (_w / 6 + 1) * 6 + 4, i / (_w / 6 + 1) * 6, 2, 2);
						break;
					case 4:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6, i / (_w / 6 + 1)
										* 6 + 4, i % (_w / 6 + 1) * 6, i / (_w / 6 + 1) * 6 + 4, 2, 2);
						break;
					case 5:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 4, i / (_w / 6 + 1)
										* 6 + 2, i % (_w / 6 + 1) * 6+ 4, i / (_w / 6 + 1) * 6 + 2, 2, 2);
						break;
					case 6:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6, i / (_w / 6 + 1)
										* 6 + 2, i % (_w / 6 + 1) * 6, i / (_w / 6 + 1) * 6 + 2, 2, 2);
						break;
					case 7:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 2, i / (_w / 6 + 1)
										* 6 + 4, i % (_w / 6 + 1) * 6+ 2, i / (_w / 6 + 1) * 6 + 4, 2, 2);
						break;
					case 8:
						F.drawImage_F(effectCanvas, newImage, i % (_w / 6 + 1) * 6 + 2, i / (_w / 6 + 1)
										* 6, i % (_w / 6 + 1) * 6 + 2, i / (_w / 6 + 1) * 6, 2, 2);
						break;
					}
				}
				effectIndex++;
			}
			F.drawImage_F(CartoonView.c,oldBack, 0, 0, 0, 0, _w, _h);
			break;
		case 146:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, C_w, C_h);
			// dx and dy are the inset per phase unit. An image width of 480 and duration 5 give dx
			// = 480 / 2 / 5 / 2 = 24, so the first frame uses x 240 and width _w - 480, and the
			// inset shrinks by 24 per phase unit.
			int dx = iMe.getWidth() / 2 / duration / 2;
			int dy = iMe.getHeight() / 2 / duration / 2;
			F.drawImage(newImage, phase* dx, phase
					* dy, _w - dx * phase * 2, _h - dy * phase * 2, 0, 0, _w, _h);
			break;
		case 151:
			if (oldBack != null) 
				F.drawImage(oldBack, 0, 0, 0, 0, _w, _h);
			// The fifth argument is 12 * (duration * 2 - phase), which rises through 0, 24, 48,
			// 72, 96 and 108 for duration 5. Effect 152 uses 12 * phase, which falls through 120
			// down to 12.
			Move_A.drawColorARGP( 0, 0, _w, _h,  12* (duration * 2 - phase), bgColor);
			break;
		case 152:
			F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
			Move_A.drawColorARGP( 0, 0, _w, _h, 12* phase, bgColor);
			break;
		case 153:
			// While phase is above duration, the oldBack branch runs with (255 / duration) *
			// (duration - phase / 2). Duration 5 gives 51 * 0 = 0 at phase 10, 51 at phase 8 and
			// 102 at phase 6.
			if (phase  > duration ) {
				if (oldBack != null) 
					F.drawImage(oldBack, 0, 0, 0, 0, _w, _h);
				Move_A.drawColorARGP( 0, 0, _w, _h, (255 / duration) * ((duration -phase/2)) , bgColor);
			} else {
				F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
				Move_A.drawColorARGP( 0, 0, _w, _h, (255 / duration) * ((phase/2 - duration)) , bgColor);
			}
			// phase equals duration only when duration is even, because phase steps down by 2 from
			// duration * 2. For duration 4 this full bgColor fill lands at phase 4.
			if (phase == duration) Move_A.drawColor( 0, 0, _w, _h, bgColor);
			break;
		case 999:
			// A non-zero pending jumps to the last frame: phase 1 becomes 0 in the decrement
			// below, ending the transition with newImage. Otherwise the pan runs from endX and
			// endY on the first frame back towards the unit's own offsets: offsetX 0, endX 100 and
			// duration 5 give 100, 80, 60, 40, 20 and 10.
			if(pending != 0){
				// End the sliding process
				phase = 1;
				F.drawImage(newImage, 0, 0, 0, 0, _w, _h);
				break;
			}
			F.drawImage(iMe, 0, intYMove + 0,
					this.offsetX+(endX- this.offsetX) * phase/ (duration * 2),
					this.offsetY+(endY- this.offsetY) * phase/ (duration * 2), _w, _h);
			break;
		// An effect id with no case shows newImage for one frame, because phase 1 turns into 0
		// below.
		default:
			// End the sliding process
			phase = 1;
			F.drawImage(newImage, 0, intYMove, 0, 0, _w, _h);
		}
		PrintLog.d("Move_Unit","intEffectStep=========" + phase);
		// Phase steps down by 2 until it reaches 2, then by 1, so any positive phase lands exactly
		// on 0 and triggers the slide setup. From 2 it goes 2, 1, 0, and the phase = 1 of case 999
		// and of default goes straight to 0 rather than to -1.
		if(phase > 2)
			phase-=2;
		else
			phase--;
		return;
	}
	
	/**
	 * Draws the image centred for a landscape layout. phase is set to -3 before anything else, and
	 * landscape shifts the horizontal position by 640 pixels when the screen is landscape.
	 */
	public void show_landscape(Bitmap iMe,boolean isScreenLandscape){
		int landscape = isScreenLandscape ? 640 : 0;
		phase = -3;
		if (iMe == null) { return; }
		// Unlike show(), this paints newImage only when the bitmap does not exist yet, and
		// allocates it as ARGB_8888.
		if (newImage == null) {
			beInitEffect = true;
			newImage = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
			drawCanvas = new  Canvas();
			drawCanvas.setBitmap(newImage);	
			F.drawColor(drawCanvas, 0, 0, _w, _h, bgColor);
			if (_w > iMe.getWidth()){
				if (_h > iMe.getHeight() ) {
					F.DrawImag(drawCanvas, iMe, 0, intYMove + 0, Math.abs(offsetX), Math.abs(offsetY), _w, _h);
				}else { 
					F.DrawImag(drawCanvas, iMe, 0, intYMove + Math.abs(offsetY), Math.abs(offsetX), 0, _w, _h);
				}
			}else { 
				if (_h > iMe.getHeight()) {
					F.DrawImag(drawCanvas, iMe, Math.abs(offsetX), intYMove + 0, 0, Math.abs(offsetY), _w, _h);
				}else{ 
					F.DrawImag(drawCanvas, iMe, Math.abs(offsetX), intYMove + Math.abs(offsetY), 0, 0, _w, _h);
				}
			}
			if (bubble != null) {
				F.drawImage_F(drawCanvas, bubble, bubbleX, bubbleY + intYMove, 0, 0, bubble.getWidth(), bubble.getHeight());
			}
		}
		if (phase == 0) {
			effectIndex = 999;
			if (slideMode > 0) {
				if (slideMode == 3) {
					repeatCount = slideSteps;
					if (vibrateMode == 0) {     // 0-不震动  1-震动
						vibrating = false;
					} else {
						vibrating = true;
					}
					switch (speedLevel) {
					case 0:
						frames = 3;
						break;
					case 1:
						frames = 5;
						break;
					case 2:
						frames = 10;
						break;
					}
					holding = true;
				} else {
					frames = slideSteps * 2;
				}
				phase = -1;
			} else {
				phase = -2;
			}
			CartoonView.LSlideTime = System.currentTimeMillis();
		}
		if (phase == -2) {
			// Save the previous image
			phase = -3;
			C_iMe = iMe;
			C_intBackX = offsetX;
			C_intBackY = offsetY;
			C_w = _w;
			C_h = _h;
			if (bubble != null) {
				C_iBubble = bubble;
				C_intBubbleX =bubbleX;
				C_intBubbleY = bubbleY;
			} else {
				if (C_iBubble != null) {
					try{
						C_iBubble.recycle();
					}catch(Exception e){
					}
					C_iBubble = null;
				}
			}	
			if (oldBack != null) {
				try{
					oldBack.recycle();
				}catch(Exception e){
				}
				oldBack = null;
			}			
			oldBack = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
			drawCanvas = new  Canvas();
			drawCanvas.setBitmap(oldBack);	
			F.drawColor( drawCanvas, 0, 0, _w, _h, bgColor);
			PrintLog.d("Move_Unit","-------------------------intBackX=" + offsetX);
			PrintLog.d("Move_Unit","--------------------------intBackY=" + offsetY);
			PrintLog.d("Move_Unit","--------------------------intYMove=" + intYMove);
			F.showOut = true;
			if (_w > iMe.getWidth()) {
				if (_h > iMe.getHeight() ) {
					F.DrawImag( drawCanvas, iMe, 0, intYMove + 0, Math.abs(offsetX), Math.abs(offsetY) + intYMove, _w, _h);
				}else {
					F.DrawImag( drawCanvas, iMe, 0, intYMove + Math.abs(offsetY), Math.abs(offsetX), 0, _w, _h);
				}
			}else {
				if (_h > iMe.getHeight()) {
					F.DrawImag( drawCanvas, iMe, Math.abs(offsetX), intYMove + 0, 0, Math.abs(offsetY) + intYMove, _w, _h);
				}else{
					
					F.DrawImag( drawCanvas, iMe, Math.abs(offsetX), intYMove + Math.abs(offsetY), 0, 0, _w, _h);
				}
			}
			F.showOut = false;
			if (bubble != null ) {
				F.DrawImag( drawCanvas, bubble, 0, intYMove + 0, Math.abs(bubbleX), Math.abs(bubbleY), bubble.getWidth(), bubble.getHeight());
			}
			CartoonView.LSlideTime = System.currentTimeMillis();
		}
		
		PrintLog.d("Move_Unit","gogoogogog===" + phase);
		// The bgColor fill covers 570 by 320 pixels, at x 640 in landscape and at x 0 otherwise.
		if (phase == -3&& Activity_Move.playMode != 1) {
			// Paint the background color first
			if(isScreenLandscape)
				Move_A.drawColor( 640, 0, 570, 320, bgColor);
			else
				Move_A.drawColor( 0, 0, 570, 320, bgColor);
			// The image is centred using SCREENHEIGHT for x and SCREENWIDTH for y. For example,
			// SCREENHEIGHT 960 and an image width of 640 give (960 - 640) / 2 = 160, passed in the
			// second coordinate pair while the landscape shift goes in the first.
			F.DrawImag(iMe, landscape + 0, intYMove + 0, (CartoonView.SCREENHEIGHT - iMe.getWidth())/2, (CartoonView.SCREENWIDTH - iMe.getHeight())/2, iMe.getWidth(), iMe.getHeight());
		}
	}
}
