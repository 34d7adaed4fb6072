/*
 * Shows a list of ProductContent chapters, one ChapterListItemView per row, refilling the view
 * kept in a recycled row's tag.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.ListItemView.ChapterListItemView;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

/**
 * 展示篇章列表的适配器
 */
public class ShowChapterListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductContent> chapterList;
	private ProductContent content;
	
	/**
	 * The list is kept as given and read unchecked in getCount, so it must not be null once the
	 * list is shown.
	 */
	public ShowChapterListAdapter(Context context,ArrayList<ProductContent> chapterList){
		this.context = context;
		this.chapterList = chapterList;
	}
	
	/**
	 * Only swaps the list reference; notifyDataSetChanged must follow for the view to show the new
	 * chapters.
	 */
	public void setDatas(ArrayList<ProductContent> chapterList){
		this.chapterList = chapterList;
	}
	
	@Override
	public int getCount() {
		return chapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return chapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(chapterList==null){
			return null;
		}
		// content keeps the last chapter bound; a null entry or a null list gives a null row.
		content = chapterList.get(position);
		if(content==null){
			return null;
		}
		if(convertView==null){
			ChapterListItemView blv = new ChapterListItemView(context);
			blv.updateView(chapterList.get(position));
			convertView=blv.getInstance();
			convertView.setTag(blv);
		}
		else{
			final ChapterListItemView mpv=(ChapterListItemView)convertView.getTag();
			mpv.updateView(chapterList.get(position));
		}
		return convertView;
	}

}
