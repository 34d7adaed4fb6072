/*
 * Holds the app's compile-time switches and the string keys and constants other code reads for
 * shared storage, login fields and the consumer key, all as static fields on one class.
 */
package com.mivozo.Config;

public class Configs {
	//-----对外开放数据
	// 正式DEBUG false
	public final static boolean DEBUG = false;
	public static final boolean ISFREE = false;

	/**
	 * These keys are non-final statics, so any code can reassign them at runtime and every later
	 * reader sees the new value.
	 */
	public static String APPSHARE_NAME = "WODM";
	public static String FIRSTOPENAPP_KEY = "OPENAPP";
	public static String USERINFO = "USERINFO";
	public static String LOGIN_USERNAME_KEY = "username";
	public static String LOGIN_PASSWORD_KEY = "password";
	public static String LOGIN_TIME_KEY = "logintime";

	public static String BOY_OR_GRIL_KEY = "BOY_GRIL";

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	// 回调地址
	public static final String REDIRECT_URL = "http://app.example";
	
	
	/**
	 * Declared final, so the compiler can inline this flag into the code that reads it.
	 */
	public static final boolean TEST_SWITCHER = false;
}
