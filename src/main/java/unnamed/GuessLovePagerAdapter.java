/*
 * Backs a ViewPager with the activity's list of page views, taken from
 * GuessLoveGameActivity.getPageViews. Each page's key object is the view itself, so
 * instantiateItem adds the view at that position and returns it, and destroyItem removes the same
 * view by position. The list's order must therefore stay stable while the pager uses it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLovePagerAdapter extends PagerAdapter {
    final GuessLoveGameActivity activity;

    public GuessLovePagerAdapter(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The keys are the views themselves, so an identity check is enough.
        return (view == object);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) GuessLoveGameActivity.getPageViews(activity).get(position));
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) GuessLoveGameActivity.getPageViews(activity).get(position));
        return GuessLoveGameActivity.getPageViews(activity).get(position);
    }

    @Override
    public final int getCount() {
        // The page count tracks the current size of the activity's list.
        return GuessLoveGameActivity.getPageViews(activity).size();
    }
}
