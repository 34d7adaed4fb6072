/*
 * Posted by ScrollOverListener: removes SearchWork's detail view, then hides fakeView with
 * INVISIBLE (4), which keeps its layout space.
 */
package unnamed;

final class HideDetailRunnable implements Runnable {
   final ScrollOverListener owner;

   HideDetailRunnable(ScrollOverListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.searchWork.removeDetailView();
      this.owner.searchWork.fakeView.setVisibility(4);
   }
}
