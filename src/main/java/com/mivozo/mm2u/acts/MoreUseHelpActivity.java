package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.os.Bundle;

import unnamed.CloseHelpClickListener;

/**
 * Settings sub-screen showing layout more_usehelp; the back button finishes it.
 */
public class MoreUseHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_usehelp);
		findViewById(R.id.bt_morehelp_back).setOnClickListener(new CloseHelpClickListener(this));
	}
}
