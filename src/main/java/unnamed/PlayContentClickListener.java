/*
 * Plays a downloaded item on tap: looks up the full content record in the database by the row's
 * contid, then passes the context, content type, record and its page to NormalUtil.play.
 */
package unnamed;

import android.view.View;

import com.mivozo.ListItemView.DownloadedChildView;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.net.model.ProductContent;

/**
 * Run a content
 */
public final class PlayContentClickListener implements View.OnClickListener {
	final DownloadedChildView childView;
	
	public PlayContentClickListener(DownloadedChildView view) {
        this.childView = view;
	}
	
	@Override
	public final void onClick(View v) {
		int contentid = DownloadedChildView.getContData(childView).getContid();
		PrintLog.e("DownloadedChildView", "contentid" + DownloadedChildView.getContData(childView).getContid());
		// The ctype and page used for playback come from this database record, not from the row's
		// own data.
		ProductContent cont = DownloadedChildView.getDbManager(childView).createOneMSContentDes(contentid);
		NormalUtil.play(DownloadedChildView.getContext(childView), cont.getCtype(), cont , cont.getPage());
		
	}

}
