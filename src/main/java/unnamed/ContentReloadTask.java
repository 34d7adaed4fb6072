/*
 * Starts the player's content list loading with true as its argument; the chapter button runs it
 * when no chapters are loaded.
 */
package unnamed;

final class ContentReloadTask implements Runnable {
	final ChapterListClickListener outer;

       ContentReloadTask(ChapterListClickListener outer) {
		this.outer = outer;
	}

	public final void run() {
		outer.player.contentListRun(true);
	}
}
