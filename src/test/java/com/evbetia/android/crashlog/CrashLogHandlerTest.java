/*
 * Installs CrashHandler as the default uncaught exception handler, crashes a thread with a
 * two-level cause, then checks what the handler leaves: exit status 1, a killed process, exactly
 * one crash log with version, device and the full cause chain, and a started Activity_Crash intent
 * naming that log.
 */
package com.evbetia.android.crashlog;

import com.mivozo.mm2u.ExitBlocker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.mivozo.Manager.FileManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** MivozoApp is left out here: the handler is installed as MivozoApp.onCreate installs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogHandlerTest {


	@Test
	public void uncaughtExceptionWritesCrashLogAndOpensReportScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The previous default handler is saved so the finally block can restore it for later
		// tests.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler.getInstance().init(app);
		// The blocker records the status passed to System.exit, which is asserted as 1 below;
		// without it, that exit would end the test JVM.
		ExitBlocker blocker = new ExitBlocker();
		System.setSecurityManager(blocker);
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom", new IOException("disk full"));
			});
			crashing.start();
			// Waits up to 10 seconds for the handler to finish on the crashing thread.
			crashing.join(10000);
		} finally {
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals(Integer.valueOf(1), blocker.status);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Only names made of crash-, a four-digit group, five two-digit groups and a final number,
		// joined by hyphens and ending in .log, are counted.
		File[] logs = new File(FileManager.getApkFolderPath()).listFiles((dir, name) -> name.matches("crash-\\d{4}(-\\d{2}){5}-\\d+\\.log"));
		assertNotNull(logs);
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("versionName=1.0.0\n"));
		assertTrue(log, log.contains("MODEL="));
		assertTrue(log, log.contains("CrashLog=java.lang.IllegalStateException: boom"));
		assertTrue(log, log.contains("java.io.IOException: disk full"));

		Intent report = shadowOf(app).getNextStartedActivity();
		assertEquals(Activity_Crash.class.getName(), report.getComponent().getClassName());
		assertEquals(logs[0].getPath(), report.getStringExtra("fileName"));
		// The start comes from the application context rather than an activity, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
