/*
 * Renders one in-progress download: its name, a progress bar, the downloaded and total size in
 * megabytes, and a status button or a delete button chosen by the activity's edit flags. The
 * status button sends a command to the download service through DownServiceManager, and the
 * command depends on the item's status. The delete button cancels the task, resets the item in the
 * database, broadcasts the removal and deletes its files. Both clicks read contData, so updateView
 * must have run first.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.acts.DownloadActivity;

import java.io.File;
import com.mivozo.mm2u.acts.R;

public class DownloadingChildView implements View.OnClickListener {
	private View rootView = null;
	private ImageView deleteButton = null;
	private TextView titleView = null;
	private TextView sizeView = null;
	private ProgressBar progressBar = null;
	private ImageView statusView = null;
	private DownloadContData contData = null;

	private Context context = null;
	private DBManager dbManager = null;

	public DownloadingChildView(Context context) {
		this.context = context;
		dbManager = new DBManager(this.context);
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.downlaoding_childitem, null);
		deleteButton = (ImageView) rootView
				.findViewById(R.id.download_cont_delete_btn);

		deleteButton.setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.download_contname);
		sizeView = (TextView) rootView.findViewById(R.id.download_cont_size);
		progressBar = (ProgressBar) rootView.findViewById(R.id.download_cont_progressbar);
		statusView = (ImageView) rootView
				.findViewById(R.id.download_cont_command);
		statusView.setOnClickListener(this);
	}

	public void updateView(DownloadContData data) {

		this.contData = data;
		if (DownloadActivity.issecondgradeDing && DownloadActivity.isEdit) {
			deleteButton.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
		}

		// Every status keeps the progress bar visible. Statuses 0 and 1 show the running icon, 2
		// shows the paused icon, and 3 or any other value shows the error icon.
		switch (data.getStatus()) {
		case 0:
			progressBar.setVisibility(View.VISIBLE);
			statusView.setImageResource(R.drawable.download_status_running);
			break;
		case 1:
			progressBar.setVisibility(View.VISIBLE);
			statusView.setImageResource(R.drawable.download_status_running);
			break;
		case 2:
			progressBar.setVisibility(View.VISIBLE);
			statusView.setImageResource(R.drawable.download_status_paused);
			break;
		case 3:
			progressBar.setVisibility(View.VISIBLE);
			statusView.setImageResource(R.drawable.download_status_error);
			break;
		default:
			progressBar.setVisibility(View.VISIBLE);
			statusView.setImageResource(R.drawable.download_status_error);
			break;
		}

		// getProgress is cast straight to int, so a fractional value is truncated; for example,
		// 42.9 shows as 42.
		progressBar.setProgress((int) data.getProgress());
		titleView.setText(data.getContentName());

		double downsize = StringUtil.div(data.getDownSize(), 1024 * 1024, 2);
		double totalsize = StringUtil.div(
				Double.parseDouble(data.getFileSize()), 1024 * 1024, 2);
		// The label reads downloaded size over total size, each followed by 'M'. The total is
		// parsed from the string file size and throws on non-numeric text.
		sizeView.setText(downsize + "M/" + totalsize + "M");
	}

	public View getInstance() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_cont_command:
			// Statuses 0, 2 and 3 send command 2 with the content id, status 1 sends command 3,
			// and any other status sends nothing.
			switch (contData.getStatus()) {
			case 0:
			case 2:
			case 3:
				Parcel reqData = Parcel.obtain();
				reqData.writeInt(contData.getContid());
				DownServiceManager.sendMessageOutResult(
						2, reqData);
				break;
			case 1:
				Parcel pData = Parcel.obtain();
				pData.writeInt(contData.getContid());
				DownServiceManager.sendMessageOutResult(
						3, pData);
				break;
			default:
				break;
			}
			break;
		case R.id.download_cont_delete_btn:
			int contid = contData.getContid();
			int opusid = contData.getOpusid();
			int ctype = contData.getCtype();
			// 发送取消下载指令到后台服务，服务取消下载任务
			Parcel dData = Parcel.obtain();
			dData.writeInt(contid);
			// The parcel carries only the content id, and the service call passes null for its
			// last argument.
			DownServiceManager.sendMessageInResult(
					4, dData, null);
			// 修改数据库的内容信息状态为未下载状态
			dbManager.resetComicContState(contData.getContid(),
					contData.getCtype());
			// 广播内容删除
			Intent intent = new Intent();
			intent.putExtra("opusid", opusid);
			intent.putExtra("contid", contid);
			intent.putExtra("ctype", ctype);
			intent.setAction("action.delete.cont");
			context.sendBroadcast(intent);
			// 清理缓存下载内容
			FileManager.cleanDirectory(FileManager.getContFolderPath() + opusid + File.separator + contid);
			FileManager.deleteFile(FileManager.getContFolderPath()+ opusid + File.separator + contid);
			break;
		}
	}

}
