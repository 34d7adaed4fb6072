/*
 * Draws a grid of numbered episode buttons, at most five rows of columnCount each, covering
 * indices startIndex through startIndex + itemCount - 1. ACTION_DOWN maps a touch to pressedIndex
 * and focusIndex. onClick then acts on pressedIndex according to the static flag: in play mode it
 * passes the absolute index to the listener, and in download mode it toggles that index between
 * selected and unselected. Selection state lives in the static mDrawableDict and mSelectList,
 * which every instance shares. mDrawableDict must be assigned before drawing or touching, and
 * onDraw needs a LovedActivity context.
 */
package com.mivozo.mm2u.views.lovework;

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
import com.mivozo.mm2u.acts.LovedActivity;
import com.mivozo.mm2u.net.model.Product;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.LoveWorkDetailDirClickListener;

public class DetailDirBtnView extends View {

	public interface OnClickListener {
		void onPlay(int index);
	}

	/**
	 * Bit values. onClick tests FLAG_PLAY as a bit, while onDraw compares the whole flag.
	 */
	public static final int FLAG_PLAY = 0x01;
	public static final int FLAG_DOWNLOAD = 0x02;
	private final String logTag = "lovework---DetailDirBtnView";
	/**
	 * Per-episode state by absolute index. Null means unselected, and the selected or disabled
	 * drawable marks that state. Entries are compared by identity.
	 */
	public static Drawable[] mDrawableDict = null;
	
	static int flag = FLAG_PLAY;
	private static int columnCount = 3;

	private static WeakReference<Drawable> bgDrawableRef;
	private static WeakReference<Drawable> bgBDrawableRef;
	private static WeakReference<Drawable> bgDisDrawableRef;
	private static WeakReference<Drawable> bgSelDrawableRef;

	/**
	 * Absolute indices currently selected in download mode.
	 */
	public static ArrayList<Integer> mSelectList = new ArrayList<Integer>();

	public static void setFlag(int flag) {
		DetailDirBtnView.flag = flag;
	}

	/**
	 * Marks the given absolute indices disabled and skips any outside mDrawableDict.
	 */
	public static void setDiable(int[] indexs, Context context) {
		int len = mDrawableDict.length;
		for (int i : indexs) {
			if (i>=0&&i<len) {
				mDrawableDict[i] = getBGDisDrawable(context);
			}
		}
	}

	/**
	 * Turns every selected entry into a disabled one and empties the selection, so those indices
	 * ignore later clicks.
	 */
	public static void changeSelectDrawable(Context context) {

		for (int i : mSelectList) {
			mDrawableDict[i] = getBGDisDrawable(context);
		}

		mSelectList.clear();
	}

	/**
	 * Each of these getters returns the cached drawable while its weak reference still holds it.
	 * Otherwise it loads the drawable again and caches the new one.
	 */
	public static Drawable getBGDrawable(Context context) {
		Drawable bgDrawable = null;
		if (bgDrawableRef == null || bgDrawableRef.get() == null) {
			bgDrawable = context.getResources().getDrawable(R.drawable.bt_big_bg);
			bgDrawableRef = new WeakReference<Drawable>(bgDrawable);
		} else {
			bgDrawable = bgDrawableRef.get();
		}
		return bgDrawable;
	}

	public static Drawable getBGBDrawable(Context context) {
		Drawable bgDrawable = null;
		if (bgBDrawableRef == null || bgBDrawableRef.get() == null) {
			bgDrawable = context.getResources().getDrawable(R.drawable.bt_big_bg_b);
			bgBDrawableRef = new WeakReference<Drawable>(bgDrawable);
		} else {
			bgDrawable = bgBDrawableRef.get();
		}
		return bgDrawable;
	}

	public static Drawable getBGDisDrawable(Context context) {
		Drawable bgDrawable = null;
		if (bgDisDrawableRef == null || bgDisDrawableRef.get() == null) {
			bgDrawable = context.getResources().getDrawable(R.drawable.bt_big_bg_disable);
			bgDisDrawableRef = new WeakReference<Drawable>(bgDrawable);
		} else {
			bgDrawable = bgDisDrawableRef.get();
		}
		return bgDrawable;
	}

	public static Drawable getBGSelDrawable(Context context) {
		Drawable bgDrawable = null;
		if (bgSelDrawableRef == null || bgSelDrawableRef.get() == null) {
			bgDrawable = context.getResources().getDrawable(R.drawable.bt_big_bg_selected);
			bgSelDrawableRef = new WeakReference<Drawable>(bgDrawable);
		} else {
			bgDrawable = bgSelDrawableRef.get();
		}
		return bgDrawable;
	}

	/**
	 * These are static, so initView overwrites them with density-scaled pixels for all instances.
	 */
	private static int marginLeft = 10;
	private static int marginTop = 10;
	private static int horizontalGap = 10;
	private static int verticalGap = 15;
	private static int itemWidth = 130;
	private static int itemHeight = 60;

	Drawable bgDrawable;
	Drawable highlightDrawable;
	Drawable disableDrawable;
	Drawable selectDrawable;

	Paint textPaint;

	private Product product;

	public DetailDirBtnView(Context context) {
		super(context);
		initView();
	}

	public DetailDirBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DetailDirBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DetailDirBtnView(Context context, Product product) {
		super(context);
		this.product = product;
		initView();
	}

	private void initView() {
		bgDrawable = getBGDrawable(getContext());
		highlightDrawable = getBGBDrawable(getContext());
		disableDrawable = getBGDisDrawable(getContext());
		selectDrawable = getBGSelDrawable(getContext());

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		int textSize = (int) (15 * metrics.density);
		itemWidth = (int) (70 * metrics.density);
		itemHeight = (int) (30 * metrics.density);
		marginLeft = (int) (5 * metrics.density);
		marginTop = (int) (5 * metrics.density);
		horizontalGap = (int) (5 * metrics.density);
		verticalGap = (int) (7 * metrics.density);
		// Screens at most 480 px wide drop to two columns. The field is static and is not set back
		// to 3 anywhere in this class.
		if (metrics.widthPixels <= 480) {
			DetailDirBtnView.columnCount = 2;
		}
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		textPaint = paint;
		setOnClickListener(new LoveWorkDetailDirClickListener(this));
	}

	public void addSelectedIndex(Integer index) {
		mSelectList.add(index);
	}

	/**
	 * Passing a boxed Integer makes ArrayList.remove(Object) remove that value, not the element at
	 * that position.
	 */
	public void removeSelectedIndex(Integer index) {
		mSelectList.remove(index);
	}

	/**
	 * Acts on pressedIndex from the last ACTION_DOWN, then resets it to -1 so a stale press is not
	 * reused.
	 */
	public void onClick() {
		PrintLog.d(logTag, "click " + (pressedIndex + startIndex));
		OnClickListener listener = this.listener;
		int index = this.pressedIndex;
		int count = itemCount;
		if (index >= 0 && index < count) {
			int flag = DetailDirBtnView.flag;
			int sx=index + startIndex;
			if ((flag & FLAG_PLAY) != 0) {
				if (listener != null) {
					listener.onPlay(sx);
				}
			} else if (mDrawableDict[sx] == disableDrawable) {
				PrintLog.d(logTag,  "unenble~~~~~~~~");
			} else {
				// An empty entry becomes selected. Any other entry that reaches here is cleared.
				if (mDrawableDict[sx] == null) {
					PrintLog.d(logTag,  "add~~~~~~~~" + sx);
					addSelectedIndex(sx);
					mDrawableDict[sx] = selectDrawable;
				} else {
					PrintLog.d(logTag,  "remove~~~~~~~~" + sx);
					removeSelectedIndex(sx);
					mDrawableDict[sx] = null;
				}
				invalidate();
			}
		}
		pressedIndex = -1;
	}

	OnClickListener listener;

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

	int itemCount;
	int startIndex;

	public void setCount(int startIndex, int itemCount) {
		this.startIndex = startIndex;
		// Caps the count at what five rows can show: 15 with three columns, 10 with two.
		this.itemCount = itemCount > columnCount * 5 ? columnCount * 5
				: itemCount;
	}

	int pressedIndex = -1;
	int focusIndex = -1;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemCount > 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Hit-test example at density 2 (items 140x60, gaps 10 and 14, margins 10): a
				// touch at (170, 90) becomes (160, 80). 160 % 150 = 10 falls inside an item, so
				// col = 2. 80 % 74 = 6, so row = 2. pressedIndex = 3 + 2 - 1 = 4. Touches on a gap
				// or an exact edge fail these checks.
				x -= marginLeft;
				y -= marginTop;
				if (x > 0 && y > 0) {
					int m = x % (itemWidth + horizontalGap);
					if (m > 0 && m < itemWidth) {
						int col = x / (itemWidth + horizontalGap) + 1;
						if (col > 0 && col <= columnCount) {
							int row = y % (itemHeight + verticalGap);
							if (row > 0 && row < itemHeight) {
								row = y / (itemHeight + verticalGap) + 1;
							} else {
								row = -1;
							}
							if (row > 0) {
								pressedIndex = (row - 1) * columnCount + col - 1;
								int sy=pressedIndex + startIndex;
								// Only an in-range entry gets the press highlight. pressedIndex
								// stays set either way.
								if (sy>=0&&sy<mDrawableDict.length) {
									focusIndex = sy;
									invalidate();
								}
								// Goes on to super.onTouchEvent so the view's normal click
								// handling proceeds.
								break;
							}
						}
					}
				}
				// a press outside any item is consumed without further handling
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing or cancelling clears the highlight. pressedIndex is kept for onClick.
				focusIndex = -1;
				invalidate();
				break;
			default:
				break;
			}
			return super.onTouchEvent(event);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = marginLeft;
		int top = marginTop;
		int itemWidth = DetailDirBtnView.itemWidth;
		int itemHeight = DetailDirBtnView.itemHeight;
		int horizontalGap = DetailDirBtnView.horizontalGap;
		int verticalGap = DetailDirBtnView.verticalGap;
		Drawable[] drawableDict = mDrawableDict;
		Drawable bgDraw = bgDrawable;
		// rr walks the grid: it shifts right after each item, then returns to the left margin one
		// row down.
		Rect rr = new Rect(left, top, left + itemWidth, top + itemHeight);
		Paint paint = textPaint;
		Drawable drawable = null;
		int count = startIndex + itemCount;
		int index = startIndex;
		outer: for (int loop = 0; loop < 5; loop++) {
			for (int i = 0; i < columnCount; i++) {
				if (index > count - 1) {
					break outer;
				}
				// Download mode draws each entry's stored state, or the plain background when the
				// entry is null. Play mode highlights only the pressed item.
				if (flag == FLAG_DOWNLOAD) {
					drawable = drawableDict[index] == null ? bgDraw : drawableDict[index];
				} else if (flag == FLAG_PLAY) {
					drawable = (focusIndex == (index)) ? highlightDrawable : bgDraw;
				}
				drawable.setBounds(rr);
				drawable.draw(canvas);
				// The label is the 1-based episode number plus a suffix chosen by the product
				// type: 话 when the type is 1, 集 otherwise.
				String text = "第" + (index + 1);
				LovedActivity lovedActivity = ((LovedActivity) getContext());
				// Prefers the activity's current product and falls back to the one passed to the
				// constructor.
				int type = lovedActivity.getCurProduct()==null?product.getCtype():lovedActivity.getCurProduct().getCtype();
				if (type == 1) {
					text += "话";
				} else {
					text += "集";
				}
				// The baseline is 8 px below the item center and is not scaled by density.
				canvas.drawText(text, rr.centerX(), rr.centerY() + 8, paint);
				index++;
				rr.offset(itemWidth + horizontalGap, 0);
			}
			rr.offsetTo(left, rr.top + verticalGap + itemHeight);
		}
	}
}
