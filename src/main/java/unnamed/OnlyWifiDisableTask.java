package unnamed;

import android.os.Parcel;

import com.mivozo.DownloadThread.DownloadService;
import com.mivozo.Manager.DownServiceManager;

 /**
  * Sends message 8 with -1 (all tasks), off the UI thread. The service learns the setting from a
  * broadcast that comes after this, so the flag is cleared here first.
  */
 final class OnlyWifiDisableTask implements Runnable {
		final OnlyWifiCheckListener task;
		OnlyWifiDisableTask(OnlyWifiCheckListener task) {
			this.task=task;
		}

		@Override
		public final void run(){
			DownloadService.isonlywifi = false;
			Parcel data = Parcel.obtain();
			data.writeInt(-1);
			DownServiceManager.sendMessageInResult(8, data, null);
		}

	}
