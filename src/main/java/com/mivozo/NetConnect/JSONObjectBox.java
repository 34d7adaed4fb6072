/*
 * Wraps a JSONObject so lookups never throw. A missing key or wrong type gives "", 0, or a new
 * empty JSONObject or JSONArray, and failures are only logged.
 */
package com.mivozo.NetConnect;

import com.mivozo.Log.PrintLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONObjectBox {
	public static final String LOGTAG = "JSONObjectBox";

	private JSONObject json;

	public JSONObjectBox(JSONObject json) {
		this.json = json;
	}

	public final String getString(String key) {
		String ret = "";

		try {
			if (json.has(key))
				ret = json.getString(key);
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
		}
		return ret;
	}

	public final float getFloat(String key) {
		float ret = 0f;

		try {
			if (json.has(key))
				ret = (float) json.getDouble(key);
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
		}
		return ret;
	}

	public int getInt(String key) {
		int ret = 0;

		try {
			// optInt returns 0 for a non-numeric value instead of throwing, so that case is not
			// logged.
			if (json.has(key))
				ret = json.optInt(key);
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
		}

		return ret;
	}

	public JSONObject getJSONObject(String key) {
		JSONObject ret = null;
		try {
			ret = json.getJSONObject(key);
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
		}

		// The empty fallback object is new and is not stored in json, so writes to it are not
		// visible through this box.
		return (ret == null) ? new JSONObject() : ret;
	}

	public JSONArray getJSONArray(String key) {
		JSONArray ret = null;
		try {
			ret = json.getJSONArray(key);
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
		}

		return (ret == null) ? new JSONArray() : ret;
	}
}
