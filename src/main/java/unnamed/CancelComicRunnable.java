/*
 * Runs on a worker thread and passes the comma-joined ids to the activity's cancleRess with kind
 * 1.
 */
package unnamed;

 final class CancelComicRunnable implements Runnable {
		final BatchSubmitClickListener listener;
		private final StringBuffer ids;
		CancelComicRunnable(BatchSubmitClickListener listener,StringBuffer ids) {
			this.listener=listener;
			this.ids=ids;
		}

		@Override
		public final void run(){
			listener.activity.cancleRess(ids.toString(), 1);
		}

	}
