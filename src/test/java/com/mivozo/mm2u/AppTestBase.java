package com.mivozo.mm2u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.mivozo.Manager.FileManager;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.Menu;
import com.mivozo.stub.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProductGridAdapter;

/** The app as the launcher starts it (MivozoApp, then HomePage), against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.shared();
		// each test starts as a fresh install: no home list cached by an earlier test's run
		new File(FileManager.getImgtempFolderPath(), "pros.dat").delete();
	}

	/** Idles the main looper until the condition holds, for at most 20 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Holds the content server's answers for ms milliseconds from another thread; returns once they are held. */
	protected void holdServer(long ms) throws InterruptedException {
		CountDownLatch held = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (server) {
				held.countDown();
				try {
					Thread.sleep(ms);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		held.await();
	}

	/** Runs a step on this thread and returns how long it took, in milliseconds. */
	protected static long millis(Runnable step) {
		long start = System.nanoTime();
		step.run();
		return (System.nanoTime() - start) / 1000000;
	}

	/** Starts HomePage as the launcher does and waits for the first page of the home list. */
	protected HomePage launch() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		ProductGridAdapter adapter = HomePage.getListAdapter(home);
		waitFor("the home list", () -> adapter.products.size() > 0);
		return home;
	}

	/** The activity that `from` started last, built from its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the menu from a screen's menu button and chooses one of its items. */
	protected static <T extends Activity> T fromMenu(Activity screen, int menuButton, int item, Class<T> type) {
		screen.findViewById(menuButton).performClick();
		Menu menu = next(screen, Menu.class);
		menu.findViewById(item).performClick();
		return next(menu, type);
	}

	/** The loved broadcasts (com.wodm.update.loved) that the players send from now on. */
	protected static List<Intent> lovedBroadcasts() {
		List<Intent> loved = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loved.add(intent);
			}
		}, new IntentFilter("com.wodm.update.loved"));
		return loved;
	}
}
