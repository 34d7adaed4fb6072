/*
 * Passes a loaded cover bitmap, as message.obj with what 0, to the group view's handler instead of
 * touching the view here, so the view is updated on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.ListItemView.LovedGroupView;
import com.mivozo.mm2u.utils.ImageLoader.ImageCallback;

public final class LovedGroupImageLoadedCallback implements ImageCallback {
	final LovedGroupView groupView;

	public LovedGroupImageLoadedCallback(LovedGroupView groupView) {
		this.groupView = groupView;
	}

	/**
	 * 异步加载显示封面图片的回调函数
	 */
	public final void imageLoaded(Bitmap bitmap) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = bitmap;
		LovedGroupView.getHandler(groupView).sendMessage(msg);
	}
}
