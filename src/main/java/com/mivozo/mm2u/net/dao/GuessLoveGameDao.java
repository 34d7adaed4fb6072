/*
 * Loads the guess-love option list from a fixed URL, turning each "datas" entry into a
 * GuessLoveInfo. getGuessLoveList only logs and hands off to getLabelInfoList, which sends the
 * request and parses the reply. The result is an empty list, not null, when there is no reply,
 * resultCode is not 1 or records is 0. Malformed JSON throws RuntimeException.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.GuessLoveInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GuessLoveGameDao
 * @Description: 获取猜你喜欢列表
 */
public class GuessLoveGameDao {

	private HttpManager httpManager;

	private String tag = "GuessLoveGameDao";

	public GuessLoveGameDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	// 获取猜你喜欢列表
	public List<GuessLoveInfo> getGuessLoveList() {

		PrintLog.d(tag, "------------------getComicLabelInfoList---------------------");

		return getLabelInfoList();

	}

	// 从服务器加载猜你喜欢列表
	public List<GuessLoveInfo> getLabelInfoList() {

		PrintLog.e(tag, URLManager.GuessLove_URL);

		// Only the common parameters are sent and the URL is fixed, so every call asks for the
		// same list.
		String json = httpManager.sendRequest(URLManager.GuessLove_URL, URLManager.getMustParam());

		List<GuessLoveInfo> list = new ArrayList<GuessLoveInfo>();

		if (!TextUtils.isEmpty(json)) {

			try {

				PrintLog.d(tag, json);

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d(tag, "resultCode --- " + resultCode);

				if (resultCode == 1) {

					int records = jsonObject.getInt("records");

					// records decides whether datas is read at all; the loop then trusts
					// datas.length(), so a records count that differs from the array size does no
					// harm.
					if (records > 0) {

						JSONArray datas = jsonObject.getJSONArray("datas");

						Gson gson = new GsonBuilder().create();

						for (int i = 0; i < datas.length(); i++) {

							JSONObject obj = datas.getJSONObject(i);

							GuessLoveInfo guessLoveInfo = gson.fromJson(obj.toString(), GuessLoveInfo.class);

							PrintLog.d(tag, guessLoveInfo.toString());

							list.add(guessLoveInfo);

						}

					}

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e(tag, "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				// A JSON error, including a missing records or datas key on a success reply, ends
				// the call with an unchecked exception.
				throw new RuntimeException("like error!");

			}

		}

		return list;

	}

}
