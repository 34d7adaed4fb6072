/*
 * Settings screen that loads three boolean options from the private "settings" preferences file,
 * falling back to Setting defaults when a key is absent. Each option is shown on a toggle whose
 * change listener receives this activity. Taps on the help, about and billing rows or their
 * buttons open the matching detail screen, and the menu button reopens Menu with the "more" item
 * preselected. Page start and end are reported to Baidu mobile statistics while the screen is in
 * the foreground.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.mivozo.Config.Setting;

import unnamed.AutoExecuteCheckListener;
import unnamed.OnlyWifiCheckListener;
import unnamed.CleanMemoryCheckListener;

public class MoreActivity extends Activity implements View.OnClickListener {
	/**
	 * Preferences file opened in onCreate; the keys "onlywifi", "autoexcutetask" and "cleanMemory"
	 * are read from it.
	 */
	public static final String SHARED_PREFERENCE_SETTINGS_NAME = "settings";
	/**
	 * Static, so the value is shared by all instances and overwritten each time any instance runs
	 * onCreate.
	 */
	private  static  boolean onlyWifi=false;
	private  static  boolean cleanMemory=false; 
	private boolean autoExecute;
	private ToggleButton autoExecuteToggle = null;
	private ToggleButton onlyWifiToggle = null;
	private ToggleButton cleanMemoryToggle = null;
	private ImageButton helpButton = null;
	private ImageButton aboutButton = null;
	private RelativeLayout helpLayout = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout billLayout = null;
	private ImageButton billButton = null;
	private Button menuButton = null;
	private SharedPreferences preferences = null;
	/**
	 * 
	 * @return  preferences对象
	 */
	public static SharedPreferences getSettings(MoreActivity more){
		// Null until the given instance's onCreate has run.
		return more.preferences;
	}
	/**
	 * 
	 * @return  autoExecute值
	 */
	public static boolean getAutoExecute(MoreActivity more){
		return more.autoExecute;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_more);
		preferences = getSharedPreferences(SHARED_PREFERENCE_SETTINGS_NAME, MODE_PRIVATE);
		// A stored value wins; the Setting getter only supplies the value when the key has never
		// been written.
		onlyWifi = preferences.getBoolean("onlywifi", Setting.isOnlyWifi());
		autoExecute=preferences.getBoolean("autoexcutetask", Setting.getIsAutoExcuteTask());
		cleanMemory=preferences.getBoolean("cleanMemory", Setting.isCleanMemory());
		autoExecuteToggle = (ToggleButton) findViewById(R.id.fragment_more_autoexecute_toggle);
		// Each toggle gets its stored state before its listener is attached, so restoring the
		// state does not fire the listener as if the user had changed it.
		autoExecuteToggle.setChecked(autoExecute);
		autoExecuteToggle.setOnCheckedChangeListener(new AutoExecuteCheckListener(this));
		//是否仅在wifi下下载
		onlyWifiToggle = (ToggleButton) findViewById(R.id.fragment_only_wifi_download_toggle);
		onlyWifiToggle.setChecked(onlyWifi);
		onlyWifiToggle.setOnCheckedChangeListener(new OnlyWifiCheckListener(this));
		cleanMemoryToggle = (ToggleButton) findViewById(R.id.fragment_clean_memory_toggle);
		cleanMemoryToggle.setChecked(cleanMemory);
		cleanMemoryToggle.setOnCheckedChangeListener(new CleanMemoryCheckListener(this));
		helpButton = (ImageButton) findViewById(R.id.more_help_button);
		helpButton.setOnClickListener(this);
		aboutButton = (ImageButton) findViewById(R.id.more_about_button);
		aboutButton.setOnClickListener(this);
		billButton = (ImageButton) findViewById(R.id.more_discount_button);
		billButton.setOnClickListener(this);
		menuButton = (Button) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.more_help_layout);
		helpLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout)findViewById(R.id.more_about_layout);
		aboutLayout.setOnClickListener(this);
		billLayout =  (RelativeLayout)findViewById(R.id.mybilled_bottom_layout);
		billLayout.setOnClickListener(this);
		// The billing row starts hidden, but billButton keeps its click handler and leads to the
		// same MyBilledActivity.
		billLayout.setVisibility(View.GONE);//先隐藏
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();	
	}
	@Override
	protected void onRestart() {
		
		super.onRestart();
	}
	
	

	@Override
	protected void onResume() {
		
		super.onResume();
		// 统计页面开始
		StatService.onPageStart(this, "MoreActivity");

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// 统计页面结束
	    StatService.onPageEnd(this, "MoreActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		Intent more=new Intent();
		switch(v.getId()){
		case R.id.menu_button:
			OpenMenuActivity();
			break;
		// A row and its image button share one case, so tapping either opens the same screen.
		case R.id.more_help_layout:
		case R.id.more_help_button:
			more.setClass(this, MoreUseHelpActivity.class);
			startActivity(more);
			break;
		case R.id.mybilled_bottom_layout:
		case R.id.more_discount_button:
			more.setClass(this, MyBilledActivity.class);
			startActivity(more);
			break;
		case R.id.more_about_layout:
		case R.id.more_about_button:
			more.setClass(this, MoreAboutActivity.class);
			startActivity(more);
			break;
		}
	}
	public void OpenMenuActivity() {
		Intent intent=new Intent(MoreActivity.this, Menu.class);
		// SINGLE_TOP avoids creating a new Menu when one is already on top of the task; the
		// FLAG_ACT_MORE extra makes Menu preselect its "more" item.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);		
		intent.putExtra(Menu.KEY_FLAG, Menu.FLAG_ACT_MORE);
		startActivity(intent);
	}
	
}
