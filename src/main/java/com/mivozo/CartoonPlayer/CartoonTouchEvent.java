/*
 * Turns touch gestures into state on a shared CartoonView and into calls on the static Move_Unit.
 * While CartoonView.state is 9, a single tap sets the view's keyPress to left or right depending
 * on which half of the screen was touched. The release of a double tap goes to
 * Move_Unit.doubleTap. Flings and scrolls are offered to Move_Unit.moveView first. A scroll that
 * moveView does not take, made with one pointer, is stored as drag offsets in ScrollMoveX and
 * ScrollMoveY.
 */
package com.mivozo.CartoonPlayer;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mivozo.Log.PrintLog;

public class CartoonTouchEvent extends GestureDetector.SimpleOnGestureListener {
	/**
	 * View whose keyPress and ScrollMove fields this listener writes.
	 */
	CartoonView cartoonView;
	float pendingOffset = 0;

	public CartoonTouchEvent(CartoonView ml) {
		cartoonView = ml;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		PrintLog.d("CartoonTouchEvent", "onSingleTapConfirmed=" + e.getAction()
				+ " x=" + e.getX() + " y=" + e.getY());
		int tempx = (int) e.getX();

		// Taps become key presses only in state 9; in any other state false is returned and the
		// tap is left unhandled. With SCREENWIDTH 480, a tap at x=200 is below 240 and gives LEFT,
		// while x=240 gives RIGHT.
		if (CartoonView.state == 9) {
			PrintLog.d("CartoonTouchEvent", "ScrollMoveY=" + cartoonView.ScrollMoveY + " ScrollMoveX="  + cartoonView.ScrollMoveX);
			Activity_Move.show_chapter_list.getMeasuredWidth();
			PrintLog.d("CartoonTouchEvent", "onSingleTapConfirmed buttonY=" + Move_Unit.buttonY);

			
			if (tempx < CartoonView.SCREENWIDTH/2) {
				cartoonView.keyPress = KeyEvent.KEYCODE_DPAD_LEFT;
			}
			else {
				cartoonView.keyPress = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			
			return true;
		} 
		
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// This callback fires for the down, move and up events of the second tap, so acting only
		// on ACTION_UP calls doubleTap once per double tap.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			Move_Unit.doubleTap(e.getX(), e.getY());
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Whether the fling counts as handled is decided by moveView's result.
		return Move_Unit.moveView(velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		PrintLog.d("CartoonTouchEvent", "e1=" + e1.getY()
				+ " e2=" + e2.getY()
				+ " distanceX=" + distanceX
				+ " distanceY=" + distanceY);
		
		int pointcount = e1.getPointerCount();
		PrintLog.e("CartoonTouchEvent", "pointcount=" + pointcount);
		// When Move_Unit takes the scroll, the view's drag offsets keep their old values.
		if (Move_Unit.moveView(distanceX, distanceY)) {
			PrintLog.e("CartoonTouchEvent", "Move_Unit.moveView(distanceX, distanceY)");
			return true;
		}
		{
		
			if (pointcount == 1) {// 单点时才移动
				// Offsets are measured from the gesture's start (e2 minus e1), not from the last
				// event: a start at x=100 and a current x=160 give ScrollMoveX 60. The horizontal
				// offset is kept only above Move_Unit.buttonY and is zeroed below it, while the
				// vertical offset is always updated.
				if (e2.getY() < Move_Unit.buttonY) {
					cartoonView.ScrollMoveX = (int) (e2.getX() - e1.getX());
				} else
					cartoonView.ScrollMoveX = 0;
				if (e2.getY() < Move_Unit.buttonY) {
					cartoonView.ScrollMoveX = (int) (e2.getX() - e1.getX());
				} else
					cartoonView.ScrollMoveX = 0;
				cartoonView.ScrollMoveY = (int) (e2.getY() - e1.getY());
			}
			// Returns false even after the offsets are recorded.
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
