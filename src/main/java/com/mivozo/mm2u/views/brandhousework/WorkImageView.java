/*
 * Draws a work tile as an ImageButton: a cover bitmap inset from the edges, a name on the left and
 * a number on the right along the bottom strip, an optional badge in the top-right corner and an
 * optional mark in the centre. Callers set the data through the setters, and onDraw reads those
 * fields on every draw. Badge and centre bitmaps are decoded from resources and shared by all
 * instances through static weak references. The cover rectangle is cached and cleared by
 * onSizeChanged so the next draw recomputes it.
 */
package com.mivozo.mm2u.views.brandhousework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

import com.mivozo.mm2u.R;

import java.lang.ref.WeakReference;

public class WorkImageView extends ImageButton {

    /**
     * Codes for setCornerMark; any other value leaves the view with no badge.
     */
    public static final int CORNER_HOT = 1;
    public static final int CORNER_NEW = 2;
    public static final int CORNER_ORDER = 3;

    /**
     * Shared by every instance and held weakly so the bitmaps can be collected; the setters decode
     * again whenever get() returns null.
     */
    public static WeakReference<Bitmap> BITMAP_CORNER_HOT;
    public static WeakReference<Bitmap> BITMAP_CORNER_NEW;
    public static WeakReference<Bitmap> BITMAP_CORNER_ORDER;
    public static WeakReference<Bitmap> BITMAP_CENTER_PLAY;

    /**
     * Static pixel sizes: every constructor overwrites them from the display density, so all
     * instances use the last values computed, e.g. density 2 gives 30 for the name and 22 for the
     * number.
     */
    private static int nameTextSize = 35;
    private static int numTextSize = 23;

    private static int nameMarginStart = 15;
    private static int numMarginEnd = 15;
    private static int bottomMargin = 25;

    /**
     * cornerRect and centerRect are rebuilt on each draw, while coverRect stays cached until the
     * size changes.
     */
    private Rect cornerRect = new Rect();
    private Rect centerRect = new Rect();
    private Rect coverRect = new Rect();

    String name, num;

    Paint namePaint, numPaint;


    Bitmap coverImage, cornerMark, centerMark;

    /**
     * The call chain runs the three-argument constructor first, then the two-argument one, then
     * this body, so these paints replace the ones just created and numMarginEnd ends at 7dp, not
     * 7.5dp.
     */
    public WorkImageView(Context context) {
        this(context, null);
        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setStyle(Paint.Style.STROKE);
        namePaint.setStrokeWidth(2);
        namePaint.setColor(Color.DKGRAY);

        numPaint = new Paint();
        numPaint.setAntiAlias(true);
        numPaint.setStyle(Paint.Style.STROKE);
        numPaint.setStrokeWidth(2);
        numPaint.setColor(Color.GRAY);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        nameTextSize = (int) (15 * dm.density);
        numTextSize = (int) (11 * dm.density);
        numMarginEnd = (int) (7 * dm.density);
        bottomMargin = (int) (7.5 * dm.density);
    }

    public WorkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setStyle(Paint.Style.STROKE);
        namePaint.setColor(Color.DKGRAY);

        numPaint = new Paint();
        numPaint.setAntiAlias(true);
        numPaint.setStyle(Paint.Style.STROKE);
        numPaint.setColor(Color.GRAY);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        nameTextSize = (int) (15 * dm.density);
        numTextSize = (int) (11 * dm.density);
        nameMarginStart = (int) (7.5 * dm.density);
        numMarginEnd = (int) (7.5 * dm.density);
        bottomMargin = (int) (7.5 * dm.density);
    }

    public WorkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        nameTextSize = (int) (15 * dm.density);
        numTextSize = (int) (11 * dm.density);
        nameMarginStart = (int) (7.5 * dm.density);
        numMarginEnd = (int) (7.5 * dm.density);
        bottomMargin = (int) (7.5 * dm.density);

    }

    /**
     * Nulls become empty strings because onDraw measures and draws both values directly; call this
     * before the first draw.
     */
    public void setNameAndNum(String name, String num) {
        if (name == null)
            name = "";
        if (num == null)
            num = "";
        this.name = name;
        this.num = num;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap cover = this.coverImage;
        Rect rect = this.coverRect;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(cover != null) {
            // The cover area is set on the first draw with a cover after each size change.
            if (rect.isEmpty()) {
                // The bottom 17dp is left for the text, then the area is inset 7.5dp on each side;
                // at 200x240 px and density 2 this gives 0,0,200,206, then 15,15,185,191.
                rect.set(0, 0, getWidth(), getHeight() - (int)(17 * dm.density));
                rect.inset((int) (7.5 * dm.density), (int)(7.5 * dm.density));
            }

            canvas.drawBitmap(cover, null, rect, null);
        }

        String name = this.name;
        Paint mPaint = this.namePaint;
        Paint numPaint = this.numPaint;
        mPaint.setTextSize(nameTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float lenth = mPaint.measureText(name + num);
        // Shorten the name with an ellipsis when name and number don't fit the width
        float ell = lenth - (getWidth() - 2 * nameMarginStart);
        if(ell > 0) {
            // The excess width divided by the text size estimates how many characters to drop,
            // plus one: excess 50 at size 30 drops 2 characters from the end of the name. If that
            // would leave none, the first character is kept, or none if the name is empty. The
            // number is measured but never shortened.
            int cnt = (int) ell / nameTextSize + 1;
            int start = name.length() - cnt;
            name =  name.substring(0, start > 0 ? start : Math.min(1, name.length())) + "...";
        }

        // Both texts share the baseline bottomMargin above the bottom edge; the number is
        // right-aligned, so its x is its right end.
        canvas.drawText(name, nameMarginStart, getHeight() - bottomMargin, mPaint);

        numPaint.setTextSize(numTextSize);
        numPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(num, getWidth() - numMarginEnd, getHeight() - bottomMargin, numPaint);

        if(cornerMark != null) {
            // The badge keeps its natural size, flush with the top-right corner, and is drawn
            // after the cover and text so it lies on top.
            cornerRect.set(getWidth() - cornerMark.getWidth(), 0, getWidth(), cornerMark.getHeight());
            canvas.drawBitmap(cornerMark, null, cornerRect, null);
        }

        if(centerMark != null) {
            // The mark is centred at its natural size; integer division can shift it half a pixel.
            int left = (getWidth() / 2 - centerMark.getWidth() / 2);
            int top = (getHeight() / 2 - centerMark.getHeight() / 2);

            centerRect.set(left, top
                    , left + centerMark.getWidth(), top + centerMark.getHeight());
            canvas.drawBitmap(centerMark, null, centerRect, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An empty rectangle makes the next draw with a cover recompute the cover area for the new
        // size.
        coverRect.setEmpty();
    }

    public void setCoverImage(Bitmap image) {
        this.coverImage = image;
    }

    /**
     * Each case reuses the shared bitmap if it is still alive, otherwise decodes the drawable and
     * stores a new weak reference.
     */
    public void setCornerMark(int corner) {
        Bitmap mark = null;
        switch(corner) {
        case CORNER_HOT:
            if(BITMAP_CORNER_HOT == null || BITMAP_CORNER_HOT.get() == null) {
                mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mm_corner_hot);
                BITMAP_CORNER_HOT = new WeakReference<>(mark);
            } else {
                mark = BITMAP_CORNER_HOT.get();
            }
            break;
        case CORNER_NEW:
            if(BITMAP_CORNER_NEW == null || BITMAP_CORNER_NEW.get() == null) {
                mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mm_corner_new);
                BITMAP_CORNER_NEW = new WeakReference<>(mark);
            } else {
                mark = BITMAP_CORNER_NEW.get();
            }
            break;
        case CORNER_ORDER:
            if(BITMAP_CORNER_ORDER == null || BITMAP_CORNER_ORDER.get() == null) {
                mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mm_corner_order);
                BITMAP_CORNER_ORDER = new WeakReference<>(mark);
            } else {
                mark = BITMAP_CORNER_ORDER.get();
            }
            break;
        }
        // An unknown code yields null, which removes the badge.
        if(mark == null)
            cornerRect.setEmpty();
        cornerMark = mark;
    }

    /**
     * Passing false removes the centre mark.
     */
    public void setCenterMark(boolean isPlay) {
        Bitmap mark = null;
        if(isPlay) {
            if(BITMAP_CENTER_PLAY == null || BITMAP_CENTER_PLAY.get() == null) {
                mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mm_center_play);
                BITMAP_CENTER_PLAY = new WeakReference<>(mark);
            } else {
                mark = BITMAP_CENTER_PLAY.get();
            }
        }

        centerMark = mark;
    }
}
