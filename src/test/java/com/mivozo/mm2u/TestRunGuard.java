package com.mivozo.mm2u;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test's MivozoApp installs CrashHandler, which ends the process on an uncaught exception. Once a test has
 * finished, its app is gone: a thread it left behind must not take the next tests' JVM with it.
 */
public class TestRunGuard extends RunListener {

	@Override
	public void testFinished(Description description) {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
