/*
 * Sends message 5 with an empty parcel to the download service manager from a background thread,
 * keeping that call off the UI thread.
 */
package unnamed;

import android.os.Parcel;

import com.mivozo.Manager.DownServiceManager;

 final class OnlyWifiEnableTask implements Runnable {
		final OnlyWifiCheckListener task;
		OnlyWifiEnableTask(OnlyWifiCheckListener task) {
			this.task=task;
		}

		@Override
		public final void run(){
			DownServiceManager.sendMessageInResult(5, Parcel.obtain(), null);
		}

	}
