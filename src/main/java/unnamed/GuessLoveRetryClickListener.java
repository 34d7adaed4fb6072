/*
 * Retry button handler. While the loading progress view is visible it shows a toast and does
 * nothing else; otherwise it calls playAgin.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveRetryClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (GuessLoveGameActivity.getLoadingProgress(activity).getVisibility() == View.VISIBLE)
            activity.showToast("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u4e0d\u80fd\u8fdb\u884c\u91cd\u65b0\u6d4b\u8bd5\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002\u3002\u3002");
        else
            activity.playAgin();
    }

    public GuessLoveRetryClickListener(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
