/*
 * Runs on a worker thread and passes the comma-joined ids to the activity's likeRun with kind 1.
 */
package unnamed;

 final class LikeComicRunnable implements Runnable {
		final BatchSubmitClickListener listener;
		private final StringBuffer ids;
		LikeComicRunnable(BatchSubmitClickListener listener,StringBuffer ids) {
			this.listener=listener;
			this.ids=ids;
		}

		@Override
		public final void run(){
			listener.activity.likeRun(ids.toString(), 1);
		}

	}
