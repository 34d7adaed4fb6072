/*
 * Backs an expandable list of loved works: each Product in groupList is a group and its
 * getProductList entries are the child rows. Callers rebuild the data with clear and addGroup,
 * then call updateDisplay to refresh. Group rows reuse a LovedGroupView from the recycled row's
 * tag, while child rows are drawn by LovedChildView, which is also told whether the entry is last
 * in its group.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.ListItemView.LovedGroupView;
import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.net.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜爱列表-可展开的-adapter
 * 
 */
public class LovedListExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * groupList is public and set in the constructor; clear empties it in place.
	 */
	public ArrayList<Product> groupList;
	
	public LovedListExpandableAdapter(Context context){
		this.context = context;
		groupList = new ArrayList<Product>();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getProductList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public void clear() {
		if(groupList!=null){
			groupList.clear();
		}
	}
	
	public void updateDisplay() {
		notifyDataSetChanged();
	}
	
	/**
	 * Appends a single group; nothing is redrawn until updateDisplay is called.
	 */
	public void addGroup(Product product){
		groupList.add(product);
	}
	
	public void addGroup(List<Product> products){
		// A null or empty list leaves the groups unchanged.
		if(products!=null && products.size() > 0){
			groupList.addAll(products);
		}
	}
	
	/**
	 * A new LovedChildView is built on every call; a recycled convertView only has clearView
	 * called on it. The row is filled from the group's product entry at childPosition and is null when that
	 * entry is null.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
		View childView = null;
		// Looking up the entry itself throws if groupPosition or childPosition is out of range;
		// only a null entry gives the null row.
		if(groupList!=null && groupList.get(groupPosition).getProductList().get(childPosition)!=null){
			if(convertView!=null){
				LovedChildView lcv=(LovedChildView)convertView.getTag();
				lcv.clearView();
			}
			PrintLog.d("GuessLovedExpandableAdapter", "子View。。。。。。");
			LovedChildView lcv = new LovedChildView(context);
			lcv.updateView(isLastChild,groupList.get(groupPosition).getProductList().get(childPosition));
			childView=lcv.getInstance();
			childView.setTag(lcv);
		}
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getProductList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	/**
	 * Group and child ids are their positions, so they do not follow items across changes and
	 * hasStableIds returns false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A group index past the end returns no row instead of throwing.
		if(groupList==null || groupPosition >= groupList.size()){
			return null;
		}
		Product product=groupList.get(groupPosition);
		if(convertView==null){
			LovedGroupView lgv = new LovedGroupView(context);
			lgv.updateView(product);
			convertView=lgv.getInstance();
			convertView.setTag(lgv);
		}
		else{
			LovedGroupView lgv=(LovedGroupView)convertView.getTag();
			lgv.updateView(product);
		}
		return convertView;
	}

}
