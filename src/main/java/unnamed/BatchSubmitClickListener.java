/*
 * Joins the checked ids of the loved list into comma-separated strings and passes them to
 * background threads. The static LovedActivity.mTypeFlag picks the action: mode 1 sends
 * comicproIds to likeRun with kind 1, and mode 2 sends animproIds with kind 2. Mode 3 sends both
 * lists to cancleRess. The id lists are static on LovedActivity and are read here on the UI thread
 * before any thread starts.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.LovedActivity;

public final class BatchSubmitClickListener implements View.OnClickListener {

	final LovedActivity activity;
	public BatchSubmitClickListener(LovedActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if (LovedActivity.mTypeFlag == 1) {
			if (LovedActivity.comicproIds.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (Integer tempIds : LovedActivity.comicproIds) {
					sb.append(tempIds + "");
					sb.append(",");
				}
				// Drops the trailing comma. The size check guarantees that at least one id was
				// appended, so [4, 9] becomes "4,9," and then "4,9".
				sb.setLength(sb.length() - 1);
				new Thread(new LikeComicRunnable(this,sb)).start();
				// Resets the select-all label after a submit.
				activity.selectAllButton.setText("全选");
			} else {
				activity.showToast("您没有选中任何作品！");
			}

		} else if (LovedActivity.mTypeFlag == 2) {
			if (LovedActivity.animproIds.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (Integer tempIds : LovedActivity.animproIds) {
					sb.append(tempIds + "");
					sb.append(",");
				}
				sb.setLength(sb.length() - 1);
				new Thread(new LikeAnimRunnable(this,sb)).start();
				activity.selectAllButton.setText("全选");
			} else {
				activity.showToast("您没有选中任何作品！");
			}

		} else if (LovedActivity.mTypeFlag == 3) {
			activity.selectAllButton.setText("全选");
			// flag records whether either list was sent, so the toast appears only when both lists
			// are empty.
			boolean flag = false;
			if (LovedActivity.comicproIds.size() > 0) {
				flag = true;
				StringBuffer sb = new StringBuffer();
				for (Integer tempIds : LovedActivity.comicproIds) {
					sb.append(tempIds + "");
					sb.append(",");
				}
				sb.setLength(sb.length() - 1);
				new Thread(new CancelComicRunnable(this,sb)).start();
			}
			if (LovedActivity.animproIds.size() > 0) {
				if (!flag) {
					flag = true;
				}
				StringBuffer sb = new StringBuffer();
				for (Integer tempIds : LovedActivity.animproIds) {
					sb.append(tempIds + "");
					sb.append(",");
				}
				sb.setLength(sb.length() - 1);
				new Thread(new CancelAnimRunnable(this,sb)).start();
			}
			if (!flag)
				activity.showToast("您没有选中任何标签！");
		}
	}
}
