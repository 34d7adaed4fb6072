/*
 * Keeps four download and reading preferences as process-wide static flags behind static getters
 * and setters. All four start false, and nothing in this class saves them, so a fresh process
 * always starts from the defaults.
 */
package com.mivozo.Config;

public class Setting {
	// 是否仅在wifi网络下下载
	private static boolean onlyWifi = false;
	// 是否仅在无网络时阅读
	private static boolean onlyOutline = false;
	// 清理缓存
	private static boolean cleanMemory = false;
	// 是否自动执行下载任务
	private static boolean autoExecuteTask = false;

	public static boolean isOnlyWifi() {
		return onlyWifi;
	}

	public static void setOnlyWifi(boolean onlyWifi) {
		Setting.onlyWifi = onlyWifi;
	}

	public static boolean isOnlyOutline() {
		return onlyOutline;
	}

	public static void setOnlyOutline(boolean onlyOutline) {
		Setting.onlyOutline = onlyOutline;
	}

	public static boolean isCleanMemory() {
		return cleanMemory;
	}

	public static void setCleanMemory(boolean cleanMemory) {
		Setting.cleanMemory = cleanMemory;
	}

	/**
	 * The getter and setter spell the name differently from the field, but both read and write the
	 * same autoExecuteTask flag.
	 */
	public static boolean getIsAutoExcuteTask() {
		return autoExecuteTask;
	}

	public static void setIsAutoExcuteTask(boolean auto) {
		Setting.autoExecuteTask = auto;
	}

}
