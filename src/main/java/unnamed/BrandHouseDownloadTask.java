package unnamed;

import android.os.Parcel;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.List;

/**
 * Gets one selected chapter's download info and records it. The task whose index equals last also
 * closes the dialog and sends the collected chapters to the download service.
 */
public final class BrandHouseDownloadTask implements Runnable {

    final BrandHouseWork work;
    private final ProductContent content;
    private final String proType;
    private final String readType;
    private final List resultList;
    private final int index;
    private final int last;

    public BrandHouseDownloadTask(BrandHouseWork bhw, ProductContent content, String proType, String readType,
            List resultList, int index, int last) {
        work = bhw;
        this.content = content;
        this.proType = proType;
        this.readType = readType;
        this.resultList = resultList;
        this.index = index;
        this.last = last;
        DownloadBatch.join(resultList);
    }

    @Override
    public final void run() {
        ProContent pc = work.getPlayUrl(content.getContentId() + "", content.getCtype() + "", proType,
                content.getPid() + "", readType, null);
        if (pc != null) {
            content.setDownloadUrl(pc.getDownloadUrl());
            try {
                content.setDownSize(Integer.parseInt(pc.getFileSize()));
            } catch (NumberFormatException e) {
                PrintLog.e("BrandHouseWork", "fileSize=" + pc.getFileSize());
            }
            content.setViewUrl(pc.getViewUrl());
            if (!BrandHouseWork.getDbManager(work).isExistComicCont(content.getContentId(), content.getCtype())) {
                PrintLog.e("BrandHouseWork", "下载时候插入数据-----onlien=" + content.getViewUrl());
                BrandHouseWork.getDbManager(work).insertComicCont(content);
            }
            // Only chapters with a download row are queued, as seven lines: pid, name, content id,
            // title, URL, file size, ctype.
            if (BrandHouseWork.getDbManager(work).isExistContDown(content.getContentId(), content.getCtype())) {
                BrandHouseWork.getDbManager(work).updateComicContStatus(content.getContentId(), content.getCtype(), 3);
                BrandHouseWork.getDbManager(work).updateComicContURL(content.getContentId(), content.getDownloadUrl(),
                        content.getCtype());
                StringBuffer buffer = new StringBuffer();
                buffer.append(content.getPid()).append("\n").append(content.getPname()).append("\n")
                        .append(content.getContentId()).append("\n").append(content.getContentTitle()).append("\n")
                        .append(content.getDownloadUrl()).append("\n").append(content.getFileSize()).append("\n")
                        .append(content.getCtype());
                DownloadBatch.add(resultList, buffer.toString());
            }
        } else {
            BrandHouseWork.setLoadFlag(work, true);
        }
        DownloadBatch.leave(resultList, index == last);
        if (index == last) {
            // Set by any lookup of this batch that failed; cleared for the next batch.
            boolean failed = BrandHouseWork.getLoadFlag(work);
            BrandHouseWork.setLoadFlag(work, false);
            work.mHandler.post(new BrandHouseDownloadDismisser(this));
            if (resultList.size() > 0) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                data.writeStringList(resultList);
                // Message 12 hands the collected chapters to the download service.
                DownServiceManager.sendMessageInResult(12, data, reply);
                work.showToast("添加下载任务成功！");
            } else if (failed) {
                work.showToast("添加下载任务失败！");
            } else {
                work.showToast("您选择的已经下载过了！");
            }
        }
    }
}
