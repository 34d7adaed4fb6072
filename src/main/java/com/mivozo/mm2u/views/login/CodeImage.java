/*
 * Shows a code image made by BPUtil at the view's size and checks typed input against BPUtil's
 * current code. The image is created on the first draw if none exists. changeCode replaces it and
 * requests a redraw.
 */
package com.mivozo.mm2u.views.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mivozo.mm2u.utils.BPUtil;

public class CodeImage extends View {
	Bitmap codeBitmap = null;

	public CodeImage(Context context) {
		super(context);
	}

	public CodeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CodeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (codeBitmap == null) {
			changeCode();
		}
		canvas.drawBitmap(codeBitmap, 0, 0, null);
	}

	/**
	 * Uses the current view size, so the view should be laid out first. The context must be an
	 * Activity.
	 */
	public void changeCode() {
		int width = this.getWidth();
		int height = this.getHeight();
		BPUtil bpUtil = BPUtil.getInstance((Activity) getContext());
		codeBitmap = bpUtil.createBitmap(width, height);
		invalidate();
	}

	/**
	 * Null or empty input fails before BPUtil is consulted. The match is exact and case-sensitive.
	 */
	public boolean checkCode(String code) {
		if (TextUtils.isEmpty(code)) {
			return false;
		}
		BPUtil bpUtil = BPUtil.getInstance((Activity) getContext());
		if (code.equals(bpUtil.getCode())) {
			return true;
		} else {
			return false;
		}
	}
}
