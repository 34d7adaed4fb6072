/*
 * Loads pages of products for the home list or for one tag, and fills single products with detail
 * and content data. updateFlag and getTagProducts keep the current mode, tag and page number.
 * Paging restarts at 1 when the mode or tag changes and advances after each non-empty page.
 * loadProductsInfo calls loadProductInfo for each listed product. A volatile stop flag set by
 * stop() is checked between items, so a running load can end early from another thread.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDao {

	private final String logTag = "ProductDao";

	public static String REQUEST_PARAM_HOMETYPE_DEFAULT = "1";
	public static String REQUEST_PARAM_HOMETYPE_LABEL = "2";

	public static String flag_default = REQUEST_PARAM_HOMETYPE_DEFAULT;
	public static String flag_label = REQUEST_PARAM_HOMETYPE_LABEL;

	public static int PAGE_SIZE = 35;

	private String currentFlag = flag_default; // 默认为主页上的列表数据
	private String currentTag = null;

	private int pageIndex = 1;
	private HttpManager httpManager;
	/**
	 * Written by stop() and read inside the parsing and detail loops; volatile so a write from
	 * another thread is seen there. Nothing in this class sets it back to false, so a stopped
	 * instance stays stopped.
	 */
	private volatile boolean isStop = false;

	public ProductDao() {
		this.httpManager = HttpManager.getManager();
	}

	/**
	 * 判断是更新按类型的漫画 还是按标签查询漫画
	 * 
	 * @param flag
	 */
	public void updateFlag(String flag) {
		if (!flag.equals(this.currentFlag)) {
			this.currentFlag = flag;
			this.pageIndex = 1;
		}
	}

	/**
	 * 获得某个标签相关的漫画
	 * 
	 * @param tagCode
	 */
	public List<Product> getTagProducts(String tagCode) {
		// currentTag is null only before the first tag request, so the first tag becomes current
		// without a reset. Example: tag A loaded twice gives pages 1 and 2, then tag B sets the
		// page back to 1.
		updateFlag(flag_label);
		// 如果原来的label标签为空， 则将值设置为当前的tagId
		if (this.currentTag == null) {
			this.currentTag = tagCode;
		}

		// 这次的标签和上次不一样时，需要将pageIndex设置为1
		if (!this.currentTag.equals(tagCode)) {
			this.pageIndex = 1;
			this.currentTag = tagCode;
		}
		return loadProductList(tagCode);
	}

	/**
	 * 首页中的所有数据
	 */
	public List<Product> getDefaultsProducts() {
		updateFlag(flag_default);
		return loadProductList(null);
	}

	/**
	 * 获得产品列表 根据计算生成的url地址
	 * 
	 * @param tagCode
	 */
	private List<Product> loadProductList(String tagCode) {
		String urlPath = URLManager.getProListUrl(tagCode,
				String.valueOf(this.pageIndex), String.valueOf(PAGE_SIZE));
		PrintLog.e(logTag, urlPath);
		String response = this.httpManager.sendRequest(urlPath,
				URLManager.getMustParam());
		List<Product> list = new ArrayList<Product>();
		if (!TextUtils.isEmpty(response)) {
			try {
				PrintLog.d(logTag, response);
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				if (resultCode == 1) {
					int total = jsonObj.getInt("records");
					if (total > 0) {
						JSONArray json = jsonObj.getJSONArray("datas");
						Gson gson = new GsonBuilder().create();
						for (int i = 0; i < json.length(); i++) {
							// Once stop() has been called, the items parsed so far are returned
							// and pageIndex is not advanced, so the same page is requested on the
							// next call.
							if (this.isStop) {
								return list;
							}
							JSONObject objPt = json.getJSONObject(i);
							Product pt = gson.fromJson(objPt.toString(),
									Product.class);
							list.add(pt);
						}
						// The page moves forward only after a complete non-empty page. Empty
						// replies, other result codes and zero records leave it unchanged.
						this.pageIndex++;
					}
				} else {
					PrintLog.e(logTag, "resultDesc=" + jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("data error!");
			}
		}
		return this.isStop ? list : list;
	}

	/**
	 * 对Product列表进行Product数据填充
	 */
	public void loadProductsInfo(List<Product> list) {
		if (list != null && list.size() > 0) {
			for (Product pro : list) {
				if (this.isStop) {
					return;
				}
				loadProductInfo(pro);
			}
		}
	}

	/**
	 * 加载详细的Product信息
	 * 
	 * @param pro
	 */
	public void loadProductInfo(Product pro) {
		// Locking on the product makes two threads loading the same Product run one after the
		// other, so its detail and content are not filled at the same time. Different products do
		// not block each other.
		synchronized (pro) {
			Gson gson = new GsonBuilder().create();
			String productUrl = URLManager.getProDetailUrl(
					String.valueOf(pro.getPid()),
					String.valueOf(pro.getCtype()));

			PrintLog.e(logTag, "----" + productUrl);
			String response = this.httpManager.sendRequest(productUrl,
					URLManager.getMustParam());
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject obj = new JSONObject(response);
					int resultCode = obj.getInt("resultCode");

					if (resultCode == 1) {
						// The reply must hold a "detail" object and a "content" array. A missing
						// "content" array surfaces as a RuntimeException after the detail has
						// already been set on the product.
						ProductInfo proInfo = gson.fromJson(obj.getJSONObject(
								"detail").toString(), ProductInfo.class);
						pro.setProductInfo(proInfo);

						PrintLog.d(logTag, proInfo + "");

						JSONArray contentArr = obj.getJSONArray("content");
						for (int i = 0; i < contentArr.length(); i++) {
							JSONObject objContent = contentArr.getJSONObject(i);
							PrintLog.e(logTag, "----" + objContent.toString());
							ProductContent content = gson.fromJson(
									objContent.toString(),
									ProductContent.class);
							pro.addContent(content);
						}
						pro.addProduct(pro);
					} else {
						PrintLog.e(logTag, "resultDesc=" + obj.getString("resultDesc"));
					}
				} catch (JSONException ex) {
					throw new RuntimeException("data error!");
				}
			}
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		this.isStop = true;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void resetPageIndex() {
		this.pageIndex = 1;
	}

}
