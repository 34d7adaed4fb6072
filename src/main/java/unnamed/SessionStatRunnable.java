/*
 * Closes a timed-out statistics session for SessionTracker and starts a new one. The context,
 * fragment or other object behind the check is held only through weak references. sourceType picks
 * which of them supplies the Context for saving: 1 uses the context, 2 the fragment's activity,
 * and 3 SessionTracker.getContext of the object.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

final class SessionStatRunnable implements Runnable {
    final SessionTracker owner;
    private int sourceType;
    private long startTime;
    private long endTime;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<Context> contextRef;
    private WeakReference<Object> objectRef;

    public SessionStatRunnable(SessionTracker owner, long startTime, long endTime, Context context,
                               Fragment fragment, Object object, int sourceType) {
        this.owner = owner;
        this.sourceType = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        this.contextRef = new WeakReference<>(context);
        this.fragmentRef = new WeakReference<>(fragment);
        this.objectRef = new WeakReference<>(object);
        this.sourceType = sourceType;
    }

    @Override
    public final void run() {
        // The session rolls over only when the gap reaches the timeout, a start time was recorded,
        // and some weak reference is still live; for example, startTime 1000, endTime 31000 and a
        // 30000 ms timeout give a gap of 30000, which qualifies.
        if(this.endTime - this.startTime >= this.owner.getSessionTimeout() && this.startTime > 0L
                && (this.contextRef.get() != null
                || this.fragmentRef.get() != null
                || this.objectRef.get() != null)) {
            // The finished session is stamped as ending at startTime, serialized to JSON, logged
            // under the stat tag and queued in StatSettings before it is saved.
            this.owner.session.endTime = this.startTime;
            String sessionJson = this.owner.session.toJson().toString();
            com.baidu.mobstat.a.c.a("stat", "new session:" + sessionJson);
            StatSettings.getInstance().addSession(sessionJson);
            Context context = null;
            if(this.sourceType == 1) {
                StatSettings.getInstance().save(this.contextRef.get());
            } else if(this.sourceType == 2) {
                StatSettings.getInstance().save(
                        this.fragmentRef.get().getActivity());
            } else if(this.sourceType == 3) {
                context = SessionTracker.getContext(this.objectRef.get());
                StatSettings.getInstance().save(context);
            }

            // Clears the shared session's times, status and events, then restarts it at the
            // current time so later events belong to the new session.
            this.owner.session.startTime = 0L;
            this.owner.session.endTime = 0L;
            this.owner.session.status = 0;
            this.owner.session.events.clear();
            this.owner.session.startTime = System.currentTimeMillis();
            if(this.sourceType == 1) {
                SessionTracker.access$700(this.contextRef.get());
            } else if(this.sourceType == 2) {
                SessionTracker.access$700(this.fragmentRef.get().getActivity());
            } else {
                SessionTracker.access$700(context);
            }

            StatsManager.getInstance().send(context);
        }
    }
}
