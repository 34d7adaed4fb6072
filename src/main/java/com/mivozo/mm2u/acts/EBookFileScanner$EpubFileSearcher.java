package com.mivozo.mm2u.acts;

import java.io.File;
import java.io.FileFilter;

import unnamed.AddItemRunnable;
import unnamed.AdapterRefreshRunnable;
import unnamed.DirOrEpubFileFilter;
import unnamed.FileItem;

/**
 * Depth-first recursive search. stop() is seen before each directory and each entry, so the search
 * ends soon after stop() is called.
 */
public class EBookFileScanner$EpubFileSearcher {
	final EBookFileScanner scanner;
	private FileFilter fileFilter;
	boolean stopped;

	public EBookFileScanner$EpubFileSearcher(EBookFileScanner scaner) {
		this.scanner = scaner;
		fileFilter = new DirOrEpubFileFilter(this);
		stopped = false;
	}

	public static EBookFileScanner getScanner(EBookFileScanner$EpubFileSearcher searcher) {
		return searcher.scanner;
	}

	public void loadEpubList(File path) {
		searchDirectory(path);
	}

	public void stop() {
		stopped = true;
	}

	private void searchDirectory(File dir) {
		if (stopped) {
			return;
		}
		File[] files = dir.listFiles(fileFilter);
		if (files == null || files.length <= 0) {
			// An empty or unreadable directory still posts a refresh.
			scanner.handler.post(new AdapterRefreshRunnable(this));
			return;
		}
		for (File f : files) {
			if (stopped) {
				break;
			}
			if (f.isDirectory()) {
				searchDirectory(f);
			} else {
				FileItem fileItem = new FileItem(scanner, f);
				// The item is added to the shared list on this thread, while the row is added on
				// the UI thread.
				scanner.fileItems.add(fileItem);
				scanner.handler.post(new AddItemRunnable(this, fileItem));
			}
		}
	}
}
