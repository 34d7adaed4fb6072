/*
 * Renders one finished download under a group: its name, its size in megabytes, and either a
 * delete button or a play button depending on the activity's edit flags. Clicks are handled by
 * separate listener objects that receive this view and read its context, current item and
 * DBManager through the static getters. updateView must therefore run before a click can act on an
 * item.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Manager.DBManager;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.acts.DownloadActivity;

import unnamed.DeleteContentClickListener;
import unnamed.PlayContentClickListener;
import com.mivozo.mm2u.acts.R;

public class DownloadedChildView {
	private View rootView = null;
	private ImageView checkView = null;
	private ImageView deleteButton = null; // 删除按钮
	private TextView titleView = null;
	private TextView sizeView = null;
	private DownloadContData contData = null;

	private Context context = null;
	private DBManager dbManager = null;// 数据库管理器

	public DownloadedChildView(Context context) {
		this.context = context;
		dbManager = new DBManager(this.context);
		rootView = LayoutInflater.from(this.context).inflate(R.layout.downloaded_childitem, null);
		deleteButton = (ImageView) rootView.findViewById(R.id.downloaded_cont_delete_btn);
		deleteButton.setOnClickListener(new DeleteContentClickListener(this));
		titleView = (TextView) rootView.findViewById(R.id.download_contname);
		sizeView = (TextView) rootView.findViewById(R.id.download_cont_size);
		checkView = (ImageView) rootView.findViewById(R.id.downloaded_cont_read);
		checkView.setOnClickListener(new PlayContentClickListener(this));
	}

	public void updateView(DownloadContData data) {

		this.contData = data;
		// Delete is shown only when both DownloadActivity static flags are true; in every other
		// case the play button shows instead.
		if (DownloadActivity.issecondgradeD && DownloadActivity.isEdit) {
			deleteButton.setVisibility(View.VISIBLE);
			checkView.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			checkView.setVisibility(View.VISIBLE);
		}

		titleView.setText(data.getContentName());
		
		double size = 0.00;
		// getFileSize is a string parsed as a byte count and scaled by 1024*1024 for the 'M'
		// label. A non-numeric value makes parseDouble throw NumberFormatException.
		size = StringUtil.div(Double.parseDouble(data.getFileSize()), 1024 * 1024, 2);
		// A size that comes out at zero or below hides the label rather than showing a zero size.
		if (size > 0.00) {
			sizeView.setVisibility(View.VISIBLE);
			sizeView.setText(size + "M");
		} else {
			sizeView.setVisibility(View.GONE);
		}

	}

	public View getInstance() {
		return rootView;
	}

	public static Context getContext(DownloadedChildView listItemView) {
		return listItemView.context;
	}

	public static DownloadContData getContData(DownloadedChildView listItemView) {
		return listItemView.contData;
	}

	public static DBManager getDbManager(DownloadedChildView listItemView) {
		return listItemView.dbManager;
	}
}
