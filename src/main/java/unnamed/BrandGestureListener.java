/*
 * Decides which scroll gestures the brand work screen's intercepting layout consumes. onScroll
 * reads the hosting BrandHouseWork activity from the layout's context. A gesture that began in the
 * bottom detail strip while work info is shown pages the activity's ViewFlow. Other scrolls are
 * consumed while work info is shown or while gestures are closed. Downs, flings and single taps
 * return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.views.brandhousework.GestureInterceptLayout;
import com.mivozo.mm2u.views.flowview.ViewFlow;

public final class BrandGestureListener implements GestureDetector.OnGestureListener {
   final GestureInterceptLayout layout;

   public BrandGestureListener(GestureInterceptLayout layout) {
      this.layout = layout;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      return false;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
   }

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // The cast requires the layout's context to be a BrandHouseWork; any other context throws
      // ClassCastException.
      BrandHouseWork activity = (BrandHouseWork)this.layout.getContext();
      boolean showingWorkInfo = activity.isShowingWorkInfo();
      // Example: with a layout height of 800 and VIEW_DETAIL_HEIGHT of 200, only gestures that
      // start below y=600 count as inside the detail strip.
      boolean handled;
      // Horizontal scrolls inside the detail area page the view flow
      if(showingWorkInfo && e1.getY() > (float)(this.layout.getHeight() - HomePage.VIEW_DETAIL_HEIGHT)) {
         // distanceX is the previous x minus the current x, so a positive value means the finger
         // moved left and advances to the next screen; scrolls within touchSlop are consumed
         // without paging.
         if(activity.isShowingViewFlow() && Math.abs(distanceX) > (float)this.layout.touchSlop) {
            ViewFlow viewFlow = activity.getViewFlow();
            if(distanceX > 0.0F) {
               viewFlow.snapToNextScreen();
            } else {
               viewFlow.snapToPrevScreen();
            }
         }

         handled = true;
      } else if(showingWorkInfo) {
         this.layout.invalidate();
         handled = true;
      } else if(!activity.ifOpenGesture()) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      // Invalidates so the layout redraws, but still reports the tap as unconsumed.
      this.layout.invalidate();
      return false;
   }
}
