/*
 * Handles a delete tap on a downloaded content row: it resets the content's record through the
 * view's database manager, announces the removal with a broadcast, then erases the content's files
 * from disk.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mivozo.ListItemView.DownloadedChildView;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;

import java.io.File;

/**
 * Click this button will delete content
 */
public final class DeleteContentClickListener implements View.OnClickListener {
	final DownloadedChildView childView;
		
	public DeleteContentClickListener(DownloadedChildView view) {
        this.childView = view;
	}
	
	@Override
	public final void onClick(View v) {
		// 更新数据库状态
		int contid = DownloadedChildView.getContData(childView).getContid();
		// The ids are read once up front because the same values fill the broadcast extras and
		// build the folder path below.
		int opusid = DownloadedChildView.getContData(childView).getOpusid();
		int ctype = DownloadedChildView.getContData(childView).getCtype();
		DownloadedChildView.getDbManager(childView).resetComicContState(
                DownloadedChildView.getContData(childView).getContid(), DownloadedChildView.getContData(childView).getCtype());
		
		// 发送删除内容的广播
		Intent intent = new Intent();
		intent.putExtra("opusid", opusid);
		intent.putExtra("contid", contid);
		intent.putExtra("ctype", ctype);
		PrintLog.d("DownloadedChildView","contid="+contid + "------>opusid="
				+ opusid);
		
		// Receivers registered for "action.delete.cont" get the opusid, contid and ctype extras
		// set above.
		intent.setAction("action.delete.cont");
		DownloadedChildView.getContext(childView).sendBroadcast(intent);
		
		
		// 删除内容资源文件
		FileManager.cleanDirectory(FileManager.getContFolderPath()+opusid+File.separator + contid);
		// The folder is emptied first and then deleted; opusid 5 and contid 12 give the content
		// folder path followed by "5", a separator and "12".
		FileManager.deleteFile(FileManager.getContFolderPath()+opusid+File.separator + contid);
	}

}
