/*
 * Shows a flat list of LabelInfo entries, one LabelListItemView per row, refilling the view kept
 * in a recycled row's tag.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.ListItemView.LabelListItemView;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.util.List;

/**
 * 标签列表的适配器
 * 
 */
public class LabelListAdapter extends BaseAdapter {

	//标签分组数据
	public List<LabelInfo> groupList;

	private Context context;
	
	public LabelListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Must run before the list is shown, since groupList starts null and getCount and clear use it
	 * unchecked; the list is stored as given, so clear empties the caller's list too.
	 */
	public void setData(List<LabelInfo> groupList){
		this.groupList = groupList;
	}
	
	public void clear() {
		groupList.clear();
	}
	
	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(groupList==null){
			return null;
		}
		LabelInfo tag = groupList.get(position);
		if(tag==null){
			return null;
		}
		if(convertView==null){
			LabelListItemView llv = new LabelListItemView(context);
			llv.updateView(tag);
			convertView=llv.getInstance();
			convertView.setTag(llv);
		}
		else{
			final LabelListItemView mpv=(LabelListItemView)convertView.getTag();
			mpv.updateView(tag);
		}
		return convertView;
	}

}
