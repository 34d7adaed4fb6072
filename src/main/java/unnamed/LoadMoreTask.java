/*
 * Job queued by the scroll listener; it only calls the activity's workerRun on the worker.
 */
package unnamed;

 final class LoadMoreTask implements Runnable {
		final LoadMoreScrollListener scrollListener;
		LoadMoreTask(LoadMoreScrollListener scrollListener) {
			this.scrollListener=scrollListener;
		}
		@Override
		public final void run(){
			scrollListener.activity.workerRun();
		}

	}
