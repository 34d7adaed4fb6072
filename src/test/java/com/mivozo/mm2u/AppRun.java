/*
 * Walks the app's main screens in one Robolectric run, with native graphics on a 360 by 640 dp
 * screen, saving a PNG and the visible texts of each. It launches HomePage and gets past the guide
 * if its splash is visible. It then opens the menu and, for each menu item, starts the chosen
 * screen, shows it, finishes it and reopens the menu from home. Started screens are built from the
 * intents the shadow recorded.
 */
package com.mivozo.mm2u;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivozo.mm2u.acts.HomePage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the content server on 127.0.0.1, then the app from MivozoApp and HomePage;
 * each screen shown is saved as target/screens/NN-name.png and its texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRun extends AppTestBase {

	/**
	 * The file-name counter is incremented before each use, so the files are numbered from 01.
	 */
	private int shot;

	@Test
	public void run() throws Exception {
		System.out.println("content server at " + server.getUrl());
		HomePage home = launch();
		if (home.findViewById(R.id.appnew_splash).getVisibility() == View.VISIBLE) {
			show(home, "guide");
			// Clicking refresh_animation leaves the guide.
			home.findViewById(R.id.refresh_animation).performClick();
		}
		show(home, "home");
		home.findViewById(R.id.title_menu).performClick();
		Activity menu = started(home);
		show(menu, "menu");
		int[] items = { R.id.menu_main_search, R.id.menu_main_like_container, R.id.menu_main_brandhouse,
				R.id.menu_main_download, R.id.menu_main_book, R.id.menu_main_guesslove, R.id.menu_main_more };
		// After each screen the menu is opened again from home, so every item is clicked on a
		// freshly started menu.
		for (int item : items) {
			menu.findViewById(item).performClick();
			Activity screen = started(menu);
			show(screen, screen.getClass().getSimpleName());
			screen.finish();
			home.findViewById(R.id.title_menu).performClick();
			menu = started(home);
		}
	}

	private static Activity started(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Loads the class named in the intent and checks that it is an Activity, so any screen can
		// be built without naming its type.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void show(Activity activity, String name) throws Exception {
		// Idles the looper with real 50 ms sleeps for 1.5 s, so background loads can settle before
		// drawing.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		// Each side is at least 1, because createBitmap rejects a size of zero, which a view that
		// was never laid out would report.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Gives names such as 01-guide.png in target/screens; the folder is made on first use.
		File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " (" + file + "):" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty TextViews are listed, each in brackets, and their subclasses such as
		// Button count too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		// Children are visited in order, depth first.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
