package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Downloads the selected chapters.
 */
public final class BrandHouseDownloadClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseDownloadClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        work.onDownload();
    }
}
