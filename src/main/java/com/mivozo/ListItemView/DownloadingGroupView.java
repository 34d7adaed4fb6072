/*
 * Renders the header row for a work that is still downloading: cover, author, title, a status
 * word, the number and total size of its downloading items, and an overall progress bar. Bind-time
 * data comes from the DownloadOpusData plus database queries made through a fresh DBManager. The
 * cover uses the shared image loader and posts a bitmap returned at once to this row's handler,
 * which helpers reach through the static getters. In edit mode, tapping the button on an unchecked
 * row tells the download service to drop every downloading task of the work and broadcasts the
 * deletion.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.acts.DownloadActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.DownloadingGroupImageCallback;
import unnamed.DownloadingGroupImageHandler;
import com.mivozo.mm2u.acts.R;

public class DownloadingGroupView implements View.OnClickListener {
	private View rootView = null;
	private ImageView coverView = null;
	private ImageView editMarkView = null;
	private ImageButton deleteButton = null;
	private TextView authorView = null;
	private TextView titleView = null;
	private TextView statusView = null;
	private TextView downloadNumView = null;
	private TextView sizeView = null;
	private ProgressBar progressBar = null;
	
	private DownloadOpusData opusData = null;
	private boolean checked = false;

	private Context context = null;
	private Handler handler = new DownloadingGroupImageHandler(this);

	public DownloadingGroupView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate( R.layout.downloading_item, null);
		coverView = (ImageView) rootView.findViewById(R.id.coveropusimage);
		editMarkView = (ImageView) rootView.findViewById(R.id.sanjiao);
		deleteButton = (ImageButton) rootView.findViewById(R.id.downloadbut);
		deleteButton.setFocusable(false);
		deleteButton.setClickable(true);
		deleteButton.setOnClickListener(this);
		authorView = (TextView) rootView.findViewById(R.id.autorname);
		titleView = (TextView) rootView.findViewById(R.id.opusname);
		statusView = (TextView) rootView.findViewById(R.id.downstaus);
		downloadNumView =(TextView) rootView.findViewById(R.id.chapternum);
		sizeView = (TextView) rootView.findViewById(R.id.bignum);
		progressBar = (ProgressBar) rootView.findViewById(R.id.totalprogress);
	}
	

	public void updateView(boolean checked, DownloadOpusData data) {
		this.opusData = data;
		this.checked = checked;
		int ctype = data.getCtype();
		int opusID = data.getOpusID();

		// Checked rows hide the progress bar and show the mark with the open icon. Unchecked rows
		// show the bar and pick the delete or closed icon by the edit flag.
		if (checked) {
			editMarkView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			deleteButton.setImageResource(R.drawable.download_group_open);
		} else {
			if (DownloadActivity.isEdit) {
				editMarkView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				deleteButton.setImageResource(R.drawable.download_group_delete);
			} else {
				editMarkView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				deleteButton.setImageResource(R.drawable.download_group_closed);
			}
			
		}
		DBManager dbManager = new DBManager(context);
		downloadNumView.setText("" + dbManager.getAllDownloadingNum(opusID, ctype));
		// allSize is in megabytes and is also the denominator of the progress ratio below.
		double allSize = StringUtil.div(dbManager.getProDownloadingAllToalSize(opusID, ctype).longValue(), 1024 * 1024, 2);
		sizeView.setText(allSize + "M");

		//获取封面
		String urlstring = data.getImageUrl().replace("imgSize", "204255");
		Bitmap cachedImage = DownloadActivity.mImageLoader.asyncLoadDraBitmap(urlstring, new DownloadingGroupImageCallback(this));
		if (cachedImage != null) {
			// 获得message对象
			Message msg = new Message();
			msg.what = 0;
			msg.obj = cachedImage;
			handler.sendMessage(msg);
		}

		//设置作者、作品和状态
		authorView.setText(data.getAutorName());
		titleView.setText(data.getOpusName());
		// Only statuses 1 and 2 set the text; any other value leaves whatever text the view
		// already held.
		if(data.getStaue() == 1){
			statusView.setText("下载中");
		}else if (data.getStaue() == 2) {
			statusView.setText("等待中");
		}
		
		double currentPress=0.00;
		// With allSize at zero the ratio is skipped and progress stays 0, so no division by zero
		// takes place.
		if(allSize != 0.00){
			
			double press = data.getPercentage();
			press = StringUtil.div(press,  1024 * 1024, 2);
			
			// When the percentage field gives nothing above zero, the downloaded size in bytes is
			// taken from the database instead.
			if(press <=0.00 &&  data.getPercentage()<=0.00){
				press= StringUtil.div(dbManager.getProDownloadingDownSize(opusID ,ctype).longValue(), 1024 * 1024, 2);
			}

			// press divided by allSize with a scale of 4, giving the downloaded fraction of the
			// total.
			currentPress = StringUtil.div(press, allSize, 4);
		
		}
		// For example, a ratio of 0.4567 becomes 45.67, formats as '45.67' and sets progress 45.
		// Locale.US fixes the decimal point so that parseDouble can read the text back in any
		// device locale.
		currentPress = currentPress*100;
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));  
		currentPress = Double.parseDouble(df.format(currentPress));
		progressBar.setProgress((int) currentPress);
	}

	public View getInstance() {
		return rootView;
	}

	
	
	public static Handler getHandler(DownloadingGroupView listItemView) {
		return listItemView.handler;
	}
	
	public static ImageView getCoverView(DownloadingGroupView listItemView) {
		return listItemView.coverView;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadbut:
			if (!checked && DownloadActivity.isEdit) {
				PrintLog.e("DownloadingGroupView", "\u5220\u9664\u4f5c\u54c1\u7684\u5e7f\u64ad\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
				int opusid = opusData.getOpusID();
				int ctype = opusData.getCtype();
				
				// 发送删除所有下载中子内容指令到后台服务，删除此作品所有下载中任务
				String stringctype = ctype + "";
				Parcel reqData = Parcel.obtain();
				reqData.writeInt(opusid);
				reqData.writeString(stringctype);
				DownServiceManager.sendMessageInResult(
						6, reqData, null);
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
