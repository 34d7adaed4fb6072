/*
 * Decides during scrolls on the homepage gesture layout whether the gesture is claimed and what it
 * triggers, reading state from the HomePage that is the layout's context. A horizontal scroll over
 * the bottom detail strip while work info shows moves the ViewFlow one screen. A horizontal scroll
 * while no work info shows opens the label or menu activity. Taps only relayout and redraw, and
 * the remaining callbacks do nothing and return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.homepage.GestureInterceptLayout;

public final class HomepageGestureListener implements GestureDetector.OnGestureListener {
    final GestureInterceptLayout layout;

    public HomepageGestureListener(GestureInterceptLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        PrintLog.d("homepage---GestureInterceptLayout", "onSingleTapUp");
        this.layout.requestLayout();
        this.layout.invalidate();
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float n, float n2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float n, float n2) {
        // The layout's context must be a HomePage activity; any other context makes this cast
        // throw ClassCastException.
        final HomePage homePage = (HomePage) this.layout.getContext();
        PrintLog.d("homepage---GestureInterceptLayout", "GestureInterceptLayout onScroll");
        final boolean showingWorkInfo = homePage.isShowingWorkInfo();
        boolean b;
        // motionEvent is the gesture's first down event, so the strip test uses where the finger
        // started: with height 800 and a strip height of 200, only starts below y=600 count.
        if (showingWorkInfo && motionEvent.getY() > this.layout.getHeight() - HomePage.VIEW_DETAIL_HEIGHT) {
            PrintLog.d("homepage---GestureInterceptLayout", "Touching detailView");
            // n is the previous X minus the current X, so a finger moving left gives n > 0 and
            // snaps to the next screen. Steps within touchSlop snap nothing but still return true.
            if (homePage.isShowingViewFlow() && Math.abs(n) > this.layout.touchSlop) {
                final ViewFlow viewFlow = homePage.getViewFlow();
                PrintLog.d("homepage---GestureInterceptLayout", "Touching detailView viewFlow");
                if (n > 0.0f) {
                    viewFlow.snapToNextScreen();
                } else {
                    viewFlow.snapToPrevScreen();
                }
            }
            b = true;
        } else {
            PrintLog.d("homepage---GestureInterceptLayout", "Touching listView");
            // n2 is this step's vertical distance, and the limit is a tenth of the display height:
            // on a 1280-pixel display a step moving 150 pixels vertically opens nothing, yet it
            // still returns true.
            if (!showingWorkInfo && Math.abs(n) > this.layout.touchSlop) {
                com.mivozo.Log.PrintLog.e("GestureInterceptLayout", "Touching listView open Activity-----" + n2);
                // Only mostly horizontal swipes open the side activities
                if (Math.abs(n2) < homePage.getWindowManager().getDefaultDisplay().getHeight() / 10) {
                    if (n > 0.0f) {
                        homePage.OpenLabelActivity();
                    } else {
                        homePage.OpenMenuActivity();
                    }
                }
                b = true;
            } else if (showingWorkInfo) {
                com.mivozo.Log.PrintLog.d("homepage---GestureInterceptLayout", "Touching listView open isShowingWorkInfo");
                this.layout.invalidate();
                b = true;
            } else {
                // When neither case applies, the result is false exactly when
                // homePage.ifOpenGesture() is true.
                if (!homePage.ifOpenGesture()) {
                    PrintLog.d("homepage---GestureInterceptLayout", "Touching listView open ifOpenGesture");
                    b = true;
                } else {
                    b = false;
                }
            }
        }
        return b;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }
}
