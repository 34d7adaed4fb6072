/*
 * A grid of numbered episode buttons, drawn entirely in onDraw with no child views. The layout
 * sizes, grid shape, mode flag, selection list and per-episode drawable table are static, so all
 * instances share them. initView rescales the sizes by density and shrinks the grid to 3 columns
 * by 4 rows when the screen is at most 480px wide. setCount picks the slice of episodes shown,
 * starting at startIndex. onTouchEvent maps a touch-down to a cell and highlights it, and onClick
 * turns the pressed cell into onPlay or down on the listener. Touching or drawing needs
 * mDrawableDict assigned, and drawing needs the context to be a BrandHouseWork.
 */
package com.mivozo.mm2u.views.brandhousework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BrandHouseWork;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BrandDetailClickListener;

public class DetailDirBtnView extends View
{
	/**
	 * Indexed by absolute episode index and assigned outside this class. In download mode a null
	 * entry is drawn with the default background.
	 */
	public static Drawable[] mDrawableDict;
    public static Drawable mDrawableBgDis;
	private static WeakReference<Drawable> bgDrawableRef;
	private static WeakReference<Drawable> bgBDrawableRef;
	private static WeakReference<Drawable> bgDisDrawableRef;
	private static WeakReference<Drawable> bgSelDrawableRef;
    /**
     * These are the default grid dimensions. initView only ever lowers them, to 4 rows by 3
     * columns, and never raises them back.
     */
    private static int rowCount = 5;//行数
    private static int columnCount = 4;//列数
    /**
     * onClick tests the FLAG_PLAY bit, while onDraw compares flag for equality with FLAG_DOWNLOAD
     * and FLAG_PLAY.
     */
    static  int flag = DetailDirBtnView.FLAG_PLAY;
    public static  void setFlag(int f){flag=f;}
    /**
     * Holds absolute episode indices. changeSelectDrawable gives each listed index the disabled
     * background and then empties the list.
     */
    public static  ArrayList<Integer> mSelectList = new ArrayList<Integer>();
    public static final int FLAG_PLAY  = 0x01<<0;
    public static final int FLAG_DOWNLOAD = 0x01<<1;
    private static int marginLeft = 10;
    private static int marginTop = 10;
    private static int gapX = 10;
    private static int gapY = 15;
    private static int itemWidth = 130;
    private static int itemHeight = 60;
    
    /**
     * Indices outside mDrawableDict are skipped. For example, with length 10, {3, 12, -1} changes
     * only entry 3.
     */
    public static void setDiable(int[] indexs,Context context){
    	int length = mDrawableDict.length;
    	for (int i:indexs) {
			if(i >=0 && i < length)
			mDrawableDict[i]=getBGDisDrawable(context);
		}
    	
    }
    /**
     * Every index in mSelectList must lie within mDrawableDict, because they are used without a
     * range check.
     */
    public static  void changeSelectDrawable(Context context)
    {
    	for(int i:mSelectList )
    	{
    		mDrawableDict[i] = getBGDisDrawable(context);
    }
    	mSelectList.clear();
    	}
    	
    
    
    /**
     * Returns the cached drawable while the weak reference still holds it, and otherwise loads the
     * resource and caches a new reference.
     */
    public static  Drawable getBGDrawable(Context context)
    {
    	Drawable result = null;
    	if(bgDrawableRef != null && bgDrawableRef.get() != null)
    	{
    		result = bgDrawableRef.get();
    	}else
    	{
    		result = context.getResources().getDrawable(R.drawable.num_bg);
    		bgDrawableRef = new WeakReference<Drawable>(result);
    	}
    	return result;
    }
    
    public static  Drawable getBGBDrawable(Context context)
    {
    	Drawable result = null;
    	if(bgBDrawableRef != null && bgBDrawableRef.get() != null)
    	{
    		result = bgBDrawableRef.get();
    	}else
    	{
    		result = context.getResources().getDrawable(R.drawable.num_bp_bg);
    		bgBDrawableRef = new WeakReference<Drawable>(result);
    	}
    	return result;
    }
    
    public static  Drawable getBGDisDrawable(Context context)
    {
    	Drawable result = null;
    	if(bgDisDrawableRef != null && bgDisDrawableRef.get() != null)
    	{
    		result = bgDisDrawableRef.get();
    	}else
    	{
    		result = context.getResources().getDrawable(R.drawable.num_dis_bg);
    		bgDisDrawableRef = new WeakReference<Drawable>(result);
    	}
    	return result;
    }
    
    public static  Drawable getBGSelDrawable(Context context)
    {
    	Drawable result = null;
    	if(bgSelDrawableRef != null && bgSelDrawableRef.get() != null)
    	{
    		result = bgSelDrawableRef.get();
    	}else
    	{
    		result = context.getResources().getDrawable(R.drawable.num_download);
    		bgSelDrawableRef = new WeakReference<Drawable>(result);
    	}
    	return result;
    }

    Drawable bgDrawable;
    Drawable bgBDrawable;
    Drawable selDrawable;

    Paint textPaint;
    int startIndex;
    int itemCount;
    /**
     * The cell position relative to startIndex, set on touch-down and reset by onClick, with -1
     * meaning no cell.
     */
    int pressedIndex = -1;
    
    public static void addSelectedIndex(Integer selectedIndex)
    {
    	mSelectList.add(selectedIndex);
    }
    
    /**
     * Because the argument is an Integer, ArrayList.remove(Object) removes the first equal value,
     * not the element at that position.
     */
    public static void removeSelectedIndex(Integer selectedIndex)
    {
    	mSelectList.remove(selectedIndex);
    }
    
    public DetailDirBtnView(Context context)
    {
        super(context);
        initView();
    }

    public DetailDirBtnView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initView();
    }

    public DetailDirBtnView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        initView();
    }

    /**
     * Worked example at density 2: items are 140x60px, margins 10px, gapX 10px, gapY 14px and text
     * 30px.
     */
    private void initView()
    {
    	bgDrawable = getBGDrawable(this.getContext());
    	bgBDrawable = getBGBDrawable(this.getContext());
    	mDrawableBgDis = getBGDisDrawable(this.getContext());
    	selDrawable = getBGSelDrawable(this.getContext());
    	DisplayMetrics dm = this.getResources().getDisplayMetrics();
    	int tSize = (int)(15 * dm.density);
    	itemWidth = (int) (dm.density * 70);
    	itemHeight = (int) (dm.density * 30);
    	marginLeft = (int) (dm.density * 5);
    	marginTop = (int) (dm.density * 5);
    	gapX = (int) (dm.density * 5);
    	gapY = (int) (dm.density * 7);
    	if(dm.widthPixels <= 480)
    	{
    		columnCount = 3;
    		rowCount = 4;
    	}
    	
    	Paint textPaint = new Paint();
    	textPaint.setTextSize(tSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);
        this.textPaint = textPaint;
        this.setOnClickListener(new BrandDetailClickListener(this));
    }
    
    /**
     * The absolute index drawn with the highlight background in play mode, with -1 meaning none.
     */
    int highlightIndex = -1;
    
    
    
    /**
     * 按键事件的处理
     * */
    public void onClick()
    {
    	PrintLog.d("BrandHouseWork---DetailDirBtnView", "click "
		+ (pressedIndex + startIndex));
    	OnClickListener listener;
    	listener = this.listener;
    	int pIndex = this.pressedIndex;
        int count = itemCount;
    	if(pIndex >= 0 && pIndex < count)
    	{
    		int index = pIndex + startIndex;
    		if((flag & FLAG_PLAY) != 0 ){
    			if(listener != null)
    				listener.onPlay(index);
    		}else{
				if( listener != null)
    				listener.down(index,selDrawable);
				invalidate();
				
    		}
    	}
    	pressedIndex = -1;
    	}

    public static interface OnClickListener
    {
       
		void onPlay(int index);
        void down(int index,Drawable selDrawable);
    }

    public void setListener(OnClickListener listener)
    {
        this.listener = listener;
    	}
    OnClickListener listener;
    
    public void setCount(int startIndex, int count)
    {
        // Example: the 4x5 grid holds 20, so setCount(40, 25) shows episodes 40 to 59.
        int total = columnCount * rowCount;
    	this.startIndex = startIndex;    	
    	this.itemCount = count > total ? total : count;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	boolean defaultResult = true; 
    	// With nothing shown, events are consumed without calling super, so no click can happen.
    	if(this.itemCount <= 0 )
    	{
    		return defaultResult;
    	}
    	int x = (int)event.getX();
    	int y = (int)event.getY();
    	switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Worked hit test at density 2: the horizontal stride is 150 and the margin 10, so
			// x=170 gives offset 160, remainder 10 and column 2. Touches in gaps or margins return
			// early, before super is called.
			int offsetX = x - DetailDirBtnView.marginLeft;
			int offsetY = y - DetailDirBtnView.marginTop;
			if(offsetX > 0 && offsetY > 0)
			{
				int little = offsetX % (DetailDirBtnView.itemWidth + DetailDirBtnView.gapX);
				if(little > 0 && little < DetailDirBtnView.itemWidth)
				{
					int column = offsetX / (DetailDirBtnView.itemWidth + DetailDirBtnView.gapX) + 1;
					if(column > 0 && column <= columnCount)
					{
						int row = 0;
						little = offsetY % (DetailDirBtnView.itemHeight + DetailDirBtnView.gapY);
						if(little > 0 && little < DetailDirBtnView.itemHeight)
						{
							// The row stays 0 when the remainder falls in a vertical gap.
							row = offsetY / (DetailDirBtnView.itemHeight + DetailDirBtnView.gapY) + 1;
						}
						if(row > 0)
						{
							// Example: row 2, column 2 with 4 columns gives 5. This can exceed
							// itemCount, and onClick checks against it.
							pressedIndex = (row - 1) * columnCount + column - 1;
							int trueIndex = pressedIndex + this.startIndex;
							if(trueIndex >= 0 && trueIndex < DetailDirBtnView.mDrawableDict.length)
							{
								highlightIndex = trueIndex;
								invalidate();
							}
						}else
						{
							return defaultResult;
						}
						
					}else
					{
						return defaultResult;
					}
				}else
				{
					return defaultResult;
				}
			}else
			{
				return defaultResult;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel clear the highlight, and the super call below still runs the view's
			// normal click handling.
			highlightIndex = -1;
			invalidate();
			break;
		default:
			break;
		}
    	defaultResult = super.onTouchEvent(event);
    	return defaultResult;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	// Cells are laid out row by row from the top-left margin, and drawing stops after the last
    	// shown index, startIndex + itemCount - 1.
    	int mLeft = DetailDirBtnView.marginLeft;
    	int mTop = DetailDirBtnView.marginTop;
    	int iW = DetailDirBtnView.itemWidth;
    	int iH = DetailDirBtnView.itemHeight;
    	int gX = DetailDirBtnView.gapX;
    	int gY = DetailDirBtnView.gapY;
    	Drawable[] mDrawables = DetailDirBtnView.mDrawableDict;
    	
    	Rect rect = new Rect(mLeft,mTop, mLeft + iW, mTop + iH);
    	Drawable bgDrawable=null;
        Paint textPaint = this.textPaint;
        int totalCount = startIndex + itemCount;
        int index = startIndex;
        
        for(int i = 0; i < rowCount; ++i)
        {
        	for(int j = 0; j < columnCount;++j)
        	{
	            if(index > totalCount-1){
            		return;
            	}
        		if(flag == FLAG_DOWNLOAD){
        			// Download mode uses the episode's own drawable, or the default background if
        			// that entry is null.
        			bgDrawable = mDrawables[index] == null ? this.bgDrawable : mDrawables[index];
        		}else if(flag == FLAG_PLAY) {
        		    bgDrawable = (highlightIndex == index) ? this.bgBDrawable : this.bgDrawable;
				}
        		bgDrawable.setBounds(rect);
        		bgDrawable.draw(canvas);
        		
        		// The label is the number index+1 between fixed characters, with the suffix chosen
        		// by whether the current product's ctype is 1.
        		String painterName = "第" + (index + 1);
        		if(((BrandHouseWork)this.getContext()).getCurProduct().getCtype()==1){
        			painterName += "话";
        		}else{
        			painterName +="集";
        		}
        		
        		// The fixed 8px shift moves the baseline down, and it is not scaled by density.
        		canvas.drawText(painterName, rect.centerX(), rect.centerY()+8, textPaint);
        		rect.offset(iW + gX, 0);
        		++index;
       	}
       	// Moves back to the left margin and down one item height plus gapY to start the next row.
       	rect.offsetTo(mLeft, rect.top + gY + iH);
      }
    }
}
