/*
 * Searches products by keyword, tag or author, one page of PAGE_SIZE results at a time. Each
 * public method records the search mode with updateFlag, builds a URL from
 * URLManager.SearchResult_URL and the current page, and passes it to fetchProducts. fetchProducts
 * parses the reply and advances the page after a non-empty result. Page number, mode and last
 * keyword live on the instance, so repeated calls of one kind walk through the result pages.
 */
package com.mivozo.mm2u.net.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWorkDao {

	private final String logTag = "SearchWorkDao";

	public static int PAGE_SIZE = 10;

	public static int FLAG_SEARCH_KEY = 1;
	public static int FLAG_SEARCH_TAG = 2;
	public static int FLAG_SEARCH_AUT = 3;

	private int searchFlag = FLAG_SEARCH_KEY;
	private int pageIndex = 1;
	String keyword;
	private HttpManager httpManager;

	public ProductDao proDao;

	public SearchWorkDao() {
		this.httpManager = HttpManager.getManager();
		proDao = new ProductDao();
	}

	/**
	 * Paging restarts only when the search mode changes; tag and author calls do not compare
	 * against the previous tag or author. Example: tag 7 at page 1 moves the page to 2, and a
	 * following call for tag 9 asks for page 2.
	 */
	public void updateFlag(int searchFlag) {
		if (this.searchFlag != searchFlag) {
			this.searchFlag = searchFlag;
			this.pageIndex = 1;
		}
	}

	/**
	 * 根据标签来搜索该标签下的作品
	 * 
	 * @param tagId
	 * @param tagName
	 */
	public List<Product> getProductsByTag(int tagId, String tagName) {
		updateFlag(FLAG_SEARCH_TAG);
		String tagSearchUrl = URLManager.SearchResult_URL;

		StringBuilder sb = new StringBuilder(tagSearchUrl);
		// Builds SearchResult_URL + "tags/{tagId}/{page}/{size}/{tagName}", for example
		// tags/7/1/10/name. tagName is appended percent-encoded.
		sb.append("tags/").append(tagId).append("/").append(this.pageIndex)
				.append("/").append(PAGE_SIZE).append("/").append(Uri.encode(tagName));

		String urlSearchTag = sb.toString();
		return fetchProducts(urlSearchTag);
	}

	/**
	 * 根据作者名称来检索作者的作品
	 * 
	 * @param authorName
	 */
	public List<Product> getProductsByAuthor(String authorName) {
		updateFlag(FLAG_SEARCH_AUT);
		// 以author/name/搜索
		String authorSearchUrl = URLManager.SearchResult_URL;
		StringBuilder sb = new StringBuilder(authorSearchUrl);
		// The author name is percent-encoded as one path segment, followed by the page and
		// PAGE_SIZE.
		sb.append("author/").append(Uri.encode(authorName)).append("/")
				.append(this.pageIndex).append("/").append(PAGE_SIZE);
		String urlSearchAuthor = sb.toString();
		return fetchProducts(urlSearchAuthor);
	}

	/**
	 * 根据关键字来搜索作者作品
	 * 
	 * @param keyword
	 */
	public List<Product> getProductsByKey(String keyword) {
		// 判断是否第一次在进行查询
		if (!keyword.equals(this.keyword)) {
			// The keyword check runs before updateFlag, so a new keyword resets the page even
			// within keyword mode, while a repeated keyword keeps paging. Keyword URLs carry no
			// mode prefix: just the encoded keyword, the page and the size.
			this.pageIndex = 1;
			this.keyword = keyword;
		}
		updateFlag(FLAG_SEARCH_KEY);
		String keySearchUrl = URLManager.SearchResult_URL;

		StringBuilder sb = new StringBuilder(keySearchUrl);
		sb.append(Uri.encode(keyword)).append("/").append(this.pageIndex).append("/")
				.append(PAGE_SIZE);
		String urlSearchKeyword = sb.toString();
		return fetchProducts(urlSearchKeyword);
	}

	/**
	 * 根据URL地址来获取Product的列表
	 * 
	 * @param urlPath
	 */
	private List<Product> fetchProducts(String urlPath) {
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
							JSONObject objPt = json.getJSONObject(i);
							Product pt = gson.fromJson(objPt.toString(),
									Product.class);
							list.add(pt);
						}
						// Empty results, other codes and zero records leave pageIndex unchanged,
						// so the next call asks for the same page again. The returned list is
						// never null.
						this.pageIndex++;
						return list;
					}
				} else {
					PrintLog.e(logTag, "resultDesc=" + jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("data error!");
			}
		}
		return list;
	}
}
