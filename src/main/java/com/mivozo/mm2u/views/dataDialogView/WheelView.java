/*
 * Draws adapter items around currentItem, shifted by scrollingOffset pixels, and scrolls them by
 * touch through a GestureDetector. The public static methods with one-letter names expose and
 * change this private state, the Scroller and the Handler to other classes. Listeners hear when a
 * scroll starts and ends.
 */
package com.mivozo.mm2u.views.dataDialogView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelGestureListener;
import unnamed.WheelScrollHandler;

/**
 * 滚轮选择器：画出当前项及上下相邻项，拖动或甩动滚动，停下后对齐到最近一项。
 */
public class WheelView extends View {
	/**
	 * onMeasure asks for five rows. onDraw paints i from -3 to 3, one extra row on each side, so
	 * rows partly scrolled into view are drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/** 是否循环 */
	public boolean a;
	private WheelAdapter adapter;
	private int currentItem, scrollingOffset, lastScrollY;
	private boolean scrollingPerformed;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector detector;
	private final Handler handler = new WheelScrollHandler(this);
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new WheelGestureListener(this));
		detector.setIsLongpressEnabled(false);
		paint.setTextAlign(Paint.Align.CENTER);
		// 18 sp in pixels; at scaledDensity 2 this is 36 px text and, through f, 72 px rows.
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range indexes and calls before setAdapter are ignored; the offset resets so the
		// item sits centred.
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			currentItem = index;
			scrollingOffset = 0;
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		a = cyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public static boolean a(WheelView wheel) {
		return wheel.scrollingPerformed;
	}

	public static Scroller b(WheelView wheel) {
		return wheel.scroller;
	}

	public static void b(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	/** 清除滚动消息 */
	public static void c(WheelView wheel) {
		wheel.handler.removeMessages(0);
		wheel.handler.removeMessages(1);
	}

	/** 开始滚动 */
	public static void d(WheelView wheel) {
		// Listeners get onScrollingStarted once per scroll, until a() clears the flag.
		if (!wheel.scrollingPerformed) {
			wheel.scrollingPerformed = true;
			for (OnWheelScrollListener l : wheel.scrollingListeners)
				l.onScrollingStarted(wheel);
		}
	}

	public static int e(WheelView wheel) {
		return wheel.currentItem;
	}

	/** 每项的高度 */
	public static int f(WheelView wheel) {
		return (int) (wheel.paint.getTextSize() * 2);
	}

	public static int g(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static WheelAdapter h(WheelView wheel) {
		return wheel.adapter;
	}

	public static int i(WheelView wheel) {
		return wheel.lastScrollY;
	}

	/** 甩动后逐步滚动（消息 0） */
	public static void j(WheelView wheel) {
		c(wheel);
		wheel.handler.sendEmptyMessage(0);
	}

	public static Handler k(WheelView wheel) {
		return wheel.handler;
	}

	/** 滚动 delta 像素，越过半项以上时当前项随之改变 */
	public static void a(WheelView wheel, int delta) {
		int n = wheel.adapter.getItemsCount(), h = f(wheel);
		wheel.scrollingOffset += delta;
		// Example with 72 px rows and currentItem 5: delta 150 gives offset 150, count 2, item 3
		// and offset 6. Integer division truncates toward zero, so a negative offset moves to a
		// later item.
		int count = wheel.scrollingOffset / h, pos = wheel.currentItem - count;
		if (wheel.a) {
			// Non-negative modulo: with n 10, pos -2 wraps to 8.
			pos = (pos % n + n) % n;
		} else if (pos < 0) {
			// Clamped at the first item, count is only the rows really moved, so the rest of the
			// offset is kept.
			count = wheel.currentItem;
			pos = 0;
		} else if (pos >= n) {
			// Past the last item count is negative or zero, and the subtraction likewise keeps the
			// leftover offset.
			count = wheel.currentItem - n + 1;
			pos = n - 1;
		}
		wheel.currentItem = pos;
		wheel.scrollingOffset -= count * h;
		wheel.invalidate();
	}

	/** 对齐到最近一项（消息 1），已对齐则结束滚动 */
	public static void l(WheelView wheel) {
		wheel.lastScrollY = 0;
		int h = f(wheel), offset = wheel.scrollingOffset;
		// A neighbour is a snap target only if one exists on the side the offset points to, or
		// always when cyclic. Example with 72 px rows and a previous item: offset 40 exceeds 36
		// and becomes -32, and the Scroller runs -32 px over 300 ms. An offset within 1 px ends
		// the scroll.
		boolean canMove = wheel.a || (offset > 0 ? wheel.currentItem > 0 : wheel.currentItem < wheel.adapter.getItemsCount() - 1);
		if (canMove && Math.abs(offset) > h / 2)
			offset += offset > 0 ? -h : h;
		if (Math.abs(offset) > 1) {
			wheel.scroller.startScroll(0, 0, 0, offset, 300);
			c(wheel);
			wheel.handler.sendEmptyMessage(1);
		} else {
			wheel.a();
		}
	}

	/** 结束滚动并通知监听器 */
	public void a() {
		if (scrollingPerformed) {
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingFinished(this);
			scrollingPerformed = false;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An ACTION_UP the detector does not consume starts the snap; returning true keeps the
		// gesture's later events coming here.
		if (adapter != null && !detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			l(this);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(VISIBLE_ITEMS * f(this), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int n = adapter.getItemsCount(), h = f(this), mid = getHeight() / 2;
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, mid - h / 2, getWidth(), mid - h / 2, paint);
		canvas.drawLine(0, mid + h / 2, getWidth(), mid + h / 2, paint);
		// ascent is negative, so subtracting half of descent+ascent centres the text line
		// vertically on mid plus the offset.
		float baseline = mid + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(a ? ((currentItem + i) % n + n) % n : currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2, baseline + i * h, paint);
			}
		}
	}
}
