/*
 * Turns touch gestures on a WheelView into wheel scrolling. onDown force-finishes the object from
 * WheelView.b when WheelView.a returns true. onScroll passes the negated vertical distance to
 * WheelView.a. onFling starts a vertical fling on the object from WheelView.b.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivozo.mm2u.views.dataDialogView.WheelView;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
   final WheelView wheel;

   public WheelGestureListener(WheelView wheel) {
      this.wheel = wheel;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      boolean handled;
      if(WheelView.a(this.wheel)) {
         WheelView.b(this.wheel).forceFinished(true);
         WheelView.c(this.wheel);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      WheelView.b(this.wheel, WheelView.e(this.wheel) * WheelView.f(this.wheel) + WheelView.g(this.wheel));
      int maxY;
      // When field a is set, the fling range is symmetric and unbounded, from -Integer.MAX_VALUE
      // to Integer.MAX_VALUE; otherwise it runs from 0 to item count times WheelView.f, so 10
      // items and 40 give 0 to 400.
      if(this.wheel.a) {
         maxY = Integer.MAX_VALUE;
      } else {
         maxY = WheelView.h(this.wheel).getItemsCount() * WheelView.f(this.wheel);
      }

      int minY = this.wheel.a ? -maxY : 0;
      // Velocity is negated and cast before halving, so velocityY 1001.5 gives -1001 / 2 = -500;
      // all x arguments are 0, so only y moves.
      WheelView.b(this.wheel).fling(0, WheelView.i(this.wheel), 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
      WheelView.j(this.wheel);
      return true;
   }

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      WheelView.d(this.wheel);
      WheelView target = this.wheel;
      // Negating turns the detector's previous-minus-current distance into finger movement; the
      // cast truncates, so 12.7 becomes -12.
      int delta = (int)(-distanceY);
      WheelView.a(target, delta);
      return true;
   }
}
