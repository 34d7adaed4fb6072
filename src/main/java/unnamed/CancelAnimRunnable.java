/*
 * Runs on a worker thread and passes the comma-joined ids to the activity's cancleRess with kind
 * 2.
 */
package unnamed;

 final class CancelAnimRunnable implements Runnable {
		final BatchSubmitClickListener listener;
		private final StringBuffer ids;
		CancelAnimRunnable(BatchSubmitClickListener listener,StringBuffer ids) {
			this.listener=listener;
			this.ids=ids;
		}

		@Override
		public final void run(){
			listener.activity.cancleRess(ids.toString(), 2);
		}

	}
