/*
 * Receives a bitmap from the image loader and hands it to the downloading group view's handler as
 * a message, so the cover is set where that handler runs rather than inside the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.ListItemView.DownloadingGroupView;
import com.mivozo.mm2u.utils.ImageLoader.ImageCallback;

/**
 * 继承接口ImageCallback,对获取的异步数据的操作
 */
public final class DownloadingGroupImageCallback implements ImageCallback {
	
	final DownloadingGroupView groupView;
	
	public DownloadingGroupImageCallback(DownloadingGroupView view){
		this.groupView = view;
	}
	
	@Override
	public final void imageLoaded(Bitmap imageDrawable) {

		// A null bitmap is sent on unchanged.
		Message message = new Message();
		//将msg的what值设置为0，以此作为msg的标识。
		message.what = 0;
		//将msg的obj的值设置为Bitmap对象，也就是将获取到的bitmap赋给msg
		message.obj = imageDrawable;
		DownloadingGroupView.getHandler(groupView).sendMessage(message);
	}
}
