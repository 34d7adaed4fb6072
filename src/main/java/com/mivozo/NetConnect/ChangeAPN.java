/*
 * Detects the device's connection and carrier, then picks the proxy settings a mobile APN needs,
 * keeping the results in static fields shared by every instance. The constructor reads the device
 * ID, then classifies the carrier from the operator code into NetType, then calls getApnType. That
 * order matters because getApnType reads NetType. getApnType checks Wi-Fi first, then the active
 * network's APN name, and falls back to the preferred APN row from the telephony provider, writing
 * proxy, port and authentication for wap-style APNs. getNet separately reports Wi-Fi, mobile with
 * a system proxy, or mobile without one.
 */
package com.mivozo.NetConnect;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mivozo.Log.PrintLog;

public class ChangeAPN{
	public static final String LOGTAG = "ChangeAPN";
	public static final int CNMOBILE = 0;
	public static final int CNUNICOM = 1;
	public static final int CNTELECOM = 2;		//电信3g卡
	public static final int Start = 0;
	public static final int Change = 1;
	public static final int Check = 2;
	public static final int Finish  = 3;
	public static final int ERROR  = 4;
	public static final int NET_TYPE_CTWAP=3;
	public static final int NET_TYPE_CTNET=5;
	public static final int WIFI = 3;
	public static final int NET_TYPE_CHANGING = 999;
	
	/**
	 * Carrier code from getNetType: CNMOBILE, CNUNICOM, CNTELECOM, or -1 when the operator code
	 * matches none of them; getApnType switches on it.
	 */
	public static int NetType = CNUNICOM;

	/**
	 * Filled by getNet from the system proxy; a mobile network counts as proxied only if the host
	 * is non-empty and the port is non-zero.
	 */
	private static String proxyHost = null;
	private static int proxyPort = 0;
	Context context;
	
	public static java.lang.String CTWAP="ctwap";
	public static java.lang.String CTNET="ctnet";
	public static java.lang.String CMWAP = "cmwap";
	public static java.lang.String CMNET = "cmnet";
	public static java.lang.String U3GWAP = "3gwap";
	public static java.lang.String U3GNET = "3gnet";
	public static java.lang.String UNIWAP = "uniwap";
	public static java.lang.String UNINET = "uninet";
	public static android.net.Uri PREFERRED_APN_URI=Uri.parse("content://telephony/carriers/preferapn");
	public static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
	
	public static int ApnType = -1;
	
	public int[] ApnRow;
	public volatile Thread task = null;
	public int state = Start;
	public int ApnSelect = 0;
	public long lastTime = 0;
	public boolean bRunning = true;
	
	/**
	 * Written by getApnType for wap APNs: codes 0 to 3 set a proxy on port 80, and only code 3
	 * also sets authentication; codes 4 to 6 leave earlier values in place.
	 */
	public static String proxy = "";
	public static String port = "";
	public static String authentication = "";
	public static String MMSC = "http://mmsc.vnet.mobi";
	public static String MMSPROXY = "10.0.0.200";
	public static short MMSPORT = 80;
	
	public static String DeviceID = "";
	public static String CheckDevStr = "";
	public static byte[] CheckDev;

	public ChangeAPN(Context context){
		this.context = context;
		DeviceID = getDeviceID();
		CheckDev = CheckDevStr.getBytes();
		NetType = getNetType();
		ApnType = getApnType();
	}
	
	public String getDeviceID() {
		try {
			return ((TelephonyManager) (this.context).getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception localException) {
			PrintLog.w(LOGTAG, "", localException);
		}
		// Fixed fallback used only when the lookup throws; a null from getDeviceId is returned as
		// is.
		return "35457901124073141";
	}

	/**
	 * Returns WIFI (3) for Wi-Fi, 1 for mobile with a system proxy, 2 for mobile without one, and
	 * 0 when no network is available or its type is anything else.
	 */
	public int getNet()
	{
		ConnectivityManager conectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);	
		NetworkInfo activeNetInfo = conectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			String strNetworkName = activeNetInfo.getTypeName();
			if (strNetworkName.toLowerCase().equals("wifi")) {
				return WIFI;
			} else if (strNetworkName.toLowerCase().equals("mobile")) {
				
				proxyHost = Proxy.getHost(this.context);
				proxyPort = Proxy.getPort(this.context);
				if ((!TextUtils.isEmpty(proxyHost)) && (proxyPort != 0) )
				{
					return 1;
				}
				return 2;
			}
		}
		return 0;
	}
	
	public int getNetType()  
	{  
		TelephonyManager   iPhoneManager   =   (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);  
		//返回值MCC   +MNC   
		String  strOpreator = iPhoneManager.getNetworkOperator();  
		// The operator string is MCC plus MNC, so the whole code must match; any other value,
		// including an empty one, gives -1.
		if (strOpreator.equalsIgnoreCase("46000") ||strOpreator.equalsIgnoreCase("46002") ||strOpreator.equalsIgnoreCase("46007")){//中国移动   
			return CNMOBILE;  
		}else if (strOpreator.equalsIgnoreCase("46001")){//中国联通   
			return CNUNICOM;  
		}else if (strOpreator.equalsIgnoreCase("46003")){//中国电信   
			return CNTELECOM;  
		}  
		return -1;  
	}
	
	/**
	 * Returns 9 for a connected Wi-Fi network, or 3 or 5 when the APN name contains ctwap or
	 * ctnet. Otherwise it returns the code from the preferred APN row (0, 1, 3, 4, 5 or 6), or -1
	 * if nothing matches. Any exception is logged and the value reached so far is returned.
	 */
	public int getApnType() {
		boolean bWifiNetwork = false;
		NetworkInfo networkInfo;
		int iNetType = -1;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// A network ID of -1 means Wi-Fi is on but not associated, so the mobile checks still
			// run.
			if (wifiManager != null && wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getNetworkId() != -1) {
				iNetType = 9;
			}else{
				ConnectivityManager conectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = conectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					String strNetworkName = networkInfo.getTypeName();
					if ("mobile".equalsIgnoreCase(strNetworkName)) {
						strNetworkName = networkInfo.getExtraInfo();
						// Despite its name, this flag means the preferred APN row must be read; a
						// network whose name matches neither ctwap nor ctnet keeps it true.
						bWifiNetwork = true;
					}
					PrintLog.d(LOGTAG, "networkInfo=" + strNetworkName);
					if (!TextUtils.isEmpty(strNetworkName)) {
						if (strNetworkName.toLowerCase().contains(CTWAP)) {
							bWifiNetwork = false;// 	按照宽带网络处理
							iNetType = NET_TYPE_CTWAP;
						} else if (strNetworkName.toLowerCase().contains(CTNET)) {
							bWifiNetwork = false;// 按照宽带网络处理
							iNetType = NET_TYPE_CTNET;
						} else {
							bWifiNetwork = true;
						}
					}
				}
				if (bWifiNetwork) {
					Cursor mcursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);// 当前应用ap配置
					try {
					mcursor.moveToFirst();
					
					// NetType -1 falls through to the telecom case, which reads the user column
					// instead of apn; for example, a user value starting with ctwap gives 3.
					switch (NetType) {//依据默认网络连接类型
						case CNMOBILE: {
							String apn = mcursor.getString(mcursor.getColumnIndex("apn"));
							if (apn.equalsIgnoreCase(CMNET)) {
								iNetType = 4;
							} else if (apn.equalsIgnoreCase(CMWAP)) {
								iNetType = 0;
							}
							break;
						}
	
						case CNUNICOM: {
							String apn = mcursor.getString(mcursor.getColumnIndex("apn"));
							if (apn.equalsIgnoreCase(U3GNET) || apn.equalsIgnoreCase(UNINET)) {
								iNetType = 6;
							} else if (apn.equalsIgnoreCase(U3GWAP) || apn.equalsIgnoreCase(UNIWAP)) {
								iNetType = 1;
							}
							break;
						}
	
	
						case -1:
						case CNTELECOM: {
							String apn = mcursor.getString(mcursor.getColumnIndex("user"));
							if (apn.toLowerCase().startsWith(CTNET)) {
								iNetType = 5;
							} else if (apn.toLowerCase().startsWith(CTWAP)) {
								iNetType = 3;
							}
							break;
						}

						default:
							break;
					}
	
					if (iNetType >= 0 && iNetType < 4) {
						Cursor mcursorSet = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
						try {
						mcursorSet.moveToFirst();
						if (iNetType == 3) {
							String username = mcursorSet.getString(mcursor.getColumnIndex("user"));
							String password = mcursorSet.getString(mcursor.getColumnIndex("password"));
							String authen = new StringBuilder(String.valueOf(username)).append(":").append(password).toString();
							authentication = Base64.encodeToString(authen.getBytes(), Base64.DEFAULT);
							proxy = "10.0.0.200";
							port = "80";// 强制用10.0.0.200:80 代理方式拨号
						} else {
							proxy = "10.0.0.172";
							port = "80";
						}
						} finally {
							mcursorSet.close();
						}
					}
					} finally {
						mcursor.close();
					}
				} else if (iNetType == 3) {
					authentication = "Y3R3YXBAbXljZG1hLmNuOnZuZXQubW9iaQ==";
					proxy = "10.0.0.200";
					port = "80";// 强制用10.0.0.200:80 代理方式拨号
				}else{
					proxy = "10.0.0.172";
					port = "80";
				}
			}
		} catch (Exception exception) {
			PrintLog.w(LOGTAG, "", exception);
		}
		return iNetType;
	}
}
