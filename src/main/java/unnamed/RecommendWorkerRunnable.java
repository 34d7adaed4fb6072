/*
 * Runnable that calls the game activity's workerRecomentRun on whichever thread executes it.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class RecommendWorkerRunnable implements Runnable
{
    @Override
    public final void run()
    {
        activity.workerRecomentRun();
    }

    public RecommendWorkerRunnable(GuessLoveGameActivity activity)
    {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
