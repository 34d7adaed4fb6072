package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.os.Bundle;

import unnamed.CloseAboutClickListener;

/**
 * Settings sub-screen showing layout more_about; the back button finishes it.
 */
public class MoreAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		findViewById(R.id.bt_moreabout_back).setOnClickListener(new CloseAboutClickListener(this));
	}
}
