/*
 * Runnable that closes a download input stream when run, so the close can happen on a different
 * thread from the caller's. It logs before and after closing.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloaderManager;
import com.mivozo.Log.PrintLog;

import java.io.InputStream;

public final class StreamCloseTask implements Runnable {
    final FileDownloaderManager manager;
    private InputStream in;

    public StreamCloseTask(FileDownloaderManager manager, InputStream inputStream) {
        this.manager = manager;
        this.in = null;
        this.in = inputStream;
    }

    @Override
    public final void run() {
        try {
            PrintLog.v("FileDownloaderManager", "to be close InputStream");
            this.in.close();
            this.in = null;
            PrintLog.v("FileDownloaderManager", "close InputStream ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
