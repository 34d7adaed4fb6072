/*
 * Posted by ScrollOverListener: hides SearchWork's fakeView with INVISIBLE (4) but, unlike
 * HideDetailRunnable, leaves the detail view in place.
 */
package unnamed;

final class HideViewRunnable implements Runnable {
   final ScrollOverListener owner;

   HideViewRunnable(ScrollOverListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.searchWork.fakeView.setVisibility(4);
   }
}
