/*
 * Shows one page of numbered buttons laid out in a grid, turns a touch-down into a cell and hands
 * the chosen absolute index to an OnClickListener: onPlay in play mode, down with the selected
 * drawable otherwise. All sizing, grid dimensions, the mode, the shared drawable array and the
 * selection queue live in static fields, so each instance reads values set by whichever one was
 * built last. The per-touch state pressedIndex and selectedIndex runs from onTouchEvent through
 * onDraw to onClick, which clears it.
 */
package com.mivozo.mm2u.views.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.HomePage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.HomepageDetailDirClickListener;

public class DetailDirBtnView extends View {

	public static final int FLAG_PLAY = 0x01;
	public static final int FLAG_DOWNLOAD = 0x01 << 1;
	
	public static Drawable mDrawableBgDis;
	/**
	 * Download-mode drawable for each absolute index; a null slot falls back to the normal
	 * background, and touch highlighting needs this array to be non-null.
	 */
	public static Drawable[] mDrawableDict;
	private static WeakReference<Drawable> bgDrawableRef,
			bgBDrawableRef,bgSelDrawableRef;
	private static WeakReference<Drawable> bgDisDrawableRef;
	private static int rowCount = 5;
	private static int columnCount = 4;
	static int currentFlag = FLAG_PLAY;
	
	/**
	 * Queue of absolute indices that changeSelectDrawable later switches to the disabled drawable
	 * before clearing it.
	 */
	public static ArrayList<Integer> mSelectList = new ArrayList<Integer>(); 
	
	private static	int marginLeft = 10;
	private static	int marginTop = 10;
	private static	int gapX = 10;
	private static	int gapY = 15;
	private static	int itemWidth = 130;
	private static	int itemHeight = 60;
	
	
	public static void setFlag(int flag){
		currentFlag = flag;
	}
	
	/**
	 * Bounds-checked: indices below 0 or at or past the array length are ignored.
	 */
	public static void setDiable(int[] idx,Context context){
		int maxIdx = mDrawableDict.length;
		for(int temp:idx){
			if(temp>=0 && temp<maxIdx){
				mDrawableDict[temp] = getBGDisDrawable(context);
			}
		}
	}
	
	public static void changeSelectDrawable(Context context){
		for(int temp:mSelectList){
			mDrawableDict[temp] = getBGDisDrawable(context);
		}
		mSelectList.clear();
	}
	
	/**
	 * Cache lookup shared by all four getters: the weak reference is reused while its drawable
	 * lives, otherwise the resource is reloaded and re-cached.
	 */
	public static Drawable getBGDrawable(Context context){
		if (bgDrawableRef != null && bgDrawableRef.get() != null) {
			return bgDrawableRef.get();
		}else {
			Drawable bgDrawable = context.getResources().getDrawable(
					R.drawable.direct_button_normal);
			bgDrawableRef = new WeakReference<Drawable>(bgDrawable);
			return bgDrawable;
		}
	}
	
public static Drawable getBGBDrawable(Context context){
	if (bgBDrawableRef != null && bgBDrawableRef.get() != null) {
		return bgBDrawableRef.get();
	}else {
		Drawable bgDrawable = context.getResources().getDrawable(
				R.drawable.direct_button);
		bgBDrawableRef = new WeakReference<Drawable>(bgDrawable);
		return bgDrawable;
	}
}

public static Drawable getBGDisDrawable(Context context){
	if (bgDisDrawableRef != null && bgDisDrawableRef.get() != null) {
		return bgDisDrawableRef.get();
	}else {
		Drawable bgDrawable = context.getResources().getDrawable(
				R.drawable.yidingyue);
		bgDisDrawableRef = new WeakReference<Drawable>(bgDrawable);
		return bgDrawable;
	}
}
public static Drawable getBGSelDrawable(Context context){
	if (bgSelDrawableRef != null && bgSelDrawableRef.get() != null) {
		return bgSelDrawableRef.get();
	}else {
		Drawable bgDrawable = context.getResources().getDrawable(
				R.drawable.direct_button_selected);
		bgSelDrawableRef = new WeakReference<Drawable>(bgDrawable);
		return bgDrawable;
	}
}


	int pressedIndex = -1;
	int selectedIndex = -1;
	Drawable normalDrawable;
	Drawable pressedDrawable;
	Drawable selectedDrawable;
	Paint textPaint;
	int startIndex;
	int count;
	
	OnClickListener listener; 
	
	public DetailDirBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public DetailDirBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public DetailDirBtnView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * At density 1.5 this yields 105x45 cells, 7 px margins and gaps, 10 px row gaps and 22 px
	 * text; screens 480 px wide or narrower get a 3x4 grid instead of 4x5.
	 */
	private void init(){
		this.normalDrawable = getBGDrawable(this.getContext());
		this.pressedDrawable = getBGBDrawable(this.getContext());
		this.mDrawableBgDis = getBGDisDrawable(this.getContext());
		this.selectedDrawable = getBGSelDrawable(this.getContext());
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		
		int textSize = (int) (dm.density * 15);
		itemWidth = (int) (dm.density * 70);
		itemHeight = (int) (dm.density * 30);
		marginLeft = (int) (dm.density * 5);
		marginTop = (int) (dm.density * 5);
		gapX = (int) (dm.density * 5);
		gapY = (int) (dm.density * 7);
		if(dm.widthPixels<=480){
			columnCount = 3;
			rowCount = 4;
		}
		
		Paint paint= new Paint();
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		


		this.textPaint = paint;
		
		this.setOnClickListener(new HomepageDetailDirClickListener(this));
	}
	
	
	
    public static void addSelectedIndex(Integer index){
    	mSelectList.add(index);
    }
    
    /**
     * Removes by value, because an Integer argument selects ArrayList.remove(Object).
     */
    public static void removeSelectedIndex(Integer index){
    	mSelectList.remove(index);
    }
	
	/**
	 * Accepts only a cell recorded by the last touch-down that lies inside count. An odd flag
	 * value sends the index to onPlay; an even one sends it to down and redraws. Resetting
	 * pressedIndex afterwards ignores repeat calls.
	 */
	public void onClick(){
		PrintLog.d("homepage---DetailDirBtnView","click "+(this.pressedIndex+this.startIndex));
		OnClickListener temp = this.listener;
		int pressed = this.pressedIndex;
		int tempCount = this.count;
		if(pressed<0 || pressed>=tempCount){
			this.pressedIndex = -1;
			return;
		}
		int tempesdcf = currentFlag;
		int index = pressed+this.startIndex;
		if((tempesdcf&FLAG_PLAY)!=0){
			if(temp!=null){
				temp.onPlay(index);
			}
		}else{
			if(temp!=null){
				temp.down(index,selectedDrawable);
			}
			this.invalidate();
		}
		this.pressedIndex = -1;
	}
	
	public void setListener(OnClickListener listener){
		this.listener = listener;
	}
	public void setCount(int startIndex,int count){
		this.startIndex = startIndex;
		// Clamp uses the grid size current at call time, e.g. 15 stays 15 on 4x5 but becomes 12 on
		// 3x4.
		this.count = count>(columnCount*rowCount)?columnCount*rowCount:count;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(count<=0){
			return true;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// map the touch point to a grid cell; touches on margins or gaps are consumed
			int tempX = (int) event.getX()-marginLeft;
			int tempY = (int) event.getY()-marginTop;
			if(tempX <=0 || tempY <=0){
				return true;
			}
			// At density 1.5 the column pitch is 112: touch x 130 gives offset 123, remainder 11,
			// column 2.
			int tempRest = tempX%(itemWidth+gapX);
			if(tempRest <=0 || tempRest >= itemWidth){
				return true;
			}
			tempX = tempX/(itemWidth+gapX)+1;
			if(tempX<=0 || tempX>columnCount){
				return true;
			}
			// Row pitch 55: touch y 70 gives offset 63, remainder 8, below the 45 px height, so
			// row 2; on three columns that is cell 1*3+1 = 4.
			tempRest = tempY%(itemHeight+gapY);
			if(tempRest<=0||tempRest>=itemHeight){
				tempY = -1;
			}else{
				tempY = tempY/(itemHeight+gapY)+1;
			}
			if(tempY>0){
				pressedIndex = (tempY-1)*columnCount+tempX-1;
				
				int idx = pressedIndex+this.startIndex;
				// The highlight needs a backing array slot, but pressedIndex is kept for onClick
				// regardless.
				if(idx>=0 && idx<mDrawableDict.length){
					selectedIndex = idx;
					this.invalidate();
				}
			}else{
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1;
			this.invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Cells are drawn row by row until startIndex+count is reached; each shared drawable is
	 * re-bounded to the current cell before drawing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int tempMarginLeft = marginLeft;
		int tempMarginTop = marginTop;
		int tempItemWidth = itemWidth;
		int tempItemHeight = itemHeight;
		int tempgapX = gapX;
		int tempgapY = gapY;
		Drawable[] tempDrawArr = mDrawableDict;
		Drawable drawable = null;

		Rect tempRect = new Rect(tempMarginLeft, tempMarginTop,
				tempMarginLeft + tempItemWidth, tempMarginTop + tempItemHeight);
		
		Paint tempPaint = this.textPaint;
		int endIdx = this.startIndex+this.count;
		int index = this.startIndex;
		for(int i=0;i<rowCount;++i){
			for(int j=0;j<columnCount;++j){
					if(index>(endIdx-1)){
						return;
					}
				if (currentFlag == FLAG_DOWNLOAD) {
					drawable = tempDrawArr[index] == null ? normalDrawable
							: tempDrawArr[index];
				}else if(currentFlag==FLAG_PLAY) {
					drawable = this.selectedIndex == index?pressedDrawable:	normalDrawable;
				}
				drawable.setBounds(tempRect);
				drawable.draw(canvas);
				String text = "第"+(index+1);
				// The context must be a HomePage; the product's getCtype() picks the label suffix
				// after the 1-based number.
				if(((HomePage)getContext()).getCurProduct().getCtype() == 1){
					text+="话";
				}else {
					text+="集";
				}
				canvas.drawText(text, tempRect.centerX(),
						tempRect.centerY()+8, tempPaint);
				tempRect.offset(tempItemWidth+tempgapX, 0);
				++index;
					
			}
			tempRect.offsetTo(tempMarginLeft, tempRect.top+tempgapY+tempItemHeight);
		}
	} 

	public interface OnClickListener {
		public void onPlay(int idx);
		public void down(int idx,Drawable selectDrawable);
	}

}
