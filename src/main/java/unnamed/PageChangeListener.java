/*
 * Records the pager's selected page in the activity's static lastposition and sets the activity's
 * progress bar from it; scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ProgressBar;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class PageChangeListener implements OnPageChangeListener {

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int lastposition) {
        GuessLoveGameActivity.lastposition = lastposition;
        ProgressBar progressbar = GuessLoveGameActivity.getProgressBar(activity);
        // Each page adds 12.5: position 0 gives 12 after truncation, position 1 gives 25, and
        // position 7 gives 100.
        double d = ((double) lastposition + 1.0D) * 12.5D;
        int i = (int) d;
        progressbar.setProgress(i);
    }

    public PageChangeListener(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
