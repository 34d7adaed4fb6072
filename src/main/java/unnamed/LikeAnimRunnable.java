/*
 * Runs on a worker thread and passes the comma-joined ids to the activity's likeRun with kind 2.
 */
package unnamed;

 final class LikeAnimRunnable implements Runnable {
		final BatchSubmitClickListener listener;
		private final StringBuffer ids;
		LikeAnimRunnable(BatchSubmitClickListener listener,StringBuffer ids) {
			this.listener=listener;
			this.ids=ids;
			
		}

		@Override
		public final void run(){
			listener.activity.likeRun(ids.toString(), 2);
		}

	}
