package unnamed;

import android.os.Parcel;

import com.mivozo.Manager.DownServiceManager;

 /**
  * Sends message 8 with a freshly obtained Parcel, off the UI thread.
  */
 final class OnlyWifiDisableTask implements Runnable {
		final OnlyWifiCheckListener task;
		OnlyWifiDisableTask(OnlyWifiCheckListener task) {
			this.task=task;
		}

		@Override
		public final void run(){
			DownServiceManager.sendMessageInResult(8, Parcel.obtain(), null);
		}

	}
