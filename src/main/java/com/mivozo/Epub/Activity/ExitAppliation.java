package com.mivozo.Epub.Activity;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitAppliation extends Application {
	private List<Activity> activities = new LinkedList<Activity>();
	private static ExitAppliation instance;

	private ExitAppliation() {

	}

	public static ExitAppliation getInstance() {
		if (instance == null) {
			instance = new ExitAppliation();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	/**
	 * Finishes every activity still held, then ends the process; finished activities are
	 * pruned from the list whenever a new one is added.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		System.exit(0);
	}
}
