/*
 * Resolves one selected content entry to its download details and, when it is the last task of a
 * batch, reports the batch result. All tasks of a batch share resultList. The constructor passes
 * that list to DownloadBatch.join, and run passes it to DownloadBatch.leave, with true only when
 * index equals total. run fetches play URL info, copies the download URL, size and view URL onto
 * the entry, and inserts the entry into the database if absent. Entries that already have a
 * download record get a text record appended to the list. A failed lookup sets the home page's
 * detail-loaded flag, which the last task reads to choose its toast.
 */
package unnamed;

import android.os.Parcel;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

public final class DownloadTask
  implements Runnable
{
  final HomePage homePage;
  private final int index;
  private final ArrayList resultList;
  private final int total;
  private final ProductContent content;
  private final String authKey;
  private final String sessionKey;

  public DownloadTask(HomePage paramHomePage, ProductContent content, String authKey, String sessionKey, ArrayList paramArrayList, int paramInt1, int paramInt2)
  {
    this.homePage = paramHomePage;
    this.content = content;
    this.authKey = authKey;
    this.sessionKey = sessionKey;
    this.resultList = paramArrayList;
    this.index = paramInt1;
    this.total = paramInt2;
    DownloadBatch.join(paramArrayList);
  }

  @Override
  public final void run()
  {
    this.content.getIsFree();
    // Ids and type are turned into strings for the lookup. A null result is treated as a failed
    // lookup.
    ProContent proContent=homePage.getPlayUrl("" + this.content.getContentId(), "" + this.content.getCtype(), this.authKey, "" + this.content.getPid(),this.sessionKey, null);
    if (proContent != null)
    {
      this.content.setDownloadUrl(proContent.getDownloadUrl());
      try
      {
        // A non-numeric file size is logged and leaves the entry's download size unchanged.
        this.content.setDownSize(Integer.parseInt(proContent.getFileSize()));
      }
      catch (NumberFormatException localNumberFormatException)
      {
        PrintLog.e("HomePageActivity", "fileSize=" + proContent.getFileSize());
      }
      this.content.setViewUrl(proContent.getViewUrl());
      if (!HomePage.getDbManager(homePage).isExistComicCont(this.content.getContentId(), this.content.getCtype()))
      {
        PrintLog.e("HomePageActivity", "下载时候插入数据-----onlien=" + this.content.getViewUrl());
        HomePage.getDbManager(homePage).insertComicCont(this.content);
      }
      // Only entries that already have a download record get status 3 and the new URL, and are
      // added to the result list. Other entries are stored but not queued.
      if (HomePage.getDbManager(homePage).isExistContDown(this.content.getContentId(), this.content.getCtype()))
      {
        HomePage.getDbManager(homePage).updateComicContStatus(this.content.getContentId(), this.content.getCtype(), 3);
        HomePage.getDbManager(homePage).updateComicContURL(this.content.getContentId(), this.content.getDownloadUrl(), this.content.getCtype());
        // Each record holds pid, name, content id, title, download URL, file size and type, in
        // that order, one per line with no trailing newline.
        StringBuffer localStringBuffer = new StringBuffer().append(this.content.getPid()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getPname()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getContentId()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getContentTitle()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getDownloadUrl()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getFileSize()).append("\n");
        localStringBuffer = localStringBuffer.append(this.content.getCtype());
        DownloadBatch.add(this.resultList, localStringBuffer.toString());
      }
    }
    else
    {
      // Marks the current batch as having a failed lookup.
      HomePage.setDetailLoaded(homePage, true);
    }
    DownloadBatch.leave(this.resultList, this.index == this.total);
    if (this.index == this.total)
    {
      // Set by any lookup of this batch that failed; cleared for the next batch.
      boolean failed = HomePage.isDetailLoaded(homePage);
      HomePage.setDetailLoaded(homePage, false);
      HomePage.mHandler.post(new DismissWaitDialogTask(this));
      // Any queued record outranks a failure. If one lookup failed and another entry was queued,
      // the success toast is shown.
      if (this.resultList.size() > 0)
      {
        // The record list is written into one parcel and sent as message 12 through
        // DownServiceManager, with a second, empty parcel.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        localParcel1.writeStringList(this.resultList);
        DownServiceManager.sendMessageInResult(12, localParcel1, localParcel2);
        homePage.showToast("添加下载任务成功！");
      }
      else if (failed)
      {
        homePage.showToast("网络状况有问题，添加下载任务失败！");
      }
      else
      {
        homePage.showToast("您选择的已经下载过了！");
      }
    }
  }
}
