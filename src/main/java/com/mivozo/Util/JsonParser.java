package com.mivozo.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivozo.Log.PrintLog;

/**
 * Reads the speech service's dictation results: {"ws":[{"cw":[{"w":"..."}]}, ...]}.
 */
public class JsonParser {

	/**
	 * Joins the first candidate word of each segment, e.g. segments "今天" and "天气" give "今天天气".
	 * A malformed result gives the words read before the fault.
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray segments = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < segments.length(); i++) {
				text.append(segments.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			PrintLog.e("JsonParser", "parseIatResult: " + e.getMessage());
		}
		return text.toString();
	}
}
