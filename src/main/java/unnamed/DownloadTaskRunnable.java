/*
 * Resolves the download details of one product and records them, as one step of a batch sharing a
 * result list. Each runnable registers the list with DownloadBatch when built, fetches play info,
 * updates the database, adds a text record for products with a download entry, and leaves the
 * batch. The runnable whose index equals total finishes the batch: it reads and resets the
 * activity's busy flag, dismisses the progress dialog, and either sends the collected records to
 * DownServiceManager or shows a toast.
 */
package unnamed;

import android.os.Parcel;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

public final class DownloadTaskRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final ProductContent content;
	private final String userKey;
	private final String sourceKey;
	private final ArrayList resultList;
	private final int index;
	/**
	 * Taken from the constructor's currentPrice argument; run treats index == total as the batch's
	 * last item.
	 */
	private final int total;

	public DownloadTaskRunnable(GuessLoveGameActivity activity, ProductContent content,
			String userKey, String sourceKey, ArrayList resultList, int index,
			int currentPrice) {
		this.activity = activity;
		this.content = content;
		this.userKey = userKey;
		this.sourceKey = sourceKey;
		this.resultList = resultList;
		this.index = index;
		this.total = currentPrice;
		// Registers the shared list with DownloadBatch at construction, before run executes.
		DownloadBatch.join(resultList);
	}	@Override
		public final void run() {
			
			
				PrintLog.e("GuessLoveGameActivity", "=====================");
				content.getIsFree();

				//获取文件信息
				ProContent contrlur = activity.getPlayUrl(content.getContentId()+"", content.getCtype()+"",userKey,content.getPid()+"",sourceKey,null);

				if(contrlur != null){//获取成功
					content.setDownloadUrl(contrlur.getDownloadUrl());
					try {
						// A numeric string such as "1048576" becomes the download size; a null or
						// non-integer value throws, is logged, and leaves the size unchanged.
						content.setDownSize(Integer.parseInt(contrlur.getFileSize()));
					} catch (NumberFormatException e) {
						PrintLog.e("GuessLoveGameActivity", "file size not an integer: " + contrlur.getFileSize());
					}
					content.setViewUrl(contrlur.getViewUrl());
					// Inserts the content only when no row with this id and type exists, so
					// repeated requests add no duplicate.
					if(!activity.dbManager.isExistComicCont(content.getContentId(), content.getCtype())){
						PrintLog.e("GuessLoveGameActivity", "下载时候插入数据-----onlien="+content.getViewUrl());
						activity.dbManager.insertComicCont(content);
					}
					// Only products that already have a download entry get status 3, the new URL
					// and a record in the result list.
					if(activity.dbManager.isExistContDown(content.getContentId(), content.getCtype()))
					{
						activity.dbManager.updateComicContStatus(content.getContentId(), content.getCtype(),3);
						activity.dbManager.updateComicContURL(content.getContentId(), content.getDownloadUrl(),content.getCtype());
						// Seven newline-separated fields: pid, pname, content id, title, download
						// URL, file size and ctype, with no trailing newline.
						StringBuffer result = new StringBuffer();
						result.append(content.getPid()+"\n");
						result.append(content.getPname()+"\n");
						result.append(content.getContentId()+"\n");
						result.append(content.getContentTitle()+"\n");
						result.append(content.getDownloadUrl()+"\n");
						result.append(content.getFileSize()+"\n");
						result.append(content.getCtype()+"");
						DownloadBatch.add(resultList, result.toString());

					}			
				}else{
					// A failed lookup sets the busy flag that the last item reads to choose the
					// failure toast.
					GuessLoveGameActivity.setBusy(activity, true);
				}
				// Called after both branches, so every item leaves the batch whether or not its
				// lookup succeeded.
				DownloadBatch.leave(resultList, index == total);

			

			if(index == total){
				// Set by any lookup of this batch that failed; cleared for the next batch.
				boolean failed = GuessLoveGameActivity.isBusy(activity);
				GuessLoveGameActivity.setBusy(activity, false);
				// Dismissal goes through uiHandler so the dialog is handled on that handler's
				// thread.
				activity.uiHandler.post(new DismissProgressRunnable(this));
				if(resultList.size() > 0)
				{
					Parcel	_data_result = Parcel.obtain();
					Parcel	_reply_result = Parcel.obtain();
					_data_result.writeStringList(resultList);
					// The collected records travel as a string list in a Parcel with code 12.
					DownServiceManager.sendMessageInResult(12,_data_result,_reply_result);
					activity.showToast("添加下载任务成功！");
				} else if(failed) {
					activity.showToast( "添加下载任务失败！");
				} else {
					activity.showToast( "您选择的已经下载过了！");
				}
			}
		}}
