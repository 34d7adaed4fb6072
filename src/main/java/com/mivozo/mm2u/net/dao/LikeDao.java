/*
 * Sends add-favorite or remove-favorite requests for a product and reports whether the server
 * answered with resultCode 1. The ProductInfo overload picks the add or remove URL from its like
 * flag and sends nothing when URLManager.userId is null, which ends in false. The overload taking
 * pid and ctype always sends a remove request.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeDao {

	private HttpManager httpManager;

	private final String tag = "LikeDao";

	public LikeDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	public boolean sendLikeRequest(ProductInfo productInfo, boolean like) {

		String json = null;

		if (like) {

			// A null userId leaves json null, so TextUtils.isEmpty is true below and the method
			// returns false without any network call.
			if (URLManager.userId != null) {

				json = httpManager.sendRequest(
						URLManager.getAddFavorUrl(String.valueOf(productInfo.getPid()),
								String.valueOf(productInfo.getCtype())), URLManager.getMustParam());

			}

		} else {

			if (URLManager.userId != null) {

				json = httpManager.sendRequest(
						URLManager.getDeleFavorUrl(String.valueOf(productInfo.getPid()),
								String.valueOf(productInfo.getCtype())), URLManager.getMustParam());

			}

		}

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				if (resultCode == 1) {

					return true;

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e(tag, "resultDesc=" + resultDesc);

					return false;

				}

			} catch (JSONException e) {

				// Malformed JSON throws instead of returning false, so this method yields a
				// boolean only for empty or well-formed replies.
				throw new RuntimeException("like error!");

			}

		}else{
			
			return false;
			
		}

	}

	/**
	 * This overload only removes a favorite, skips the userId check and takes pid as an
	 * already-formatted string.
	 */
	public boolean sendLikeRequest(String pid, int ctype) {

		String json = httpManager.sendRequest(URLManager.getDeleFavorUrl(pid, String.valueOf(ctype)),
				URLManager.getMustParam());

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				if (resultCode == 1) {

					return true;

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.d(tag, resultDesc);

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
