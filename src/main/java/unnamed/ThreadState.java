/*
 * Two states for a bitmap task: CANCEL, or ALLOW, which is the initial value in BitmapTaskState.
 */
package unnamed;

public enum ThreadState {
   CANCEL,
   ALLOW
}
