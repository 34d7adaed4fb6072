/*
 * Carries out a chapter-list jump on the handler: it moves the cartoon view to the page, then
 * closes the page popup and menu if the popup is showing.
 */
package unnamed;

import com.mivozo.CartoonPlayer.CartoonView;

final class JumpPageRunnable
	implements Runnable {
	
	final ChapterItemClickListener listener;
	private final int position;
	
	JumpPageRunnable(ChapterItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public final void run() {
		// Pages are 1-based, list positions 0-based.
		listener.activity.cartoonView.JumpPage(position + 1);
		// These static CartoonView fields are class-wide. They restart the slide timer from now,
		// mark a jump, unpause sliding and flag the seek bar for an update.
		CartoonView.LSlideTime = System.currentTimeMillis();
		CartoonView.isJump = true;
		CartoonView.bPauseSlide = false;
		CartoonView.setSeekBar = true;
		if ((listener.activity.pagePopup != null) && (listener.activity.pagePopup.isShowing())) {
			listener.activity.closejumpPage();
			listener.activity.dismissMenu();
		}
	}
}
