/*
 * Holds app-wide constants and mutable static settings: menu IDs, two screen types, a shared grey
 * text Paint, the name of an options file, and a text size that steScreenType sets to match the
 * screen type.
 */
package com.mivozo.CartoonPlayer;

import android.graphics.Paint;

public class Move_Option {

	
	public static final int MENU_REFRESH = -1;

	public static final int MENU_COMMEND = 0;

	public static final int MENU_CHANNEL = 1;// 频道
	public static final int MENU_GOTOPAGE = 2;// 跳页面；
	public static final int MENU_BOOKMARK = 3;//书签
	public static final int MENU_MYYOUKU = 4;// 我的YOUKU
	public static final int MENU_OPTION = 5;
	public static final int MENU_DOWNLOAD = 6;
	public static final int MENU_EXIT = 9;
	
	public static final int MENU_UPLOAD = 10; 
	public static final int MENU_PACKAGE = 11;
	public static final int MENU_SNAP = 12;
	public static final int MENU_MMS = 13;
	public static final int MENU_PLAYSETTING = 14;
	public static final int MENU_MAINPAGE = 15;
	public static final int MENU_PLAY = 16;
	
	public static final int SCREEN_NORMOR = 0;
	public static final int SCREEN_BIG = 1;

	public static  Paint paint_1;
	public static  boolean EXIT = false;
	public static  String optionFile = "optiondata4";

	/**
	 * Starts at 32, the value steScreenType gives SCREEN_BIG, and keeps it until steScreenType
	 * changes it.
	 */
	public static int TextSize = 32;
	public static  int ScreenType = SCREEN_NORMOR;

	static {
		// Shared paint: opaque grey with text size 16, built once when the class loads.
		paint_1 = new Paint();
		paint_1.setARGB(255, 100, 100, 100);
		paint_1.setTextSize(16);
		paint_1.setTextSize(16);
	}

	public static void steScreenType(int screenType) {
		ScreenType = screenType;
		// Any value other than the two screen types still sets ScreenType but leaves TextSize
		// unchanged.
		switch (screenType) {
		case SCREEN_NORMOR:
			TextSize = 18;
			break;
		case SCREEN_BIG:
			TextSize = 32;
			break;
		}
	}
}
