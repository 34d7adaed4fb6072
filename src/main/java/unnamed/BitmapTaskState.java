/*
 * Carries per-task bitmap decoding state: the decode options, a loaded flag and a ThreadState that
 * starts at ALLOW and can be set to CANCEL.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class BitmapTaskState {
   public BitmapFactory.Options options;
   public boolean loaded;
   public ThreadState state;

   private BitmapTaskState() {
      this.state = ThreadState.ALLOW;
   }

   /**
    * The byte argument is ignored; this constructor only delegates to the private one.
    */
   public BitmapTaskState(byte ignored) {
      this();
   }

   @Override
   public final String toString() {
      String stateName;
      if(this.state == ThreadState.CANCEL) {
         stateName = "Cancel";
      } else if(this.state == ThreadState.ALLOW) {
         stateName = "Allow";
      } else {
         stateName = "?";
      }

      return "thread state = " + stateName + ", options = " + this.options;
   }
}
