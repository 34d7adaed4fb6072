package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

final class BrandHouseDownloadDismisser implements Runnable {

    final BrandHouseDownloadTask task;

    BrandHouseDownloadDismisser(BrandHouseDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (BrandHouseWork.getProgressDialog() != null && BrandHouseWork.getProgressDialog().isShowing()) {
            BrandHouseWork.getProgressDialog().dismiss();
            BrandHouseWork.setProgressDialog(null);
        }
    }
}
