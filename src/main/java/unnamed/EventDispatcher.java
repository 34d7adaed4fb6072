/*
 * Process-wide singleton that runs event work on one background thread. Each post method wraps its
 * arguments in a task object and queues it on a handler bound to that thread's looper. Tasks
 * therefore run one at a time, in posting order, off the caller's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

public final class EventDispatcher {
  private static HandlerThread handlerThread = new HandlerThread("EventHandleThread");

  /**
   * Static fields initialize in textual order, so handlerThread already exists when this
   * constructor starts it; swapping the two declarations would hand the constructor null.
   */
  private static EventDispatcher instance = new EventDispatcher();
  private static Handler handler;
  public final String separator = "$|$"; 
  HashMap<String, PlayInfo> listeners = new HashMap<String, PlayInfo>();

  private EventDispatcher() {
    handlerThread.start();
    // 10 is Thread.MAX_PRIORITY.
    handlerThread.setPriority(10);
    handler = new Handler(handlerThread.getLooper());
  }

  public static EventDispatcher getInstance() {
    return instance;
  }

  /**
   * Example: module a and type b give __sdk_a$|$b, using the same separator as the field above.
   */
  public static String buildEventKey(String module, String type) {
    return "__sdk_" + module + "$|$" + type;
  }
  
  public final void postEvent(Context context, String moduleName, String type, int number, long duration) {
    handler.post(new StatSendTask(this, moduleName, type, number, duration, context));
  }

  public final void postTimedEvent(Context context, String moduleName, String id, long duration) {
    handler.post(new PostTimedEventTask(this, moduleName, id, duration, context));
  }

  public final void postEventAt(String moduleName, String eventId, long timestamp) {
    handler.post(new PostEventAtTask(this, timestamp, moduleName, eventId));
  }

  public final void postTimedEventWithContext(Context context, String moduleName, String eventId, long timestamp) {
    handler.post(new PostTimedEventWithContextTask(this, timestamp, moduleName, eventId, context));
  }
}
