/*
 * Draws a fresh four-digit code into a new bitmap on each createBitmap call and keeps that code.
 * getCode therefore returns the digits of the latest image, and null before the first one.
 */
package com.mivozo.mm2u.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the login image code: four random digits, each in its own colour.
 */
public class BPUtil {
	private static BPUtil bpUtil;
	private final Random random = new Random();
	private String code;

	public static synchronized BPUtil getInstance(Activity activity) {
		if (bpUtil == null)
			bpUtil = new BPUtil();
		return bpUtil;
	}

	public Bitmap createBitmap(int width, int height) {
		// 1000 + nextInt(9000) ranges from 1000 to 9999, so there are always four digits for the
		// loop below.
		code = String.valueOf(1000 + random.nextInt(9000));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(height * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			// Digit i is centred at (2i+1)/8 of the width: with width 200, at 25, 75, 125 and 175.
			canvas.drawText(code.substring(i, i + 1), width * (2 * i + 1) / 8f, height * 0.75f, paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
