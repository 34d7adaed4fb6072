/*
 * Slide-in navigation menu that opens with one radio button preselected from an int flag in the
 * launching intent. A radio selection is turned into a start of the matching screen, and the menu
 * closes itself after any selection or after a leftward swipe. Callers pass one of the FLAG_ACT_*
 * values under KEY_FLAG, and onCheckedMenuItem maps radio ids back to activity classes.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import unnamed.MenuCheckedChangeListener;

public class Menu extends Activity {
	/**
	 * Intent extra key read in onCreate; its value only chooses which radio is preselected, it
	 * does not start a screen by itself.
	 */
	public static final String KEY_FLAG = "flag";
	public static final int FLAG_ACT_HOMEPAGE = 1;
	public static final int FLAG_ACT_SEARCH = 2;
	public static final int FLAG_ACT_LIKE = 3;
	public static final int FLAG_ACT_BRANDHOUSE = 4;
	public static final int FLAG_ACT_DOWNLOAD = 5;
	public static final int FLAG_ACT_MORE = 6;
	public static final int FLAG_ACT_BOOK = 7;
	public static final int FLAG_ACT_GUESSLOVE = 8;
	
	/**
	 * X position of the last ACTION_DOWN, compared against each later ACTION_MOVE to detect a left
	 * swipe.
	 */
	float touchStartX;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_main);
		RadioGroup cb = (RadioGroup) findViewById(R.id.fragment_menu_main_button_container);
		Intent intent = getIntent();		
		//根据flag动态设置选中项
		int flag = intent.getIntExtra(KEY_FLAG, Menu.FLAG_ACT_HOMEPAGE);
		switch (flag) {
		case FLAG_ACT_HOMEPAGE:
			cb.check(R.id.menu_main_homepage); break;
		case FLAG_ACT_SEARCH:
			cb.check(R.id.menu_main_search); break;
		case FLAG_ACT_LIKE:
			cb.check(R.id.menu_main_like_container); break;
		case FLAG_ACT_BRANDHOUSE:
			cb.check(R.id.menu_main_brandhouse); break;
		case FLAG_ACT_DOWNLOAD:
			cb.check(R.id.menu_main_download); break;
		case FLAG_ACT_BOOK:
			cb.check(R.id.menu_main_book); break;
		case FLAG_ACT_GUESSLOVE:
			cb.check(R.id.menu_main_guesslove); break;
		case FLAG_ACT_MORE:
			cb.check(R.id.menu_main_more); break;
		}
		// The listener is attached after the initial check so that preselecting the current screen
		// does not count as a user selection.
		cb.setOnCheckedChangeListener(new MenuCheckedChangeListener(this));
		overridePendingTransition(R.anim.slide_right_in, 0);
		
	}

	public void onCheckedMenuItem(int itemID) {
		Intent intent = new Intent();
		// With CLEAR_TOP, if the target already runs in this task, the activities above it are
		// closed instead of another copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		switch (itemID) {
		case R.id.menu_main_homepage:
			intent.setClass(Menu.this, HomePage.class);
			startActivity(intent);
			break;
		case R.id.menu_main_search:
			intent.setClass(Menu.this, Search.class);
			startActivity(intent);
			break;
		case R.id.menu_main_book:
			intent.setClass(Menu.this, BookLib.class);
			startActivity(intent);
			break;			
		case R.id.menu_main_brandhouse:
			intent.setClass(Menu.this, BrandHouse.class);
			startActivity(intent);
			break;
			
		case R.id.menu_main_like_container:
			intent.setClass(Menu.this, LovedActivity.class);
			startActivity(intent);			
			break;
		case R.id.menu_main_download:
			intent.setClass(Menu.this, DownloadActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_main_more:
			intent.setClass(Menu.this, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_main_guesslove:
			intent.setClass(Menu.this, GuessLoveGameActivity.class);
			startActivity(intent);
			break;
		}
		// The menu finishes on every call, including an unknown id that started nothing.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Positive when the finger has moved left: down at x=200 and a move to x=150 gives 50,
			// which exceeds 40 and closes the menu with the slide-out animation.
			float delta = touchStartX - event.getX();
			if (delta > 40) { //向左滑動超过40時關閉菜單選項
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
			}
		}
		return super.onTouchEvent(event);
	}
}
