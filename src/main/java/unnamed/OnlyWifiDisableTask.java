package unnamed;

import android.os.Parcel;

import com.mivozo.Manager.DownServiceManager;

 /**
  * Sends message 8 with -1 (all tasks), off the UI thread.
  */
 final class OnlyWifiDisableTask implements Runnable {
		final OnlyWifiCheckListener task;
		OnlyWifiDisableTask(OnlyWifiCheckListener task) {
			this.task=task;
		}

		@Override
		public final void run(){
			Parcel data = Parcel.obtain();
			data.writeInt(-1);
			DownServiceManager.sendMessageInResult(8, data, null);
		}

	}
