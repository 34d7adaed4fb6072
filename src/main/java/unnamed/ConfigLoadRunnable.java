/*
 * Reloads stored statistics settings into the StatsManager and schedules sending, but only when a
 * network connection is usable. It checks NetworkUtils first and falls back to the active
 * network's connected state; with no connection it does nothing. Otherwise it restarts the
 * collector if exception reporting is on, cancels any running timer, and reloads the send
 * strategy, interval and Wi-Fi-only flag. Finally it posts a ConfigRetryRunnable that calls send
 * after the configured delay.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mobstat.BasicStoreTools;
import com.baidu.mobstat.SendStrategyEnum;

final class ConfigLoadRunnable implements Runnable {

    ConfigLoadRunnable(StatsManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        boolean flag = false;
        Context context1 = context;
        if (NetworkUtils.isNetworkReady(context1)) {

            flag = true;
        } else {

            // In the fallback check, a null context or a null active network both leave flag
            // false.
            if (context1 != null) {
                NetworkInfo networkinfo = ((ConnectivityManager) context1.getSystemService("connectivity")).getActiveNetworkInfo();
                boolean flag1 = false;
                if (networkinfo == null)
                    flag1 = true;
                if (!flag1)
                    flag = networkinfo.isConnected();
            }
        }

        // stored settings are only reloaded while a connection is usable
        if (flag) {
            owner.exceptionTurn = BasicStoreTools.getInstance().loadExceptionTurn(context);
            if (owner.exceptionTurn) {
                StatsCollector.init();
                StatsCollector.start(context);
            }

            if (owner.timer != null) {
                owner.timer.cancel();
                StatsManager.resetTimer(owner);
            }

            // The stored integer is used as an ordinal into SendStrategyEnum.values(), so it must
            // lie within the enum's count of constants.
            owner.sendStrategy = SendStrategyEnum.values()[BasicStoreTools.getInstance().loadSendStrategy(context)];
            owner.sendStrategyTime = BasicStoreTools.getInstance().loadSendStrategyTime(context);
            owner.onlyWifi = BasicStoreTools.getInstance().loadOnlyWifiChannel(context);
            if (owner.sendStrategy.equals(SendStrategyEnum.SET_TIME_INTERVAL)) {

                owner.scheduleSend(context);
            } else if (owner.sendStrategy.equals(SendStrategyEnum.ONCE_A_DAY)) {

                owner.scheduleSend(context);
            }

            // The delay is in milliseconds, so sendDelaySeconds of 30 gives 30000.
            StatsManager.handler.postDelayed(new ConfigRetryRunnable(this), (long) (owner.sendDelaySeconds * 1000));
        }

    }

    final Context context;
    final StatsManager owner;
}
