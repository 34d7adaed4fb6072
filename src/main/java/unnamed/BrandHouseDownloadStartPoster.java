package unnamed;

import android.app.ProgressDialog;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseDownloadStartPoster implements Runnable {

    final BrandHouseWork work;

    public BrandHouseDownloadStartPoster(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        // Kept in the static slot, so the last download task can dismiss it.
        BrandHouseWork.setProgressDialog(new ProgressDialog(work));
        BrandHouseWork.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
        BrandHouseWork.getProgressDialog().setMessage("请稍侯，添加下载任务....");
        BrandHouseWork.getProgressDialog().show();
    }
}
