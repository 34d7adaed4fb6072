package com.mivozo.mm2u.views.flowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.mivozo.mm2u.R;

import unnamed.IndicatorFadeTask;

/**
 * One circle per page of its ViewFlow; the active circle follows the flow's scroll position.
 * With fadeOut set (milliseconds), it fades out that long after the last scroll.
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener {
	public final Animation.AnimationListener animationListener = this;
	ViewFlow flow;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius = 4;
	private float activeRadius = 4;
	private float circleSeparation = 12;
	private boolean centered;
	private int fadeOutTime;
	private IndicatorFadeTask fadeTask;
	private Animation animation;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		setPaint(activePaint, a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_activeType, 1));
		setPaint(inactivePaint, a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0));
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, radius);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	public static int a(CircleFlowIndicator indicator) {
		return indicator.fadeOutTime;
	}

	public static void a(CircleFlowIndicator indicator, Animation animation) {
		indicator.animation = animation;
	}

	public static Animation b(CircleFlowIndicator indicator) {
		return indicator.animation;
	}

	// type 0 draws a stroke, 1 a filled circle
	private static void setPaint(Paint paint, int color, int type) {
		paint.setColor(color);
		paint.setStyle(type == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
	}

	private int pageCount() {
		return flow == null || flow.getAdapter() == null ? 0 : flow.getAdapter().getCount();
	}

	// Called by the flow on every scroll and reload.
	void onScrolled() {
		if (fadeOutTime > 0) {
			setVisibility(View.VISIBLE);
			if (fadeTask != null && IndicatorFadeTask.isRunning(fadeTask)) {
				fadeTask.resetCounter();
			} else {
				fadeTask = new IndicatorFadeTask(this, (byte) 0);
				fadeTask.execute();
			}
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float r = Math.max(radius, activeRadius);
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * r + Math.max(0, pageCount() - 1) * circleSeparation) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0)
			return;
		float r = Math.max(radius, activeRadius);
		float left = centered ? (getWidth() - (count - 1) * circleSeparation) / 2 : getPaddingLeft() + r;
		float y = getPaddingTop() + r;
		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * circleSeparation, y, radius, inactivePaint);
		float shift = flow.getWidth() == 0 ? 0 : flow.flowOffset() * circleSeparation / flow.getWidth();
		canvas.drawCircle(left + shift, y, activeRadius, activePaint);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
