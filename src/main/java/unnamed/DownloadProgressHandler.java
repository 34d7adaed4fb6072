/*
 * Passes per-download progress to the manager in the way set by its notify mode. Mode 0 forwards
 * every update at once. Mode 1 gathers updates in the manager's progress map and sends them as one
 * batch once more than 1.2 seconds have passed since the last batch. Any other mode drops updates.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloaderManager;
import com.mivozo.DownloadThread.OnDownloadProgressListener;

import java.util.Enumeration;

public final class DownloadProgressHandler implements OnDownloadProgressListener {
    final FileDownloaderManager manager;

    public DownloadProgressHandler(FileDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void OnDownloadProgress(int id, double progress, long downSize) {
        switch (FileDownloaderManager.notifymodeOf(this.manager)) {
            case 0:
                this.manager.updateDownloadProgress(id, progress, downSize);
                return;
            case 1:
                // Collect progress values and flush them together at most every 1.2 seconds
                if (System.currentTimeMillis() - FileDownloaderManager.getLastNotifyTime(this.manager) > 1200L) {
                    // Locking on this handler lets only one thread at a time run the flush and
                    // clear.
                    synchronized (this) {
                        FileDownloaderManager.setLastNotifyTime(this.manager, System.currentTimeMillis());
                        int count = FileDownloaderManager.getProgressMap(this.manager).size();
                        if (count > 0) {
                            // Example: if lastNotifyTime is 10,000 ms, a call at 11,000 ms is only
                            // stored. A call at 11,300 ms (1,300 > 1,200) copies every id and its
                            // value into parallel arrays, sends them and empties the map.
                            int[] ids = new int[count];
                            double[] values = new double[count];
                            int index = 0;
                            Enumeration<Integer> it = FileDownloaderManager.getProgressMap(this.manager).keys();
                            while (it.hasMoreElements()) {
                                ids[index] = it.nextElement();
                                values[index] = (Double) FileDownloaderManager.getProgressMap(this.manager).get(Integer.valueOf(ids[index]));
                                index++;
                            }
                            this.manager.updateDownloadProgress(ids, values);
                            FileDownloaderManager.getProgressMap(this.manager).clear();
                            return;
                        }
                        return;
                    }
                }
                // Values are keyed by id, so a newer value for a download replaces the older one
                // and each batch carries only the latest.
                FileDownloaderManager.getProgressMap(this.manager).put(id, progress);
                return;
            default:
                return;
        }
    }
}
