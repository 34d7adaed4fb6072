/*
 * Shows a still image that can be placed in view or one height outside it, then slid away with a
 * Scroller animation. A hide call records which slide runs in state and starts the scroller;
 * computeScroll applies each step and reports the end through the listener. recycleImage frees the
 * bitmap that was last set.
 */
package com.mivozo.mm2u.views.searchwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Scroller;

public class FakeView extends ImageView {
    /**
     * Values for state; 0 means no slide is pending.
     */
    public static final int STATE_SCROLLING_IN = 1;
    public static final int STATE_SCROLLING_OUT = 1 << 1;
    private Scroller scroller;
    protected int state;
    Bitmap image;

    public interface OnScrollingOverListener {
        void onScrollIngInOver();
        void onScrollIngOutOver();
    }

    private OnScrollingOverListener scrollListener;

    public FakeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
    }

    public FakeView(Context context) {
        super(context);

        scroller = new Scroller(context);
    }

    public void setOnScrollingOverListener(OnScrollingOverListener l) {
        scrollListener = l;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the view scrolls and asks for another frame. Afterwards, state
        // picks the callback. state is then cleared to 0, so the callback fires once per slide. The
        // initial state 0 triggers none.
        boolean flag = scroller.computeScrollOffset();
        if (flag) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            OnScrollingOverListener l = scrollListener;
            final int finished = state;
            state = 0;
            if (finished == STATE_SCROLLING_IN && l != null)
                l.onScrollIngInOver();
            else if (finished == STATE_SCROLLING_OUT && l != null)
                l.onScrollIngOutOver();
        }
    }

    /**
     * 类似于静止的图片，没有动画效果
     */
    public void showFakeInInner() {
        int y = 0;
        scrollTo(0, y);

        setVisibility(VISIBLE);

        invalidate();
    }

    /**
     * 把图片移到可见区域之外并显示，没有动画效果
     */
    public void showFakeInOuter() {
        int y = - getHeight();
        scrollTo(0, y);

        setVisibility(VISIBLE);

        invalidate();
    }

    /**
     * 从当前位置向上滚动一个高度，结束后回调 onScrollIngInOver
     */
    public void hideWidthScrollingIn() {
        final Scroller scroller = this.scroller;
        if (scroller != null) {
            state = STATE_SCROLLING_IN;
            // Scrolls from the current offset by one view height over 500 ms, so the content ends
            // one height further up from wherever it started.
            scroller.startScroll(0, getScrollY(), 0, getHeight(), 500);
            invalidate();
        }
    }

    // 从顶部向下滚动一个高度，结束后回调 onScrollIngOutOver
    public void hideWidthScrollingOut() {
        final Scroller scroller = this.scroller;
        if (scroller != null) {
            state = STATE_SCROLLING_OUT;
            // Always starts at offset 0, whatever the current position, and ends at minus one
            // height over 800 ms.
            scroller.startScroll(0, 0, 0, -getHeight(), 800);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Keeping the reference lets recycleImage find the bitmap; passing null clears it too, so
        // a second recycleImage call does nothing.
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void recycleImage() {
        if (image != null) {
            Bitmap bm = image;
            // The view drops the bitmap before it is recycled, so it is not asked to draw a
            // recycled bitmap.
            setImageBitmap(null);
            bm.recycle();
        }
    }
}
