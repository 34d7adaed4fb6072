package unnamed;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapter tasks of one download batch, told apart by the result list they share. Each task joins
 * when it is built and leaves once its chapter is looked up; the reporting task, built last, waits in
 * leave until every other task of its batch has left, so that it sends the whole batch.
 */
public final class DownloadBatch {

	private static final Map<List, int[]> open = new IdentityHashMap<List, int[]>();

	private DownloadBatch() {
	}

	public static void join(List batch) {
		synchronized (open) {
			int[] tasks = open.get(batch);
			if (tasks == null)
				open.put(batch, tasks = new int[1]);
			tasks[0]++;
		}
	}

	/** Adds a chapter's entry; the tasks of a batch add from their own threads. */
	public static void add(List batch, String entry) {
		synchronized (open) {
			batch.add(entry);
		}
	}

	public static void leave(List batch, boolean reports) {
		synchronized (open) {
			int[] tasks = open.get(batch);
			if (--tasks[0] == 0)
				open.remove(batch);
			open.notifyAll();
			while (reports && tasks[0] > 0)
				try {
					open.wait();
				} catch (InterruptedException e) {
					break;
				}
		}
	}
}
