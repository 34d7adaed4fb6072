/*
 * Looks up the download address of one liked content item on a worker thread and stores it in the
 * local database. When the item already has a download row, it adds a newline-joined record to a
 * list that all tasks of one batch share. The constructor and run pass that shared list to
 * DownloadBatch. The task whose index equals total then reads and resets the child view's working
 * flag and posts a DismissProgressTask to the view's handler. It then either sends the collected
 * lines to the download service in a Parcel or shows a toast saying why nothing was added.
 */
package unnamed;

import android.os.Parcel;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

public final class AddDownloadTask implements Runnable {
   
	final LovedChildView childView;
	
	private final ProductContent content;

	private final String userId;

	private final String authToken;
	
	//下载任务列表
	private final ArrayList downloadLines;

	/**
	 * Position of this task within its batch; it is compared with total to pick the one task that
	 * finishes the batch.
	 */
	private final int index;

	private final int total;
	/*构造函数*/
    public AddDownloadTask(LovedChildView childView,ProductContent content,String userId,String authToken,ArrayList downloadLines,int index,int total) {
    	
    	this.childView = childView;
    	this.content = content;
    	this.userId = userId;
    	this.authToken = authToken;
    	this.downloadLines = downloadLines;
    	this.index = index;
    	this.total = total;
    	// Runs in the constructor, so the join happens on the creating thread before run can
    	// start.
    	DownloadBatch.join(downloadLines);
	}
    /*执行下载任务的异步线程*/
	public final void run() {
		content.getIsFree();
		// Ids are turned into strings by concatenation with an empty string, so an int pid of 7 is
		// passed as "7".
		ProContent mProductContent = childView.getPlayUrl(content.getContentId() + "",content.getCtype()+"",userId,content.getPid()+"", authToken,null);
    	// A null result marks the item as not downloadable.
    	if(mProductContent != null){//可以下载
    		/*设置某内容的下载地址*/
    		content.setDownloadUrl(mProductContent.getDownloadUrl());
    		/*设置某内容的大小,设置某内容的在线观看地址*/
    		try {
    			// A size text that is not a plain integer, such as "12.5" or an empty string,
    			// throws here. The value is logged, the download size keeps its previous value and
    			// the task goes on.
    			content.setDownSize(Integer.parseInt(mProductContent.getFileSize()));
    		} catch (NumberFormatException e) {
    			PrintLog.e("GuessLovedChildView", "fileSize=" + mProductContent.getFileSize());
    		}
			content.setViewUrl(mProductContent.getViewUrl());
			/*如果数据库中不含有该内容，则插入*/
			if(!LovedChildView.getDbManager(childView).isExistComicCont(content.getContentId(), content.getCtype())){
				PrintLog.e("GuessLovedChildView", "下载时候插入数据-----onlien="+content.getViewUrl());
				LovedChildView.getDbManager(childView).insertComicCont(content);
			}
			/*如果下载表中存在该内容*/
			if(LovedChildView.getDbManager(childView).isExistContDown(content.getContentId(), content.getCtype())){
				/*更新下载状态和下载地址*/
				LovedChildView.getDbManager(childView).updateComicContStatus(content.getContentId(), content.getCtype(), 3);
				LovedChildView.getDbManager(childView).updateComicContURL(content.getContentId(), content.getDownloadUrl(), content.getCtype());
				/*将该任务加入下载列表*/ 
				StringBuffer msb = new StringBuffer();
				// The record has seven fields joined by newlines: pid, pname, contentId,
				// contentTitle, downloadUrl, fileSize, ctype. For example, pid 3 and ctype 2 give
				// a string that starts with "3\n" and ends with "\n2".
				msb.append(content.getPid()).append("\n").append(content.getPname()).append("\n").append(content.getContentId()).append("\n").append(content.getContentTitle()).append("\n").append(content.getDownloadUrl()).append("\n").append(content.getFileSize()).append("\n").append(content.getCtype());
				DownloadBatch.add(downloadLines, msb.toString());
			}
    	}else{
    		//不可以下载
    		/*将线程访问状态设置为true*/
    		LovedChildView.setWorking(childView, true);
    	}
		// Reached on every path after any add of this task, so the last task's own line is already
		// in the list when it leaves.
		DownloadBatch.leave(downloadLines, index == total);
		if(index == total){
			// Set by any lookup of this batch that failed; cleared for the next batch.
			boolean failed = LovedChildView.isWorking(childView);
			LovedChildView.setWorking(childView, false);
			/*主线程队列消息添加关闭进度条消息*/
			childView.handler.post(new DismissProgressTask(this));
    	/* 将下载任务添加至下载任务列表中，并给予用户提示 */
		if(downloadLines.size() > 0){
			/*使用IPC机制，直接添加至下载任务列表中*/
			Parcel mParcel1 = Parcel.obtain();
    		Parcel mParcel2 = Parcel.obtain();
			// writeStringList packs the collected records; the message code 12 and the reply
			// parcel are passed to DownServiceManager as given.
			mParcel1.writeStringList(downloadLines);
    		DownServiceManager.sendMessageInResult(12, mParcel1, mParcel2);
    		childView.showToast("添加下载任务成功！");
		}else{
			// failed means a URL lookup of this batch failed; otherwise nothing was queued.
			if(failed){
				childView.showToast("添加下载任务失败！");
			}else{
				childView.showToast("您选择的已经下载过了！");
			}
		}
		
		}
		}
}
