/*
 * Draws a work tile: a cover bitmap inset within the area above a text strip, a left-aligned title
 * and a right-aligned count on one baseline near the bottom, an optional badge at the top-right
 * and an optional play mark in the middle. Callers store data through setCoverImage,
 * setNameAndNum, setCornerMark and setCenterMark, and onDraw reads it on the next draw. Badge
 * bitmaps are decoded from resources and shared across instances through static weak references,
 * while each view keeps a strong reference to the one it shows. Text sizes and paddings are
 * static, so every instance uses the values computed by the most recently constructed view.
 */
package com.mivozo.mm2u.views.searchwork;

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
     * Values recognised by setCornerMark; any other value clears the badge.
     */
    public static final int CORNER_HOT = 1;
    public static final int CORNER_NEW = 1 << 1;
    public static final int CORNER_ORDER = 3;
    /**
     * Shared decoded badges, reused while some view still holds the bitmap and decoded again once
     * it has been collected.
     */
    public static WeakReference<Bitmap> BITMAP_CORNER_HOT;
    public static WeakReference<Bitmap> BITMAP_CORNER_NEW;
    public static WeakReference<Bitmap> BITMAP_CORNER_ORDER;

    public static WeakReference<Bitmap> BITMAP_CENTER_PLAY;
    /**
     * Static, so each constructor overwrites these sizes for every instance; the initial numbers
     * apply only until the first view is built.
     */
    private static int titleTextSize = 35;
    private static int infoTextSize = 23;
    private static int horizontalPadding = 15;
    private static int rightPadding = 15;
    private static int bottomPadding = 15;
    Paint titlePaint;

    Paint infoPaint;

    Bitmap coverImage;

    Bitmap cornerBitmap;

    Bitmap centerBitmap;

    String name;

    String num;

    /**
     * Reused by every onDraw so no rectangle is allocated per frame.
     */
    private Rect cornerRect = new Rect();

    private Rect centerRect = new Rect();

    private Rect coverRect = new Rect();

    /**
     * Runs the two-argument constructor first, then replaces its paints with ones that also have a
     * 2px stroke width.
     */
    public WorkImageView(Context context) {
        this(context, null);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.STROKE);
        titlePaint.setStrokeWidth(2f);
        titlePaint.setColor(Color.DKGRAY);

        infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setStyle(Paint.Style.STROKE);
        infoPaint.setStrokeWidth(2f);
        infoPaint.setColor(Color.GRAY);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        titleTextSize = (int) (16.0F * dm.density);
        infoTextSize = (int) (12.0F * dm.density);
        horizontalPadding = (int) (dm.density * 7.5);
        rightPadding = (int) (dm.density * 7.5);
        bottomPadding = (int) (dm.density * 7.5);
    }

    public WorkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.STROKE);
        titlePaint.setColor(Color.DKGRAY);

        infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setStyle(Paint.Style.STROKE);
        infoPaint.setColor(Color.GRAY);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        titleTextSize = (int) (16.0F * dm.density);
        infoTextSize = (int) (12.0F * dm.density);
        horizontalPadding = (int) (dm.density * 7.5);
        rightPadding = (int) (dm.density * 7.5);
        bottomPadding = (int) (dm.density * 7.5);
    }

    /**
     * Null becomes an empty string so onDraw can measure and concatenate without a check.
     */
    public void setNameAndNum(String name, String num) {
        this.name = name == null ? "" : name;
        this.num = num == null ? "" : num;
    }

    /**
     * Derives sizes from screen density: title 16dp, count 12dp, paddings 7.5dp, each truncated to
     * int. At density 2.0 that gives 32, 24 and 15 px; at 1.5 the paddings become 11.
     */
    public WorkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        titleTextSize = (int) (16.0F * dm.density);
        infoTextSize = (int) (12.0F * dm.density);
        horizontalPadding = (int) (dm.density * 7.5);
        rightPadding = (int) (dm.density * 7.5);
        bottomPadding = (int) (dm.density * 7.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap coverBit = coverImage;
        String name = this.name;
        String num = this.num;
        Paint titlePain = this.titlePaint;
        Paint infoPaint = this.infoPaint;
        Rect rect = coverRect;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (coverBit != null) {
            // The cover rectangle is computed only while it is empty; onSizeChanged empties it.
            if (rect.isEmpty()) {
                // Leaves 17dp at the bottom for the text, then insets 7.5dp on every side. At
                // density 2 with a 300x400 view, (0,0,300,366) becomes (15,15,285,351).
                rect.set(0, 0, getWidth(), getHeight() - (int) (17 * dm.density));
                rect.inset((int) (7.5 * dm.density), (int) (7.5 * dm.density));
            }
            canvas.drawBitmap(coverBit, null, rect, null);
        }
        titlePain.setTextSize(titleTextSize);
        titlePain.setTextAlign(Paint.Align.LEFT);
        // A positive result is how many pixels name plus num overflow the width left between the
        // two side paddings.
        float nameWidth = titlePain.measureText(name + num) - (getWidth() - horizontalPadding * 2);
        if (nameWidth > 0) {
            // shorten the name so that name and num fit into the width
            int rm = (int) nameWidth / titleTextSize + 1;
            rm = name.length() - rm;
            if (rm <= 0)
                rm = Math.min(1, name.length());
            name = name.substring(0, rm) + "...";
        }
        // Title and count share a baseline bottomPadding above the bottom edge; right alignment
        // makes the count end rightPadding from the right edge. Only the name is ever shortened.
        canvas.drawText(name, horizontalPadding, getHeight() - bottomPadding, titlePain);
        infoPaint.setTextSize(infoTextSize);
        infoPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(num, getWidth() - rightPadding, getHeight() - bottomPadding, infoPaint);
        if (cornerBitmap != null) {
            // The badge keeps its own pixel size and sits flush with the top-right corner.
            cornerRect.set(getWidth() - cornerBitmap.getWidth(), 0, getWidth(),
                    cornerBitmap.getHeight());
            canvas.drawBitmap(cornerBitmap, null, cornerRect, null);
        }
        if (centerBitmap != null) {
            // Integer halves centre the mark; odd sizes shift it by at most one pixel toward the
            // top-left.
            int cx = getWidth() / 2 - centerBitmap.getWidth() / 2;
            int cy = getHeight() / 2 - centerBitmap.getHeight() / 2;
            centerRect.set(cx, cy, cx + centerBitmap.getWidth(), cy + centerBitmap.getHeight());
            canvas.drawBitmap(centerBitmap, null, centerRect, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the next onDraw recompute the cover rectangle for the new size.
        coverRect.setEmpty();
    }

    /**
     * Only stores the bitmap; it appears on the next draw of the view.
     */
    public void setCoverImage(Bitmap coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Resolves mark to a badge bitmap, decoding it when its weak cache is empty or collected. Any
     * value other than the three constants leaves targetBit null, which empties cornerRect and
     * hides the badge.
     */
    public void setCornerMark(int mark) {
        Bitmap targetBit = null;
        switch (mark) {
            case CORNER_HOT:
                if (BITMAP_CORNER_HOT == null || BITMAP_CORNER_HOT.get() == null) {
                    targetBit = BitmapFactory.decodeResource(
                            getContext().getResources(),
                            R.drawable.ic_corner_hot);
                    BITMAP_CORNER_HOT = new WeakReference<Bitmap>(targetBit);
                } else
                    targetBit = BITMAP_CORNER_HOT.get();
                break;

            case CORNER_NEW:
                if (BITMAP_CORNER_NEW == null || BITMAP_CORNER_NEW.get() == null) {
                    targetBit = BitmapFactory.decodeResource(
                            getContext().getResources(),
                            R.drawable.ic_corner_new);
                    BITMAP_CORNER_NEW = new WeakReference<Bitmap>(targetBit);
                } else
                    targetBit = BITMAP_CORNER_NEW.get();
                break;
            case CORNER_ORDER:
                if (BITMAP_CORNER_ORDER == null || BITMAP_CORNER_ORDER.get() == null) {
                    targetBit = BitmapFactory.decodeResource(
                            getContext().getResources(),
                            R.drawable.ic_corner_order);
                    BITMAP_CORNER_ORDER = new WeakReference<Bitmap>(targetBit);
                } else
                    targetBit = BITMAP_CORNER_ORDER.get();
                break;
            default:
                break;
        }
        if (targetBit == null) {
            cornerRect.setEmpty();
        }
        cornerBitmap = targetBit;
    }

    /**
     * True shows the shared play bitmap, decoded on first use or after collection; false removes
     * the mark.
     */
    public void setCenterMark(boolean centerMark) {
        Bitmap centerMarkBitmap = null;
        if (centerMark) {
            if (BITMAP_CENTER_PLAY == null || BITMAP_CENTER_PLAY.get() == null) {
                centerMarkBitmap = BitmapFactory.decodeResource(getContext()
                        .getResources(), R.drawable.ic_play);
                BITMAP_CENTER_PLAY = new WeakReference<Bitmap>(centerMarkBitmap);
            } else
                centerMarkBitmap = BITMAP_CENTER_PLAY.get();
        }
        centerBitmap = centerMarkBitmap;
    }
}
