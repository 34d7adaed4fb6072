/*
 * Posts the user's guess-love choices (ids, areas, style, sex) and builds a TupuInfo from the
 * reply. The result holds the GuessLoveInfo list from "datas", an author string, and the first
 * entries of the "tag" and "brand" arrays as LabelInfo and BrandInfo. A new TupuInfo is returned
 * even when the reply is empty or resultCode is not 1, and then none of its fields are set here.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.net.model.GuessLoveInfo;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.TupuInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetGuessLovedTupuDao
 * @Description: 获取图谱
 */
public class GetGuessLovedTupuDao {

	private String tag = "GetGuessLovedTupuDao";

	private HttpManager httpManager;

	public GetGuessLovedTupuDao() {

		httpManager = HttpManager.getManager();

	}

	/**
	 * 设置参数，post 请求
	 * 
	 * @param ids
	 * @param areas
	 * @param style
	 * @param sex
	 * @return TupuInfo
	 */
	public TupuInfo getTupu(String ids, String areas, String style, String sex) {
		
		PrintLog.e(tag, URLManager.GuessLove_URL);
		
		// The four form values go into a map that the three-argument sendRequest sends along with
		// the common parameters; null arguments are put into the map as they are.
		Map<String, String> param = new HashMap<String, String>();

		// POST 的参数
		param.put("ids", ids);

		param.put("areas", areas);

		param.put("style", style);

		param.put("sex", sex);

		String json = httpManager.sendRequest(URLManager.GuessLove_TURL, param, URLManager.getMustParam());

		TupuInfo info = new TupuInfo();

		List<GuessLoveInfo> list = new ArrayList<GuessLoveInfo>();

		if (!TextUtils.isEmpty(json)) {

			try {

				PrintLog.d(tag, json);

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d(tag, "resultCode --- " + resultCode);

				if (resultCode == 1) {

					// Unlike the other list loaders, there is no records check here, so a success
					// reply must carry datas or the call throws.
					JSONArray datas = jsonObject.getJSONArray("datas");

					Gson gson = new GsonBuilder().create();

					for (int i = 0; i < datas.length(); i++) {

						JSONObject obj = datas.getJSONObject(i);

						GuessLoveInfo guessLoveInfo = gson.fromJson(obj.toString(), GuessLoveInfo.class);

						PrintLog.d(tag, guessLoveInfo.toString());

						list.add(guessLoveInfo);

					}
					
					String author = jsonObject.getString("author");
					
					info.setAuthor(author);

					// 标签相关

					JSONArray array = jsonObject.getJSONArray("tag");

					// Only index 0 is read; an empty tag array makes getJSONObject(0) throw, which
					// ends the whole call in a RuntimeException.
					JSONObject obj = array.getJSONObject(0);

					LabelInfo labelInfo = gson.fromJson(obj.toString(), LabelInfo.class);
					
					PrintLog.e(tag, "标签---"+obj.toString());

					PrintLog.d(tag, "标签---" + labelInfo.toString());

					info.setmLabelInfo(labelInfo);

					// 品牌馆相关

					JSONArray array2 = jsonObject.getJSONArray("brand");

					// The same rule as for tag applies: only the first brand is kept, and an empty
					// array aborts the call.
					JSONObject obj2 = array2.getJSONObject(0);

					BrandInfo brandInfo = gson.fromJson(obj2.toString(), BrandInfo.class);

					info.setmBrandInfo(brandInfo);
					
					PrintLog.e(tag, "品牌馆---"+obj2.toString());

					PrintLog.d(tag, "品牌馆---" + labelInfo.toString());

					// The list is attached only after author, tag and brand have all parsed, so a
					// partly parsed reply never reaches the caller.
					info.setmGuessLoveInfos(list);

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e(tag, "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				throw new RuntimeException("like error!");

			}

		}

		return info;

	}

}
