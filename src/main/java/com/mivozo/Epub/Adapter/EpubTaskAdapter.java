/*
 * Supplies the jump-page gallery with one thumbnail per epub page. The constructor copies the
 * map's keys into an array and sorts it with StringUtil.htmlComp, so position, item id and array
 * index all mean the same page in reading order. getView looks up that page's image path in the
 * map and decodes the file under PlayerActivity.epubOpsDir at reduced size.
 */
package com.mivozo.Epub.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Epub.epub.util.StringUtil;

import java.util.Arrays;
import java.util.Map;

/**
 * 跳页画廊的页面缩略图，按阅读页序(StringUtil.htmlComp)排列
 */
public class EpubTaskAdapter extends BaseAdapter {

	private final Map<String, String> pageImages;
	private final String[] pages;
	private final Context context;

	public EpubTaskAdapter(Map<String, String> pageImages, Context context) {
		this.pageImages = pageImages;
		this.context = context;
		// The key set is copied once, so pages added to the map later are neither counted nor
		// shown.
		pages = pageImages.keySet().toArray(new String[0]);
		Arrays.sort(pages, StringUtil.htmlComp);
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object getItem(int position) {
		return pages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// The tile is 120 dp tall with a 3:4 width. On a screen of density 2.0 that is 240 px high
		// and 180 px wide.
		int height = (int) (120 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new Gallery.LayoutParams(height * 3 / 4, height));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of each side, so only 1/16 of the pixels are
		// loaded. A file that cannot be decoded gives null, and the tile shows no image.
		opt.inSampleSize = 4;
		view.setImageBitmap(BitmapFactory.decodeFile(PlayerActivity.epubOpsDir + pageImages.get(pages[position]), opt));
		return view;
	}
}
