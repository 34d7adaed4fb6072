package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Sends the like toggle's state after the click.
 */
public final class BrandHouseLikeClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseLikeClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        work.setLikeFlag(view, work.likeButton.isChecked());
    }
}
