/*
 * Handles tag requests: following a tag, unfollowing one, and loading tag lists by type.
 * orderLabel and cancelOrderLabel differ only in the URL builder whose result they pass to
 * sendLabelRequest, which treats resultCode 1 as success. getComicLabelInfoList and
 * getAnimLabelInfoList call getLabelInfoList with types 1 and 2; it maps each "datas" entry to a
 * LabelInfo and copies its isOrder value into its order field. getOrderLabelInfoList calls the
 * same tag URL for a product's ctype but only reports whether the request succeeded.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LabelDao
 * @Description: 标签对应的操作
 */
public class LabelDao {

	private HttpManager httpManager;

	public LabelDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	/**
	 * 关注和取消关注的逻辑一致，不同的地方是url发送的地址
	 * 
	 * @Title: orderLabel
	 * @Description: 关注标签
	 * @param tid
	 * @param ctype
	 * @return boolean 返回类型
	 */
	public boolean orderLabel(int tid, String ctype) {

		// The int tid becomes a string for the URL; note that sendLabelRequest takes the parameter
		// map first and the URL second.
		return sendLabelRequest(URLManager.getMustParam(),URLManager.getArssTagUrl(String.valueOf(tid), ctype));

	}

	/**
	 * 取消关注标签
	 * 
	 * @Title: cancelOrderLabel
	 * @Description: 取消关注标签
	 * @param tid
	 * @param ctype
	 * @return boolean 返回类型
	 */
	public boolean cancelOrderLabel(int tid, String ctype) {

		return sendLabelRequest(URLManager.getMustParam(),URLManager.getRrssTagUrl(String.valueOf(tid),ctype));

	}

	/**
	 * 发送关注或取消关注标签的请求
	 * 
	 * @Title: sendLabelRequest
	 * @param mustParam
	 * @param baseUrl
	 * @return boolean 返回类型
	 */
	private boolean sendLabelRequest(Map<String, String> mustParam, String baseUrl) {

		PrintLog.e("LabelDao", "url="+baseUrl);
		
		String json = httpManager.sendRequest(baseUrl, mustParam);

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.e("LabelDao", "resultCode --- " + resultCode);

				if (resultCode == 1) {

					return true;

				} else {
					
					String resultDesc = jsonObject.getString("resultDesc");
				
					PrintLog.e("labelDao", "resultDesc=" + resultDesc);

					return false;

				}

			} catch (JSONException e) {

				throw new RuntimeException("order label error!");

			}

		}else{
			
			return false;
			
		}

	}

	// 获取漫画主题的标签
	public List<LabelInfo> getComicLabelInfoList() {

		PrintLog.d("LabelDao", "------------------getComicLabelInfoList---------------------");

		return getLabelInfoList(1);

	}

	// 获取动漫主题的标签
	public List<LabelInfo> getAnimLabelInfoList() {

		PrintLog.d("LabelDao", "------------------getAnimLabelInfoList---------------------");

		return getLabelInfoList(2);

	}

	// 根据类型加载标签
	public List<LabelInfo> getLabelInfoList(int typeName) {
		
		// The URL is built twice, once for the log and once for the request, with the same
		// argument both times.
		PrintLog.e("LabelDao", "getTAgurl="+URLManager.getTagUrl(String.valueOf(typeName)));

		String json = httpManager.sendRequest(URLManager.getTagUrl(String.valueOf(typeName)), URLManager.getMustParam());
		
		List<LabelInfo> list = new ArrayList<LabelInfo>();

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d("LabelDao", "resultCode --- " + resultCode);

				if (resultCode == 1) {

					int records = jsonObject.getInt("records");

					// records gates reading datas, so zero records gives an empty list without
					// needing the array.
					if (records > 0) {

						JSONArray datas = jsonObject.getJSONArray("datas");

						Gson gson = new GsonBuilder().create();

						for (int i = 0; i < datas.length(); i++) {

							JSONObject obj = datas.getJSONObject(i);

							LabelInfo label = gson.fromJson(obj.toString(), LabelInfo.class);

							// Copies the value from getIsOrder into the order field, so the two
							// start equal for every parsed label before any later follow or
							// unfollow changes order.
							label.setOrder(label.getIsOrder());

							PrintLog.d("LabelDao", "label======" + label);

							list.add(label);

						}

					}

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e("LabelDao", "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				throw new RuntimeException("like error!");

			}

		}

		return list;

	}

	// 获取所有的关注标签
	public boolean getOrderLabelInfoList(ProductInfo productInfo) {

		PrintLog.d("LabelDao", "------------------getOrderLabelInfoList---------------------");

		PrintLog.d("LabelDao","Oderurl="+URLManager.getTagUrl(String.valueOf(productInfo.getCtype())));
		
		// The tag URL is chosen from the product's ctype, the same URL getLabelInfoList uses for
		// that type number.
		String json = httpManager.sendRequest(URLManager.getTagUrl(String.valueOf(productInfo.getCtype())), URLManager.getMustParam());

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d("LabelDao", "resultCode --- " + resultCode);

				// Only resultCode is read: true means code 1, false means an empty reply or
				// another code, and no tag data is returned.
				if (resultCode == 1) {

					return true;

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e("LabelDao", "resultDesc=" + resultDesc);

					return false;

				}

			} catch (JSONException e) {

				throw new RuntimeException("like error!");

			}

		}else{
			
			return false;
			
		}

	}

}
