/*
 * Runs a task between the player's beforun and overrun calls, in that order.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class WrappedRunnable implements Runnable {
	final Activity_VideoPlayer player;

	private final Runnable task;

	public WrappedRunnable(Activity_VideoPlayer player, Runnable task) {
		this.player = player;
		this.task = task;
	}

	/**
	 * 在任务前后分别调用beforun和overrun
	 */
	public final void run() {
		player.beforun();
		// If the task throws, overrun is not reached, because there is no finally block.
		task.run();
		player.overrun();
	}
}
