/*
 * Renders the header row for one downloaded work: cover, author, title, downloaded count and total
 * downloaded size, plus a mark and a button whose look follows the checked state and the
 * activity's edit flag. The cover comes from DownloadActivity's shared image loader, and a bitmap
 * returned at once is posted to this row's GroupImageHandler. Helpers reach the cover view and the
 * handler through the static getters. Counts and sizes are read from the database on every bind,
 * and in edit mode the button on an unchecked row broadcasts a request to delete the whole work.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Manager.DBManager;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.acts.DownloadActivity;

import unnamed.GroupImageCallback;
import unnamed.GroupImageHandler;
import com.mivozo.mm2u.acts.R;

public class DownloadedGroupView implements View.OnClickListener {
	private View rootView = null;
	private ImageView coverView = null;
	private ImageView editMarkView = null;
	private ImageView newBadgeView = null; //大标NEW图标
	private ImageButton deleteButton = null; //删除按钮
	private TextView authorView = null; //作者名
	private TextView titleView = null; //作品名
	private TextView downloadNumView = null;
	private TextView sizeView = null;
	
	private DownloadOpusData opusData = null;
	private boolean checked = false;

	private Context context = null;
	private Handler handler = new GroupImageHandler(this);

	public DownloadedGroupView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate( R.layout.downloaded_item, null);
		coverView = (ImageView) rootView.findViewById(R.id.coveropusimage);
		editMarkView = (ImageView) rootView.findViewById(R.id.sanjiao);
		newBadgeView = (ImageView) rootView.findViewById(R.id.newtag);
		deleteButton = (ImageButton) rootView.findViewById(R.id.downloadbut);
		deleteButton.setFocusable(false);
		deleteButton.setClickable(true);
		deleteButton.setOnClickListener(this);
		authorView = (TextView) rootView.findViewById(R.id.autorname);
		titleView = (TextView) rootView.findViewById(R.id.opusname);
		downloadNumView =(TextView) rootView.findViewById(R.id.chapternum);
		sizeView = (TextView) rootView.findViewById(R.id.bignum);
	}

	public void updateView(boolean checked, DownloadOpusData data) {
		this.opusData = data;
		this.checked = checked;
		int ctype = data.getCtype();
		int opusID = data.getOpusID();

		// There are three states. A checked row shows the mark and the open icon, an unchecked row
		// in edit mode shows the delete icon, and any other row shows the closed icon; only the
		// checked state shows the mark.
		if (checked) {
			editMarkView.setVisibility(View.VISIBLE);
			deleteButton.setImageResource(R.drawable.download_group_open);
		} else {
			if (DownloadActivity.isEdit) {
				editMarkView.setVisibility(View.GONE);
				deleteButton.setImageResource(R.drawable.download_group_delete);
			} else {
				editMarkView.setVisibility(View.GONE);
				deleteButton.setImageResource(R.drawable.download_group_closed);
			}
		}

		// The 'imgSize' placeholder in the stored URL is swapped for a fixed size string before
		// loading.
		String urlstring = data.getImageUrl().replace("imgSize", "204255");
		Bitmap cachedImage = DownloadActivity.mImageLoader.asyncLoadDraBitmap(urlstring, new GroupImageCallback(this));
		if (cachedImage != null) {
			// 获得message对象
			Message msg = new Message();
			// The bitmap goes to the handler as message what=0 with the bitmap as obj; a null
			// return sets no cover in this method.
			msg.what = 0;
			msg.obj = cachedImage;
			handler.sendMessage(msg);
		}

		if(data.isIsnew()){
			this.newBadgeView.setVisibility(View.VISIBLE);
		}else{
			this.newBadgeView.setVisibility(View.GONE);
		}
		
		//设置作者、作品、下载量和大小
		authorView.setText(data.getAutorName());
		titleView.setText(data.getOpusName());
		DBManager dbManager = new DBManager(context);
		downloadNumView.setText("" + dbManager.getProDownloadedNum(opusID, ctype));
		// The database total in bytes is scaled by 1024*1024 for the 'M' label.
		double downsize = StringUtil.div( dbManager.getProDownloadedToalSize(opusID, ctype).longValue(), 1024 * 1024, 2);
		sizeView.setText(downsize + "M");
	}

	public View getInstance() {
		return rootView;
	}

	public static ImageView getCoverView(DownloadedGroupView listItemView) {
		return listItemView.coverView;
	}

	public static Handler getHandler(DownloadedGroupView listItemView) {
		return listItemView.handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadbut:
			// Only an unchecked row in edit mode sends the 'action.delete.opus' broadcast with the
			// work's opusid and ctype, and other clicks do nothing. opusData must already have
			// been set by updateView.
			if (!checked && DownloadActivity.isEdit) {
					int opusid = opusData.getOpusID();
					int ctype = opusData.getCtype();

					Intent intent = new Intent();
					intent.putExtra("opusid", opusid);
					intent.putExtra("ctype", ctype);
					intent.setAction("action.delete.opus");
					context.sendBroadcast(intent);
			}
			break;
		}
	}
}
