/*
 * Animates a sprite from a frame table, one drawMulti call per rendered frame. Each call draws the
 * current row's image cell, counts down that row's repeats, and moves to the next row when they
 * run out. frameIndex and drawRepeat carry progress between calls, so init must run first: while
 * bStart is false, drawMulti draws nothing and returns 0. drawMulti returns 1 on the call that
 * finishes a pass through the table and increments drawCount; stop resets the state.
 */
package com.mivozo.CartoonPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mivozo.Log.PrintLog;

/**
 * Plays a frame table row by row. Each row holds two values passed to F.drawImage, then a
 * repeat count; a count of -1 ends the table early.
 */
public class Move_MM {

	public boolean bStart;// 是否开始
	public int drawCount;// 被画的次数
	private int drawRepeat;// 一帧的画的次数
	int frameIndex;// 当前画的帧

	public int curX;
	public int curY;

	public Move_MM() {
		bStart = false;
		drawCount = 0;
		// A drawRepeat of -1 means the next draw loads the count from the current row.
		drawRepeat = -1;
		frameIndex = -1;
		curX = -1;
		curY = -1;
	}

	/**
	 * 初始化
	 */
	public void init() {
		bStart = true;// 是否开始
		this.drawCount = 0;// 被画的次数
		frameIndex = 0;// 当前画的帧
		this.drawRepeat = -1;// 一帧的画的次数
	}

	public void init(int curX, int curY) {
		this.curX = curX;
		this.curY = curY;
		init();
	}

	/**
	 * 无效化
	 */
	public void stop() {
		bStart = false;// 是否开始
		this.drawCount = 0;// 被画的次数
		this.drawRepeat = -1;// 一帧的画的次数
		frameIndex = -1;// 当前画的帧
	}

	/**
	 * 按帧表逐帧绘制，一轮帧播完时返回1，否则返回0
	 */
	public int drawMulti(Bitmap MMsmap, float left, float top, float width, float height,
			int[][] frame, int per_width, int per_height) {
		int x, y, w, h;
		int result = 0;
		if (bStart) {
			// Restarts at row 0 if the index has run past the table, for example when a shorter
			// table is passed than on the last call.
			if (frameIndex >= frame.length) {
				frameIndex = 0;
			}
			if (drawRepeat == -1) {
				drawRepeat = frame[frameIndex][2];// 取出帧的重画次数
			}
			PrintLog.d("Move_MM--->drawMulti", "drawTimes=====" + drawRepeat);
			if (drawRepeat > 0) {
				x = (int) left;
				y = (int) top;
				w = (int) width;
				h = (int) height;
				F.drawImage(MMsmap, x, y, w, h, frame[frameIndex][0],
						frame[frameIndex][1], per_width, per_height);
			}
			// With repeats {2,1}: call 1 loads 2, draws row 0 and leaves 1. Call 2 draws row 0,
			// reaches 0 and loads row 1's 1. Call 3 draws row 1, wraps to row 0, loads 2 and
			// returns 1.
			drawRepeat--;
			if (drawRepeat == 0) {
				frameIndex++;
				// The length test comes first, so a row past the end is never read; a -1 row ends
				// the pass without being drawn.
				if (frameIndex == frame.length
						|| frame[frameIndex][2] == -1) {
					frameIndex = 0;
					drawCount++;
					result = 1;
				}
				drawRepeat = frame[frameIndex][2];
			}
		}
		return result;
	}

	/**
	 * 按帧表逐帧绘制到指定画布，一轮帧播完时返回1，否则返回0
	 */
	public int drawMulti(Canvas canvas, Bitmap MMsmap, float left, float top, float width,
			float height, int[][] frame, int per_width,
			int per_height) {
		// Same stepping as the other drawMulti, but draws onto the given canvas and writes no log
		// line.
		int x, y, w, h;
		int result = 0;
		if (bStart) {
			if (frameIndex >= frame.length) {
				frameIndex = 0;
			}
			if (drawRepeat == -1) {
				drawRepeat = frame[frameIndex][2];// 取出帧的重画次数
			}
			if (drawRepeat > 0) {
				x = (int) left;
				y = (int) top;
				w = (int) width;
				h = (int) height;
				F.drawImage(canvas, MMsmap, x, y, w, h,
						frame[frameIndex][0], frame[frameIndex][1], per_width,
						per_height);
			}
			drawRepeat--;
			if (drawRepeat == 0) {
				frameIndex++;
				if (frameIndex == frame.length
						|| frame[frameIndex][2] == -1) {
					frameIndex = 0;
					drawCount++;
					result = 1;
				}
				drawRepeat = frame[frameIndex][2];
			}
		}
		return result;
	}
}
