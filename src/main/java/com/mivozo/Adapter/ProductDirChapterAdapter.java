/*
 * Pages the chapter buttons of one Product's directory inside a ViewFlow, one page per adapter
 * position. setSeriesNum fixes the total number of chapters and derives the page count from the
 * screen width: 10 buttons per page on screens up to 480 pixels wide, 15 otherwise. Each page is a
 * DetailDirBtnView cached in dirViews and told its first chapter index and its button count.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.lovework.DetailDirBtnView;

import java.util.ArrayList;

import unnamed.ProductDirPlayListener;

/**
 * 详情页目录-适配器
 * 
 */
public class ProductDirChapterAdapter extends BaseAdapter {

	private final String tag = "ProductDirChapterAdapter";

	private Context context;

	public Product product;// 当前集合的专辑详情

	private DBManager dbManager;

	int seriesNum = 50;// 总集数
	int pageCount = 0; // 分页总数
	ViewFlow viewFlow = null;

	ArrayList<DetailDirBtnView> dirViews = new ArrayList<DetailDirBtnView>();

	public ProductDirChapterAdapter(Context context, Product p, ViewFlow viewFlow) {
		this.context = context;
		this.product = p;
		this.viewFlow = viewFlow;
		dbManager = new DBManager(context);
	}

	public static Context getContext(ProductDirChapterAdapter adapter) {
		return adapter.context;
	}

	public static DBManager getDbManager(ProductDirChapterAdapter adapter) {
		return adapter.dbManager;
	}

	public void updateDisplay() {
		notifyDataSetChanged();
	}

	/**
	 * 设置 总集数
	 * 
	 * @param seriesNum
	 */
	public void setSeriesNum(int seriesNum) {
		// Resets the static drawable cache and selection list shared by every DetailDirBtnView,
		// sized to the new chapter count.
		DetailDirBtnView.mDrawableDict = new Drawable[seriesNum];
		DetailDirBtnView.mSelectList.clear();
		int pagerItems = context.getResources().getDisplayMetrics().widthPixels <= 480 ? 10 : 15;
		// Ceiling division: 23 chapters at 10 per page gives 2 + 1 = 3 pages.
		pageCount = seriesNum / pagerItems + (seriesNum % pagerItems == 0 ? 0 : 1);
		PrintLog.d(tag, "mCount " + pageCount);
		this.seriesNum = seriesNum;
		viewFlow.setmSideBuffer(pageCount);
		updateDisplay();
	}

	/**
	 * A missing page is created with a ProductDirPlayListener; since add inserts at position,
	 * pages must first be requested in order, as a position beyond the list size throws.
	 */
	public DetailDirBtnView getDirView(int position) {
		DetailDirBtnView v = null;
		try {
			v = dirViews.get(position);
		} catch (Exception e) {
		}
		if (v == null) {
			DetailDirBtnView dirView = new DetailDirBtnView(context, product);
			dirView.setListener(new ProductDirPlayListener(this));
			dirViews.add(position, dirView);
			return dirView;
		}
		return v;
	}

	public int getPageSize(int position) {
		// 最后一页为满页时，余数为0，应取整页大小
		return context.getResources().getDisplayMetrics().widthPixels <= 480 ? (position < pageCount - 1 ? 10
				: (seriesNum % 10 == 0 ? 10 : seriesNum % 10)) : (position < pageCount - 1 ? 15
				: (seriesNum % 15 == 0 ? 15 : seriesNum % 15));
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintLog.d(tag, "position " + position);
		DetailDirBtnView buttonRow = getDirView(position);
		// The first chapter index is the page size times the position, so page 2 on a wide screen
		// starts at 30; the last page of 23 chapters at 10 per page holds 3.
		buttonRow.setCount(buttonRow.getResources().getDisplayMetrics().widthPixels <= 480 ? 10 * position : 15
				* position, getPageSize(position));
		return buttonRow;
	}

}
