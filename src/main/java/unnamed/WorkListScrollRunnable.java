/*
 * Delayed step posted by WorkListScrollListener that calls SearchWork.onWorkListScroll on the
 * handler's thread.
 */
package unnamed;

final class WorkListScrollRunnable implements Runnable {
   final WorkListScrollListener listener;

   WorkListScrollRunnable(WorkListScrollListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.searchWork.onWorkListScroll();
   }
}
