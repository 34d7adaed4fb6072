/*
 * Touch listener that reports every touch as handled by returning true, so the view it is attached
 * to swallows all touch events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ConsumeTouchListener implements android.view.View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    public ConsumeTouchListener(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
