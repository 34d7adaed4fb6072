// Stands in for the Baidu analytics SDK's send manager: it holds the send settings and sends nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobstat.SendStrategyEnum;

import java.util.Timer;

final class StatsManager {
	static final Handler handler = new Handler(Looper.getMainLooper());
	private static final StatsManager instance = new StatsManager();
	boolean configured;
	boolean exceptionTurn;
	boolean onlyWifi;
	SendStrategyEnum sendStrategy = SendStrategyEnum.APP_START;
	int sendStrategyTime;
	int sendDelaySeconds;
	Timer timer;

	static StatsManager getInstance() {
		return instance;
	}

	static void resetTimer(StatsManager manager) {
		manager.timer = null;
	}

	/** Checks the configuration again in ten seconds. */
	void scheduleRetry(Context context) {
		handler.postDelayed(new ContextCheckRunnable(this, context), 10000L);
	}

	// The stand-in has nowhere to send to.
	void scheduleSend(Context context) {
	}

	void send(Context context) {
	}

	void send(Context context, boolean onlyWifi) {
	}
}
