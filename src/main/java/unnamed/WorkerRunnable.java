/*
 * Runnable that calls the game activity's workerRun on whatever thread executes it.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class WorkerRunnable implements Runnable
{
    @Override
    public final void run()
    {
        activity.workerRun();
    }

    public WorkerRunnable(GuessLoveGameActivity activity)
    {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
