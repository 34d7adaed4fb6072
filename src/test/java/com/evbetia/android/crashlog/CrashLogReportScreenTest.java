/*
 * Opens Activity_Crash with a log path, accepts the send prompt, checks that the upload dialog
 * appears, then polls the main looper until a result dialog replaces it. A local ContentServer
 * receives the reports. One test sends a real log and expects success and the exact text on the
 * server. One points the upload URL at a path answered with 404, and one passes a log path that
 * does not exist, and both expect the failure dialog.
 */
package com.evbetia.android.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.stub.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** MivozoApp is left out here: the report screen runs on its own in the crashed app's new process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogReportScreenTest {

	/**
	 * The server check compares the full text, so characters such as &, = and + must arrive
	 * unchanged.
	 */
	private static final String LOG = "versionName=1.0.0\nCrashLog=java.lang.IllegalStateException: a&b=c+d\n\tat x.Y.z(Y.java:1)\n";

	/** Sets mm2u.server before URLManager loads. */
	@Before
	public void startServer() throws Exception {
		ContentServer.shared();
	}

	@Test
	public void sentReportReachesServerAndShowsSuccess() throws Exception {
		sendReport();
		assertEquals("错误报告上传成功", awaitResult());
		assertTrue(ContentServer.shared().getCrashReports().contains(LOG));
	}

	@Test
	public void refusedUploadShowsFailure() throws Exception {
		// ExceptionUrl is a static field, so it is restored in finally for the other tests.
		String url = URLManager.ExceptionUrl;
		// a path the content server answers with 404
		URLManager.ExceptionUrl = ContentServer.shared().getUrl() + "/chapter/0";
		try {
			sendReport();
			assertEquals("错误报告上传失败", awaitResult());
		} finally {
			URLManager.ExceptionUrl = url;
		}
	}

	@Test
	public void missingLogShowsFailure() throws Exception {
		// No file is written here, so this path names a log that does not exist.
		sendReport(FileManager.getApkFolderPath() + "no-such-crash.log");
		assertEquals("错误报告上传失败", awaitResult());
	}

	private static void sendReport() throws Exception {
		File file = new File(FileManager.getApkFolderPath() + "crash-test.log");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(LOG.getBytes());
		}
		sendReport(file.getPath());
	}

	private static void sendReport(String logPath) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Crash.class).putExtra("fileName", logPath);
		// setup runs the activity lifecycle, which shows the send prompt read on the next line.
		Robolectric.buildActivity(Activity_Crash.class, intent).setup();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("程序出错,需向服务器发送BUG信息请求修复!", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click is handled through the main looper, so idle runs it before the upload
		// dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("数据上传中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The message of the dialog that replaces the upload dialog. */
	private static String awaitResult() throws InterruptedException {
		// Up to 300 rounds of 100 ms, about 30 seconds, while the worker thread uploads. Each
		// round idles the looper so a SUCCESS or FAILED message can swap the dialogs.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			if (latest.isShowing() && !"数据上传中".equals(shadowOf(latest).getMessage().toString()))
				return shadowOf(latest).getMessage().toString();
			Thread.sleep(100);
		}
		// On timeout this text is returned, so the caller's assertEquals fails with a readable
		// message.
		return "no result dialog";
	}
}
