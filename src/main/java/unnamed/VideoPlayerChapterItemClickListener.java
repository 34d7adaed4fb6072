/*
 * Switches the video player to the chapter tapped at pos in the static chapter list. It sets the
 * static c_id and the title from that entry, then picks the play source and resume position from
 * the database. It then refreshes the chapter index, clears the started flag, and copies pid,
 * name, author, ctype and loved flag from the current product onto the tapped chapter before
 * saving it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.net.model.ProductContent;

public final class VideoPlayerChapterItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_VideoPlayer player;

	public VideoPlayerChapterItemClickListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	/**
	 * 播放视频章节列表中某个视频时候的listener
	 */
	public final void onItemClick(AdapterView<?> adapterview, View arg1, int pos,
			long arg3) {
		// The id is kept as a string and parsed back to an int for each database call, each keyed
		// with the player's content type.
		Activity_VideoPlayer.c_id = (new StringBuilder())
				.append(
						Activity_VideoPlayer.getChapterList()
								.get(pos).getContentId()).toString();
		Activity_VideoPlayer.setContentTitle(player, Activity_VideoPlayer
				.getChapterList().get(pos).getContentTitle());
		// downPath receives the stored path even when there is no row or no path.
		Activity_VideoPlayer.downPath = Activity_VideoPlayer.getDatabase(player)
				.getComicContPath(Integer.parseInt(Activity_VideoPlayer.c_id),
						Activity_VideoPlayer.getContentType(player));
		if (Activity_VideoPlayer.getDatabase(player).isExistComicCont(
				Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer
						.getContentType(player))) {
			// A known row without a stored path falls back to the view url from findViewUrl.
			if (Activity_VideoPlayer.getDatabase(player).getComicContPath(
					Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer
							.getContentType(player)) == null) {
				Activity_VideoPlayer.setPlayUrl(
						player,
						Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
			} else {
				Activity_VideoPlayer.setPlayUrl(
						player,
						Activity_VideoPlayer
								.getDatabase(player)
								.getComicContPath(
										Integer
												.parseInt(Activity_VideoPlayer.c_id),
										Activity_VideoPlayer
												.getContentType(player)));
			}
			if (Activity_VideoPlayer.getDatabase(player).getComicContPage(
					Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer
							.getContentType(player)) != null) {
				// The stored page is a string and must parse as an int, otherwise Integer.parseInt
				// throws; a missing page resumes from 0.
				Activity_VideoPlayer.setSavedPosition(
						player,
						Integer.parseInt(Activity_VideoPlayer
								.getDatabase(player)
								.getComicContPage(
										Integer
												.parseInt(Activity_VideoPlayer.c_id),
										Activity_VideoPlayer
												.getContentType(player))));
			} else {
				Activity_VideoPlayer.setSavedPosition(player, 0);
			}
		} else {
			// Content absent from the database always streams from findViewUrl and starts at
			// position 0.
			Activity_VideoPlayer.setPlayUrl(
					player,
					Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
			Activity_VideoPlayer.setSavedPosition(player, 0);
		}
		Activity_VideoPlayer.refreshChapterIndex(player);
		Activity_VideoPlayer.clearPlayerStarted(player);
		// The list entry itself is changed, so the chapter list keeps the copied product fields
		// after saving.
		ProductContent mProductContent = Activity_VideoPlayer
				.getChapterList().get(pos);
		mProductContent.setPid(Activity_VideoPlayer.getProductContent(player)
				.getPid());
		mProductContent.setPname(Activity_VideoPlayer.getProductContent(player)
				.getPname());
		mProductContent.setAutorName(Activity_VideoPlayer.getProductContent(
				player).getAutorName());
		mProductContent.setCtype(Activity_VideoPlayer
				.getProductContent(player).getCtype());
		mProductContent.setIsloved(Activity_VideoPlayer.getProductContent(
				player).isIsloved());
		Activity_VideoPlayer.saveChapterContent(player, mProductContent);
	}
}
