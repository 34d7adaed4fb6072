/*
 * Shows a cover bitmap on the group view's image when a message arrives on this handler's thread;
 * the message's obj must be a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivozo.ListItemView.LovedGroupView;

public final class ImageHandler extends Handler {
	final LovedGroupView groupView;

	public ImageHandler(LovedGroupView groupView) {
		super();
		this.groupView = groupView;
	}

	/**
	 * 显示封面的主线程回调类
	 */
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// A non-Bitmap obj throws ClassCastException here; the exception is caught and printed
			// and the image stays as it was.
			Bitmap bitMap = (Bitmap) msg.obj;
			LovedGroupView.getCoverImage(groupView).setImageBitmap(bitMap);
			LovedGroupView.getCoverImage(groupView).invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
