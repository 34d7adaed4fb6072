/*
 * Background timer that counts one-millisecond sleeps up to CircleFlowIndicator.a(indicator).
 * Then, on the UI thread, it loads animation resource 17432577 and starts it on the indicator with
 * the indicator's animation listener. Calling resetCounter while the task is counting postpones
 * the animation.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;

public final class IndicatorFadeTask extends AsyncTask {
    private int elapsed;
    final CircleFlowIndicator indicator;
    private boolean running;

    private IndicatorFadeTask(final CircleFlowIndicator indicator) {
        super();
        this.elapsed = 0;
        this.running = true;
        this.indicator = indicator;
    }

    /**
     * The byte argument is ignored, and this constructor only exposes the private one.
     */
    public IndicatorFadeTask(CircleFlowIndicator indicator, final byte b) {
        this(indicator);
    }

    public static boolean isRunning(IndicatorFadeTask task) {
        return task.running;
    }

    // Counts milliseconds until the indicator's fade-out delay is reached
    private Void waitForDuration() {
        while (this.running) {
            try {
                Thread.sleep(1L);
                ++this.elapsed;
                // The loop stops only when elapsed equals the limit exactly. Each sleep lasts at
                // least 1 ms, so a limit of 500 takes at least half a second.
                if (this.elapsed == CircleFlowIndicator.a(this.indicator)) {
                    this.running = false;
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        return this.waitForDuration();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        CircleFlowIndicator.a(this.indicator, AnimationUtils.loadAnimation(this.indicator.getContext(), 17432577));
        CircleFlowIndicator.b(this.indicator).setAnimationListener(this.indicator.animationListener);
        this.indicator.startAnimation(CircleFlowIndicator.b(this.indicator));
    }

    public final void resetCounter() {
        this.elapsed = 0;
    }
}
