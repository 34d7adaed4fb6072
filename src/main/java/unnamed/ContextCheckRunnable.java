/*
 * Records on the shared StatsManager whether StatSettings reports the given context as configured,
 * and asks that manager to schedule a retry when it is not.
 */
package unnamed;

import android.content.Context;

final class ContextCheckRunnable implements Runnable { final StatsManager loader;
	
	final Context context;


	ContextCheckRunnable(StatsManager loader, Context context) {
		this.loader = loader;
		this.context = context;
	}	@Override
		public final void run() {
				loader.configured = StatSettings.getInstance().isConfigured(context);
				if (!loader.configured)
					loader.scheduleRetry(context);
		}}
