/*
 * Runs the wrapped task and then the activity's overrun, in that order; if the task throws,
 * overrun is skipped.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class OverrunAfterRunnable implements Runnable
{
    final MyBilledActivity activity;

    private final Runnable task;
    public OverrunAfterRunnable(MyBilledActivity activity,Runnable task)
    {
        this.activity = activity;
        this.task = task;
    }
    @Override
    public final void run()
    {
        this.task.run();
        this.activity.overrun();
    }
}
