/*
 * Picks files by name alone when passed to File.list or listFiles; the directory argument is never
 * looked at.
 */
package unnamed;

import com.evbetia.android.crashlog.CrashHandler;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the crash logs, named "crash-<time>-<millis>.log".
 */
public final class CrashLogFilter implements FilenameFilter {
	final CrashHandler handler;

	public CrashLogFilter(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean accept(File dir, String name) {
		// Only the prefix and suffix are checked, case-sensitively, so "crash-x.log" passes and
		// "Crash-1.LOG" does not.
		return name.startsWith("crash-") && name.endsWith(".log");
	}
}
