/*
 * Holds one chapter-list row inflated from a layout and shows a ProductContent's title in it.
 * updateView keeps the item in data and can be called again to rebind the same row to another
 * item, and getInstance returns the row to place in a list.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.acts.R;

public class ChapterListItemView {
	private View rootView = null;
	private TextView titleView = null; //章节标题
	protected ProductContent data; 
	Context context = null;
	
	public ChapterListItemView(Context context){
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.play_chapterlist_item, null);
		titleView = (TextView) rootView.findViewById(R.id.chapter_name);
	}
	
	public void updateView(ProductContent data){
		this.data = data;
		titleView.setText(data.getContentTitle());
	}
	
	public View getInstance(){
		return rootView;
	}
}
