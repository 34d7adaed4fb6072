/*
 * Background thread that unpacks the EPUB at PlayerActivity.getSrcUrl() into a temp folder and
 * picks the folder that holds its content. It loads the resource list from that folder, then sends
 * message 1 with the unpacked path to the activity's image handler.
 */
package unnamed;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Epub.epub.util.FileUtil;
import com.mivozo.Epub.epub.util.StringUtil;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;

import java.io.File;

public final class EpubOpenThread extends Thread {
    final PlayerActivity activity;

    public EpubOpenThread(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String epubFileDir = String.valueOf(FileManager.getImgtempEpubFolderPath()) + StringUtil.getEpubFileName(PlayerActivity.getSrcUrl());
            File sourceFile = new File(PlayerActivity.getSrcUrl());
            PrintLog.e("PlayerActivity", "epubFileDir=" + epubFileDir);
            // If the source file is missing, extraction is skipped but the same folder is still
            // used, so a copy unpacked earlier can be read.
            if (sourceFile.exists()) {
                PrintLog.e("PlayerActivity", "decompression=" + PlayerActivity.getSrcUrl());
                FileUtil.decompression(PlayerActivity.getSrcUrl(), epubFileDir);
            }
            // The OPS subfolder is used when it exists; otherwise the folder root is used and the
            // first image is set to /cover.jpg.
            if (new File(String.valueOf(epubFileDir) + "/OPS/").exists()) {
                PlayerActivity.epubOpsDir = String.valueOf(epubFileDir) + "/OPS/";
            } else {
                PlayerActivity.epubOpsDir = String.valueOf(epubFileDir) + File.separator;
                PlayerActivity.firstImageURL = "/cover.jpg";
            }
            PlayerActivity.loadEpubResources(PlayerActivity.epubOpsDir);
            PlayerActivity.setCurrentEpubPath(epubFileDir);
            this.activity.imageHandler.obtainMessage(1, PlayerActivity.getCurrentEpubPath()).sendToTarget();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
