package com.mivozo.CartoonPlayer;

import com.mivozo.Manager.FileManager;

import java.io.File;

/**
 * Removes the reader's temporary files.
 */
public class FileWriteTask {

	public static void deleteDirectory(File dir) {
		FileManager.cleanDirectory(dir.getPath());
		dir.delete();
	}

	/** The current chapter's folder under ContentTemp, with the entries fetched for it. */
	public static void deleteChapter() {
		deleteDirectory(new File(FileManager.getConttempFolderPath() + CartoonView.dtm.chapterId));
	}
}
