/*
 * Draws one page of episode buttons as a grid and turns touches into play or download requests.
 * setCount picks the page's first index and size; onTouchEvent maps an ACTION_DOWN to a cell,
 * stores it in pressedIndex and highlights it; onClick reports that cell plus the page offset to
 * the listener. Mode, layout sizes, per-index backgrounds and the selection list are static, so
 * all instances share them, and mDrawableDict must be assigned before touches or download-mode
 * drawing.
 */
package com.mivozo.mm2u.views.searchwork;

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
import com.mivozo.mm2u.acts.SearchWork;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.SearchWorkDetailDirClickListener;

/**
 * 专门用来显示播放目录选集按钮的 View，一个自定义的View
 * 
 */
public class DetailDirBtnView extends View {
	/**
	 * 这个变量表示目录的行数，默认 5 行
	 */
	private static int rowCount = 5;

	/**
	 * 这个属性表示目录的列数，默认 4 列
	 */
	private static int columnCount = 4;

	/**
	 * Both methods receive absolute indexes, the pressed cell plus mStartIndex; down also receives
	 * the selected-state drawable.
	 */
	public interface OnClickListener {
		void onPlay(int index);

		void down(int index, Drawable drawable);
	}

	public static final int FLAG_PLAY = 1;
	public static final int FLAG_DOWNLOAD = 1 << 1;

	/**
	 * onClick tests only the play bit, while onDraw compares the whole value with each mode.
	 */
	static int flag = FLAG_PLAY;// 默认情况是播放

	public static void setFlag(int flag) {
		DetailDirBtnView.flag = flag;
	}

	public static Drawable[] mDrawableDict;

	public static Drawable mDrawableBgDis;

	public static ArrayList<Integer> mSelectList = new ArrayList<Integer>();

	/**
	 * Each index inside the array gets the disabled background; indexes outside it are skipped.
	 */
	public static void setDiable(int[] disArr, Context ctx) {
		int length = mDrawableDict.length;
		for (int index : disArr) {
			if (index < 0 || index >= length)
				continue;

			mDrawableDict[index] = getBGDisDrawable(ctx);
		}
	}

	/**
	 * Every index in the selection list gets the disabled background, then the list is emptied so
	 * the next selection starts fresh.
	 */
	public static void changeSelectDrawable(Context ctx) {
		for (Integer index : mSelectList) {
			mDrawableDict[index] = getBGDisDrawable(ctx);
		}
		mSelectList.clear();// 清空一下
	}

	/**
	 * Each of these four getters returns the drawable cached in its weak reference, or loads the
	 * resource and caches it when the reference is unset or cleared.
	 */
	public static Drawable getBGDrawable(Context context) {
		Drawable bg = null;
		if (bgCache == null || bgCache.get() == null) {
			bg = context.getResources().getDrawable(R.drawable.bg_history);
			bgCache = new WeakReference<Drawable>(bg);
		} else
			bg = bgCache.get();

		return bg;
	}

	public static Drawable getBGBDrawable(Context context) {
		Drawable bg = null;
		if (bgBCache == null || bgBCache.get() == null) {
			bg = context.getResources().getDrawable(R.drawable.bg_his_sel);
			bgBCache = new WeakReference<Drawable>(bg);
		} else
			bg = bgBCache.get();

		return bg;
	}

	public static Drawable getBGDisDrawable(Context context) {
		Drawable bg = null;
		if (disabledCache == null || disabledCache.get() == null) {
			bg = context.getResources().getDrawable(R.drawable.bg_his_disable);
			disabledCache = new WeakReference<Drawable>(bg);
		} else
			bg = disabledCache.get();

		return bg;
	}

	public static Drawable getBGSelDrawable(Context context) {
		Drawable bg = null;
		if (selCache == null || selCache.get() == null) {
			bg = context.getResources().getDrawable(R.drawable.bg_green);
			selCache = new WeakReference<Drawable>(bg);
		} else
			bg = selCache.get();

		return bg;
	}

	private static WeakReference<Drawable> bgCache;
	private static WeakReference<Drawable> bgBCache;
	private static WeakReference<Drawable> disabledCache;
	private static WeakReference<Drawable> selCache;

	/**
	 * 第一个矩形块与父容器的 X 距离
	 */
	private static int startX = 10;

	/**
	 * 第一个矩形块与父容器的 Y 距离
	 */
	private static int startY = 10;

	/**
	 * 每个矩形块的水平距离
	 */
	private static int horizontalGap = 10;

	/**
	 * 每个矩形块的垂直距离
	 */
	private static int verticalGap = 15;

	/**
	 * 每个矩形块的宽度
	 */
	private static int itemWidth = 130;

	/**
	 * 每个矩形块的高度
	 */
	private static int itemHeight = 60;

	/**
	 * 按下的矩形块在当前页内的索引，不包含偏移量
	 */
	int pressedIndex = -1;

	/**
	 * 普通状态的背景
	 */
	Drawable normalDrawable;

	/**
	 * 按下状态的背景
	 */
	Drawable pressedDrawable;

	/**
	 * 选中状态的图片，下载时传给监听器
	 */
	Drawable selectedDrawable;

	/**
	 * 按下时高亮的矩形块索引，包含偏移量
	 */
	int highlightIndex = -1;

	/**
	 * 图片显示的开始点的偏移量
	 */
	int mStartIndex;

	/**
	 * 当前一共有多少个小矩形块
	 */
	int mCount;

	public static void addSelectedIndex(Integer index) {
		mSelectList.add(index);
	}

	/**
	 * The Integer parameter makes this call ArrayList.remove(Object), which removes the first
	 * equal value rather than the element at that position.
	 */
	public static void removeSelectedIndex(Integer index) {
		mSelectList.remove(index);
	}

	/**
	 * Uses the pressedIndex stored by the last ACTION_DOWN and resets it to -1 afterwards, so a
	 * repeat call without a new press reports nothing. Cells past mCount on a short page are
	 * ignored.
	 */
	public void onClick() {
		PrintLog.d("SearchWork---DetailDirBtnView", "click "
				+ (pressedIndex + mStartIndex));

		final OnClickListener listener = mListener;
		final int pressedIndex = this.pressedIndex;
		final int mCount = this.mCount;

		if (pressedIndex >= 0 && pressedIndex < mCount) {
			final int flag = DetailDirBtnView.flag;
			final int index = pressedIndex + this.mStartIndex;
			if ((flag & FLAG_PLAY) != 0) {
				if (listener != null) {
					listener.onPlay(index);
				}
			} else {
				// 下载
				if (listener != null)
					listener.down(index, selectedDrawable);
				invalidate();
			}
		}
		this.pressedIndex = -1;
	}

	OnClickListener mListener;

	public void setListener(OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * The count is clamped to one page, columns times rows: 20 normally, or 12 once init has
	 * switched to 3 columns by 4 rows on screens at most 480 px wide.
	 */
	public void setCount(int startIndex, int count) {
		mStartIndex = startIndex;
		mCount = count > columnCount * rowCount ? columnCount * rowCount
				: count;
	}

	public DetailDirBtnView(Context context) {
		super(context);
		init();
	}

	public DetailDirBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailDirBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		normalDrawable = getBGDrawable(getContext());
		pressedDrawable = getBGBDrawable(getContext());
		mDrawableBgDis = getBGDisDrawable(getContext());
		selectedDrawable = getBGSelDrawable(getContext());

		// 根据不同的分辨率开始计算不同的按钮的大小的问题
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		int textSize = (int) ((float) 15 * dm.density);

		// Sizes are static, so the density at the last construction decides them for all
		// instances. For example, density 2 gives 140 by 60 px cells, 10 px start offsets, and
		// gaps of 10 px across and 14 px down.
		itemWidth = (int) ((float) 70 * dm.density);
		itemHeight = (int) ((float) 30 * dm.density);
		startX = (int) ((float) 5 * dm.density);
		startY = (int) (5 * dm.density);
		horizontalGap = (int) ((float) 5 * dm.density);
		verticalGap = (int) (7 * dm.density);

		// The grid size is static and only changed here, so once it is set to 3 by 4 it stays for
		// every later view.
		if (dm.widthPixels <= 480) {
			columnCount = 3;
			rowCount = 4;
		}

		Paint p = new Paint();
		p.setTextSize(textSize);
		p.setColor(Color.BLACK);
		p.setTextAlign(Align.CENTER);
		p.setAntiAlias(true);
		textPaint = p;

		setOnClickListener(new SearchWorkDetailDirClickListener(this));
	}

	/**
	 * 文字在屏幕中显示的画笔
	 */
	Paint textPaint;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 只有至少有一个的时候我们才会处理
		boolean isConsume = true;

		// Returning here consumes the event without passing it to View.onTouchEvent, as do the
		// miss cases below, so those touches skip the base click handling.
		if (mCount <= 0)// 一个页面都没有，就没有必要做操作了
			return isConsume;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int index = -1;
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			int offsetX = x - startX;
			int offsetY = y - startY;

			if (offsetX <= 0 || offsetY <= 0)
				return isConsume;

			// The position within each column period (cell width plus gap) must fall strictly
			// inside the cell, so touches on gaps or borders are ignored.
			if ((offsetX % (itemWidth + horizontalGap)) <= 0
					|| (offsetX % (itemWidth + horizontalGap)) >= itemWidth)
				return isConsume;

			int columnIndex = offsetX / (itemWidth + horizontalGap) + 1;
			if (columnIndex <= 0 || columnIndex > columnCount)
				return isConsume;

			if ((offsetY % (itemHeight + verticalGap)) > 0
					&& (offsetY % (itemHeight + verticalGap)) < itemHeight)
				index = offsetY / (itemHeight + verticalGap) + 1;

			if (index <= 0)
				return isConsume;

			// Row and column are 1-based here. Example at density 2: x 165 gives offsetX 155 and
			// 155 % 150 = 5, so column 2; y 100 gives offsetY 90 and 90 % 74 = 16, so row 2; index
			// = (2 - 1) * 4 + 2 - 1 = 5.
			index = (index - 1) * columnCount + columnIndex - 1;

			pressedIndex = index;
			index += mStartIndex;
			// Only in-range absolute indexes are highlighted, but pressedIndex is stored either
			// way and onClick checks it against mCount.
			if (index >= 0 && index < DetailDirBtnView.mDrawableDict.length) {
				highlightIndex = index;
				invalidate();
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			highlightIndex = -1;
			invalidate();
			break;
		}

		isConsume = super.onTouchEvent(event);

		return isConsume;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = startX;
		int y = startY;
		final int itemWidth = DetailDirBtnView.itemWidth;
		final int itemHeight = DetailDirBtnView.itemHeight;
		final int horizontalGap = DetailDirBtnView.horizontalGap;
		final int verticalGap = DetailDirBtnView.verticalGap;

		final Drawable[] images = DetailDirBtnView.mDrawableDict;

		Drawable d = null;

		Rect rect = new Rect(x, y, x + itemWidth, y + itemHeight);

		// 文字显示的问题，需要居中显示
		final Paint tp = textPaint;
		StringBuilder indexString = null;

		// image_index is one past the last index to draw; the loop returns once mCount cells are
		// drawn, leaving later grid positions blank.
		int image_index = mStartIndex + mCount;
		int image_start_index = mStartIndex;
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				// 绘制完成，就推出
				if (image_start_index > image_index - 1)
					return;

				if (flag == FLAG_DOWNLOAD)
					d = images[image_start_index] == null ? normalDrawable
							: images[image_start_index];
				else if (flag == FLAG_PLAY) {
					if (highlightIndex == image_start_index)
						d = pressedDrawable;
					else
						d = normalDrawable;
				}

				d.setBounds(rect);
				d.draw(canvas);

				indexString = new StringBuilder();
				indexString.append("第").append(image_start_index + 1);
				// 类型 1 显示“话”，其余显示“集”
				if (((SearchWork) getContext()).getCurProduct().getCtype() == 1)
					indexString.append("话");
				else
					indexString.append("集");

				// The text is centered horizontally, with its baseline a fixed 8 px below the
				// cell's middle.
				canvas.drawText(indexString.toString(), rect.centerX(),
						rect.centerY() + 8, tp);
				rect.offset(itemWidth + horizontalGap, 0);
				image_start_index++;
			}
			rect.offsetTo(x, rect.top + verticalGap + itemHeight);
		}
	}
}
