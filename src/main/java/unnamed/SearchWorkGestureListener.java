/*
 * Decides during scrolls on the search screen's gesture layout whether the gesture is claimed,
 * reading state from the SearchWork activity that is the layout's context. It follows the homepage
 * rules for the detail strip. A wide horizontal scroll outside the strip returns false instead of
 * opening activities, and nothing is logged. Taps only redraw.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.searchwork.GestureInterceptLayout;

public final class SearchWorkGestureListener implements GestureDetector.OnGestureListener {
    final GestureInterceptLayout layout;

    public SearchWorkGestureListener(GestureInterceptLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.layout.invalidate();
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float n, float n2) {
        // The layout's context must be a SearchWork activity; any other context makes this cast
        // throw ClassCastException.
        final SearchWork searchWork = (SearchWork) this.layout.getContext();
        final boolean showingWorkInfo = searchWork.isShowingWorkInfo();
        boolean b;
        // The strip height is HomePage.VIEW_DETAIL_HEIGHT even on this screen, measured up from
        // the layout's bottom at the gesture's first down point.
        if (showingWorkInfo && motionEvent.getY() > this.layout.getHeight() - HomePage.VIEW_DETAIL_HEIGHT) {
            if (searchWork.isShowingViewFlow() && Math.abs(n) > this.layout.touchSlop) {
                final ViewFlow viewFlow = searchWork.getViewFlow();
                // n is the previous X minus the current X, so a finger moving left gives n > 0 and
                // the next screen.
                if (n > 0.0f) {
                    viewFlow.snapToNextScreen();
                } else {
                    viewFlow.snapToPrevScreen();
                }
            }
            b = true;
        } else {
            // With no work info, a horizontal step beyond twice touchSlop is released. With a slop
            // of 16, a 40-pixel step returns false, while a 20-pixel step falls through to the
            // ifOpenGesture check.
            if (!showingWorkInfo && Math.abs(n) > this.layout.touchSlop * 2) {
                b = false;
            } else if (showingWorkInfo) {
                this.layout.invalidate();
                b = true;
            } else if (!searchWork.ifOpenGesture()) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float n, float n2) {
        return false;
    }
}
