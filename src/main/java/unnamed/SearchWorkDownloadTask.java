/*
 * Resolves one selected content's download address and adds it to a batch shared by every task
 * given the same successList. It asks SearchWork.getPlayUrl for the url, size and view url. It
 * stores the content in the database if it is absent. When a download record already exists, it
 * sets that record's status to 3, updates its url and appends a record line to successList. A null
 * answer sets SearchWork's loading flag instead. The task whose index equals total closes the
 * batch: it dismisses the progress dialog, sends any collected lines to the download service as
 * message 12, and toasts the outcome.
 */
package unnamed;

import android.os.Parcel;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

public final class SearchWorkDownloadTask implements Runnable {
	private final ProductContent content;
	private final ArrayList successList;
	private final String token;
	private final String format;
	private final int index;
	private final int total;
	final SearchWork searchWork;

	public SearchWorkDownloadTask(SearchWork searchWork,
			ProductContent content, String token, String format,
			ArrayList successList, int index, int total) {
		this.searchWork = searchWork;
		this.content = content;
		this.token = token;
		this.format = format;
		this.successList = successList;
		this.index = index;
		this.total = total;
		DownloadBatch.join(successList);
	}

	@Override
	public final void run() {
		content.getIsFree();

		ProContent pc = searchWork.getPlayUrl(
				content.getContentId() + "", content.getCtype() + "", token,
				content.getPid() + "", format, null);
		if (pc != null) {
			content.setDownloadUrl(pc.getDownloadUrl());
			try {
				// A non-numeric size is only logged, leaving the content's earlier downSize
				// unchanged.
				content.setDownSize(Integer.parseInt(pc.getFileSize()));
			} catch (NumberFormatException e) {
				PrintLog.e("SearchWorkActivity", "fileSize=" + pc.getFileSize());
			}
			content.setViewUrl(pc.getViewUrl());
			if (!SearchWork.getDbManager(searchWork).isExistComicCont(
					content.getContentId(), content.getCtype()))
			{
				PrintLog
						.e("SearchWorkActivity",
								"下载时候插入数据-----onlien="
										+ content.getViewUrl());
				SearchWork.getDbManager(searchWork).insertComicCont(content);

			}

			// Only content that already has a download record is queued; content that was just
			// inserted above without one is not added to successList.
			if (SearchWork.getDbManager(searchWork).isExistContDown(
					content.getContentId(), content.getCtype())) {
				SearchWork.getDbManager(searchWork).updateComicContStatus(
						content.getContentId(), content.getCtype(),
						3);
				SearchWork.getDbManager(searchWork).updateComicContURL(
						content.getContentId(), content.getDownloadUrl(),
						content.getCtype());
				// Each line holds seven fields separated by "\n" with no trailing newline: pid,
				// pname, contentId, title, downloadUrl, fileSize and ctype.
				StringBuffer buffer = new StringBuffer();
				buffer.append(content.getPid()).append("\n")
						.append(content.getPname()).append("\n")
						.append(content.getContentId()).append("\n")
						.append(content.getContentTitle()).append("\n")
						.append(content.getDownloadUrl()).append("\n")
						.append(content.getFileSize()).append("\n")
						.append(content.getCtype());
				DownloadBatch.add(successList, buffer.toString());
			}
		} else {
			// A null answer leaves this content unqueued and marks the batch as failed.
			SearchWork.setLoading(searchWork, true);
		}
		DownloadBatch.leave(successList, index == total);

		if (index == total) {
			// Set by any lookup of this batch that failed; cleared for the next batch.
			boolean failed = SearchWork.isLoading(searchWork);
			SearchWork.setLoading(searchWork, false);
			searchWork.mHandler.post(new ProgressDialogDismissRunnable(this));
			// Any queued line counts as success even if other lookups failed; an empty list means
			// failure if any lookup failed, otherwise every item lacked a download record.
			if (successList.size() > 0) {
				Parcel p = Parcel.obtain();
				Parcel reply = Parcel
						.obtain();
				p.writeStringList(successList);
				DownServiceManager.sendMessageInResult(12, p,
						reply);
				searchWork.showToast("添加下载任务成功！");
			} else if (failed) {
				searchWork.showToast("添加下载任务失败！");
			} else {
				searchWork.showToast("您选择的已经下载过了！");
			}
		}

	}

}
