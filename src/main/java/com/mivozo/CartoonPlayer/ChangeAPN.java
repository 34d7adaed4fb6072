/*
 * Reads the mobile operator and the current preferred APN through the telephony content provider,
 * and can add its own APN rows and make one of them preferred. The constructor derives a device ID
 * and a Base64 check string from it, then fills the static NetType and then ApnType. getApnType,
 * getWapApn and both insert methods branch on NetType, so it must be set before they run. ApnType
 * holds WAP kinds in 0..3 and NET kinds in 4..6; for WAP kinds getApnType also fills the static
 * proxy, port and authentication. run() is a state loop: if the APN is not a NET kind, it inserts
 * a NET APN, makes it preferred and checks again, and it stops once Finish clears bRunning.
 */
package com.mivozo.CartoonPlayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.Base64Util;

public class ChangeAPN implements Runnable {
	/**
	 * getNetType overwrites this in the constructor and in the Start state, so it becomes -1 for
	 * an unlisted operator, and every switch on it then takes its default branch.
	 */
	public static int NetType = 1; // 0移动 1联通 2电信
	public static String CTWAP = "ctwap";
	public static String CTNET = "ctnet";
	public static String CMWAP = "cmwap";
	public static String CMNET = "cmnet";
	public static String U3GWAP = "3gwap";
	public static String U3GNET = "3gnet";
	public static String UNIWAP = "uniwap";
	public static String UNINET = "uninet";
	/**
	 * Points at the single preferred APN row: getApnType reads it and SetDefaultAPN updates it.
	 */
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	public static final int CNMOBILE = 0;
	public static final int CNUNICOM = 1;
	public static final int CNTELECOM = 2;
	/**
	 * States of the run() loop, which begins in Start.
	 */
	public static final int Change = 1;
	public static final int Check = 2;
	public static final int Finish = 3;
	public static final int ERROR = 4;
	public static final int Start = 0;
	public static String currentNetType;
	public static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
	
	/**
	 * -1 unknown, 0..3 WAP, 4..6 NET
	 */
	public static int ApnType = -1;
	/**
	 * Source of the system services and the content resolver used by every instance method.
	 */
	Activity activity;
	public volatile Thread task = null;
	public int state = Start;
	public static String proxy = "";
	public static String port = "";
	public static String authentication = "";
	public static String DeviceID = "";
	public static byte[] CheckDev ;
	public int ApnRow[];
	public int ApnSelect = 0;
	/**
	 * Set when Start switches the APN; the Check state measures its 15 second wait from it.
	 */
	public long lastTime = 0;
	public static String CheckDevStr = "";

	public ChangeAPN(Activity context) {
		activity = context;
		DeviceID = getDeviceID();
		// Uses DeviceID, so it must follow getDeviceID; the Base64 text wraps the ID between two
		// fixed pieces.
		CheckDevStr =  Base64Util.encode(("ERDO" + DeviceID + "AlexMoss").getBytes());
		CheckDev = CheckDevStr.getBytes();
		NetType = getNetType();
		// Must run after NetType is set, because getApnType switches on it.
		ApnType = getApnType();
	}

	public int getNetType() {
		TelephonyManager iPhoneManager;
		iPhoneManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the MCC and MNC joined together, for example "46001", which
		// maps to CNUNICOM. Any other value, including an empty string, gives -1.
		String numeric = iPhoneManager.getNetworkOperator();
		int telType = -1;
		if (numeric.equalsIgnoreCase("46000")
				|| numeric.equalsIgnoreCase("46002")
				|| numeric.equalsIgnoreCase("46007")) {
			telType = CNMOBILE;
		} else if (numeric.equalsIgnoreCase("46001")) {
			telType = CNUNICOM;
		} else if (numeric.equalsIgnoreCase("46003")) {
			telType = CNTELECOM;
		}
		return telType;
	}

	public String getDeviceID() {
        String deviceId = "";
        
        try {

        TelephonyManager iPhoneManager;
        iPhoneManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = iPhoneManager.getDeviceId();
		
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any failure to read the ID falls back to a fixed value, so DeviceID is never left as
        	// the empty start value by an exception.
        	deviceId = "35457901124073141";
        }
        
        return deviceId;
    }
	 
	public int getApnType() {
		int apnType = -1;

		PrintLog.d("ChangeAPN", "XXXXXXXXXXXX getApnType");

		Cursor mCursor = null;
		try {
			// Any exception from here on is caught below, so the method returns whatever apnType
			// held at that point, which is -1 if the switch had not yet set it.
			mCursor = activity.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			mCursor.moveToFirst();
			switch (NetType) {
			case CNMOBILE:
				String apnMobile = mCursor.getString(mCursor
						.getColumnIndex("apn"));
				if (apnMobile.equalsIgnoreCase(CMNET)) {
					apnType = 4;
					currentNetType = "CMNET";
				} else if (apnMobile.equalsIgnoreCase(CMWAP)) {
					apnType = 0;
					currentNetType = "CMWAP";
				} else {
					apnType = -1;
				}
				break;
			case CNUNICOM:
				String apnUnion = mCursor.getString(mCursor
						.getColumnIndex("apn"));
				if (apnUnion.equalsIgnoreCase(U3GNET)
						|| apnUnion.equalsIgnoreCase(UNINET)) {
					apnType = 6;
					currentNetType = "U3GNET";
				} else if (apnUnion.equalsIgnoreCase(U3GWAP)
						|| apnUnion.equalsIgnoreCase(UNIWAP)) {
					apnType = 1;
					currentNetType = "U3GWAP";
				} else {
					apnType = -1;
				}
				break;
			case CNTELECOM:
				// The two rows inserted for this operator share the apn "#777" and differ only in
				// user, so the kind is read from the user prefix.
				String addTel = mCursor.getString(mCursor
						.getColumnIndex("user"));
				// Both all-lowercase and all-uppercase prefixes are tested; a mixed-case "CtNet"
				// matches neither and gives -1.
				if(addTel.startsWith(CTNET) ){
					apnType = 5;
					currentNetType = "CTNET";
				} else if (addTel.startsWith(CTWAP) ) {
					apnType = 3;
					currentNetType = "CTWAP";
				} else if(addTel.startsWith(CTNET.toUpperCase()) ){
					apnType = 5;
					currentNetType = "CTNET";
				} else if (addTel.startsWith(CTWAP.toUpperCase()) ) {
					apnType = 3;
					currentNetType = "CTWAP";
				} else {
					apnType = -1;
				}
				break;
			default:
				apnType = -1;
				break;
			}

			// Proxy details are read only for WAP kinds 0..3. For NET kinds the static proxy, port
			// and authentication keep their earlier values.
			if (apnType >= 0 && apnType < 4) {
				{
					proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));
					port = mCursor.getString(mCursor.getColumnIndex("port"));
					PrintLog.d("ChangeAPN", "daili:proxy" + proxy + "--port:"
							+ port);
					if (apnType == 3) {
						// For kind 3 this becomes the Base64 of "user:password", the form used in
						// HTTP Basic authentication.
						authentication = mCursor.getString(mCursor
								.getColumnIndex("user"));
						authentication += ":"
								+ mCursor.getString(mCursor
										.getColumnIndex("password"));
						authentication = Base64Util.encode(authentication
								.getBytes());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
		}
		return apnType;
	}

	/**
	 * Joins the names, each followed by ":\t", under a header: {"_id","apn"} gives "Column
	 * Names:\n_id:\tapn:\t\n".
	 */
	private static String formatColumnNames(String[] columnNames) {
		String result = "Column Names:\n";
		for (String columnName : columnNames) {
			result += columnName + ":\t";
		}
		return result + "\n";
	}

	/**
	 * Returns the cursor positions, not the _id values, of the WAP rows for the current NetType,
	 * up to 30 of them, or null if there are none or the query gives no cursor.
	 */
	public static int[] getWapApn(Activity activity) {
		int[] ReturnValues = null;
		int[] apnRow = new int[30];
		int iApnRow = 0;
		Cursor c = activity.getContentResolver().query(APN_TABLE_URI, null,
				null, null, null);
		try {
			if (c != null) {
				PrintLog.d("ChangeAPN", "Total # of records:" + c.getColumnCount());
				if (c.moveToFirst()) {
					do {
						String apn = "";
					    apn = c.getString(c.getColumnIndex("apn"));
						switch (NetType) {
						case CNMOBILE:
							if (apn.equalsIgnoreCase(CMWAP)) {
								apnRow[iApnRow] = c.getPosition();
								iApnRow++;
								// Keeps the index inside the 30-slot array; later matches
								// overwrite slot 29.
								if (iApnRow > 29)
									iApnRow = 29;
							}
							break;
						case CNUNICOM:
							if (apn.equalsIgnoreCase(U3GWAP)
									|| apn.equalsIgnoreCase(UNIWAP)) {
								apnRow[iApnRow] = c.getPosition();
								iApnRow++;
								if (iApnRow > 29)
									iApnRow = 29;
							}
							break;
						case CNTELECOM:
							// WAP rows for this operator need both the apn "#777" and a user
							// starting with ctwap.
							if (apn.equalsIgnoreCase("#777")) {
								String tel = c.getString(c
										.getColumnIndex("user"));
								if (tel.startsWith(CTWAP)|| tel.startsWith(CTWAP.toUpperCase())) {
									apnRow[iApnRow] = c.getPosition();
									iApnRow++;
									if (iApnRow > 29)
										iApnRow = 29;
								}
							}
							break;
						default:
							break;
						}
					} while (c.moveToNext());

					// The array is trimmed to the count, so matches at positions 2 and 5 give
					// {2,5}. The cursor is nulled after closing so the close below is skipped.
					if (iApnRow > 0) {
						ReturnValues = new int[iApnRow];
						String s = "";
						for (int i = 0; i < iApnRow; i++) {
							ReturnValues[i] = apnRow[i];
							s += ReturnValues[i] + ":";
						}
						c.close();
						c = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes the cursor on the paths that did not close it above: no match, no rows, or an
		// exception.
		if (c != null)
			c.close();
		return ReturnValues;
	}

	/**
	 * Logs every row of the APN table through dumpCursor and returns nothing.
	 */
	public static void EnumerateAPNs(Activity activity) {
		Cursor c = activity.getContentResolver().query(APN_TABLE_URI, null,
				null, null, null);
		if (c != null) {
			PrintLog.d("ChangeAPN", "All APNs:\n");
			String message = "All APNs:\n";
			try {
				message += dumpCursor(c);
			} catch (Exception e) {
				e.printStackTrace();
			}
			c.close();
			c = null;
		}
	}

	/**
	 * Walks the cursor from its first row to its end, so afterwards it sits past the last row.
	 * Returns null for a null cursor and an empty string when there are no rows.
	 */
	private static String dumpCursor(Cursor cursor) {
		if (cursor == null)
			return null;
		String contents = "";
		PrintLog.d("ChangeAPN", "Total # of records:" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			String[] columnNames = cursor.getColumnNames();
			PrintLog.d("ChangeAPN", "columnNames:" + formatColumnNames(columnNames));
			contents += formatColumnNames(columnNames);
			do {
				String row = "";
				for (String columnName : columnNames) {
					int columnIdx = cursor.getColumnIndex(columnName);
					// A null column value is appended as the text "null".
					String columnText = cursor.getString(columnIdx);
					row += columnText + ":\t";
				}
				row += "\n";
				PrintLog.d("ChangeAPN", "row:" + row);
				contents += row;
			} while (cursor.moveToNext());
			PrintLog.d("ChangeAPN", "End Of Records:" + contents);
		}
		return contents;
	}

	/**
	 * Builds the values for the current NetType; for an unknown type only the name is set. Returns
	 * the new row's _id, or -1 if the insert fails or returns no Uri.
	 */
	public int InsertAPNWAP() {
		ContentResolver resolver = activity.getContentResolver();

		Cursor c = null;
		final ContentValues args = new ContentValues();
		args.put("name", "CARTOON_WAP");
		switch (NetType) {
		case CNMOBILE:
			args.put("apn", "cmwap");
			args.put("mcc", "460");
			args.put("mnc", "00");
			args.put("numeric", "46000");
			args.put("proxy", "10.0.0.172");
			args.put("port", "80");
			args.put("mmsc", "http://mmsc.monternet.com");
			break;
		case CNUNICOM:
			args.put("apn", "3gwap");
			args.put("mcc", "460");
			args.put("mnc", "01");
			args.put("numeric", "46001");
			args.put("proxy", "10.0.0.172");
			args.put("port", "80");
			args.put("mmsc", "HTTP://mmsc.myuni.com.cn");
			break;
		case CNTELECOM:
			args.put("apn", "#777");
			args.put("mcc", "460");
			args.put("mnc", "03");
			args.put("numeric", "46003");
			args.put("user", "ctwap@mycdma.cn");
			args.put("password", "vnet.mobi");
			args.put("proxy", "10.0.0.200");
			args.put("port", "80");
			args.put("mmsc", "http://mmsc.vnet.mobi");
			break;
		default:
			break;
		}

		try
		{
			// Removing any earlier CARTOON_WAP row first keeps a single such row; if the delete
			// fails, it is logged and the insert is still tried.
			resolver.delete(APN_TABLE_URI, "name = 'CARTOON_WAP'", null);
		} catch (Exception e) {
			PrintLog.d("ChangeAPN", e.getMessage());;
		}
		
		int id = -1;
		try {
			Uri newRow = resolver.insert(APN_TABLE_URI, args);
			if (newRow != null) {
				c = resolver.query(newRow, null, null, null, null);
				PrintLog.d("ChangeAPN","Newly added APN:");
				dumpCursor(c);
				final int idIndex = c.getColumnIndex("_id");
				// Required because dumpCursor left the cursor past its last row.
				c.moveToFirst();
				id = c.getInt(idIndex);

				PrintLog.d("ChangeAPN", "New ID: " + id + ": Inserting new APN succeeded!");
			}
		} catch (Exception e) {
			PrintLog.d("ChangeAPN", e.getMessage());;
		}
		if (c != null)
			c.close();

		return id;
	}

	/**
	 * Same flow as InsertAPNWAP for the CARTOON_NET row, with no proxy fields.
	 */
	public int InsertAPNNET() {
		ContentResolver resolver = activity.getContentResolver();

		Cursor c = null;
		final ContentValues args = new ContentValues();
		args.put("name", "CARTOON_NET");
		switch (NetType) {
		case CNMOBILE:
			args.put("apn", "cmnet");
			args.put("mcc", "460");
			args.put("mnc", "00");
			args.put("numeric", "46000");
			break;
		case CNUNICOM:
			args.put("apn", "3gnet");
			args.put("mcc", "460");
			args.put("mnc", "01");
			args.put("numeric", "46001");
			break;
		case CNTELECOM:
			args.put("apn", "#777");
			args.put("mcc", "460");
			args.put("mnc", "03");
			args.put("numeric", "46003");
			args.put("user", "ctnet@mycdma.cn");
			args.put("password", "vnet.mobi");
			break;
		default:
			break;
		}

		try
		{
			resolver.delete(APN_TABLE_URI, "name = 'CARTOON_NET'", null);
		} catch (Exception e) {
			PrintLog.d("ChangeAPN", e.getMessage());;
		}
		
		int id = -1;
		try {
			Uri newRow = resolver.insert(APN_TABLE_URI, args);
			if (newRow != null) {
				c = resolver.query(newRow, null, null, null, null);
				PrintLog.d("ChangeAPN","Newly added APN:");
				dumpCursor(c);
				final int idIndex = c.getColumnIndex("_id");
				c.moveToFirst();
				id = c.getInt(idIndex);

				PrintLog.d("ChangeAPN", "New ID: " + id + ": Inserting new APN succeeded!");
			}
		} catch (Exception e) {
			PrintLog.d("ChangeAPN", e.getMessage());;
		}
		if (c != null)
			c.close();

		return id;
	}

	/**
	 * Stores id as apn_id in the preferred row. The result is true when the follow-up query
	 * returns any cursor, whether or not it holds a row.
	 */
	public boolean SetDefaultAPN(int id) {
		boolean res = false;
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
	    values.put("apn_id", id );
	    try
	    {
	    	resolver.update(PREFERRED_APN_URI, values, null, null);
	        Cursor c = resolver.query(PREFERRED_APN_URI,	new String[] {"name", "apn"}, "_id="+id, null, null);
	        if(c != null) {
	            res = true;
				currentNetType = "WIFI";
	            c.close();
	        }
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
		return res;
	}

	/**
	 * Each pass sleeps 100 ms, plus 3 s after Start. Any exception ends the loop without a log.
	 */
	@Override
	public final void run() {
		try {
			Context context = activity.getApplicationContext();
			while (bRunning) {
				switch (state) {
				case Start:
					// 先得到网络类型，如移动，联通，电信
					NetType = this.getNetType();
					ApnType = this.getApnType();
					// This branch covers -1 (unknown) and the WAP kinds 0..3. For example, ApnType
					// 0 inserts and prefers a NET row, and the NET kinds 4..6 go straight to
					// Finish.
					if (ApnType < 4) {
						// 尝试切换到NET
						int ret = InsertAPNNET();
						if (ret != -1)
							this.SetDefaultAPN(ret);
						state = Change;
						lastTime = System.currentTimeMillis();
					} else {
						state = Finish;
					}
					Thread.sleep(3000);
					break;
				case Change:
					// Either branch leads to the end: for example, a new ApnType of 4 goes to
					// Start, which sees a NET kind and chooses Finish.
					ApnType = this.getApnType();
					if (ApnType > 3) {// 可以上网
						state = Start;
					} else {// 连接异常
						state = Finish;
					}
					break;
				case Check:
					ConnectivityManager conManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (conManager != null) {
						if (conManager.getActiveNetworkInfo()
								.isConnectedOrConnecting()) {
							state = Start;
						} else {
							if ((System.currentTimeMillis() - lastTime) > 15000) {
								ApnSelect += 1;
								if (ApnSelect > (ApnRow.length - 1))
									state = ERROR;
								state = Start;
							}
						}
					}
					break;
				case ERROR:
					activity.showDialog(1);
					break;
				case Finish:
					// The loop exits after this pass's 100 ms sleep.
					bRunning = false;
					break;
				}
				Thread.sleep(100);
			}

		} catch (Exception e) { 
		}

	}

	/**
	 * Loop flag read at the top of each pass in run(); Finish clears it, and so can any caller.
	 */
	public boolean bRunning = true;

}
