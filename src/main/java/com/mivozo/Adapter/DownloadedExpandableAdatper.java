/*
 * Feeds an expandable list of finished downloads, where each DownloadOpusData is a group and the
 * entries of its getContList are its children. Group rows come from DownloadedGroupView, which is
 * also told whether the group is expanded, and child rows come from DownloadedChildView. In both
 * cases the helper object is kept as the row's tag, so a recycled row is only refilled through
 * updateView.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.ListItemView.DownloadedChildView;
import com.mivozo.ListItemView.DownloadedGroupView;

import java.util.ArrayList;

/**
 * 我的下载-已下载-可展开的adapter
 * 
 */
public class DownloadedExpandableAdatper extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<DownloadOpusData> opusList;
	
	/**
	 * The caller's list is kept as the same reference, so changes the caller makes to it appear
	 * once the list view refreshes.
	 */
	public DownloadedExpandableAdatper(Context context, ArrayList<DownloadOpusData> opusList){
		this.context = context;
		this.opusList = opusList;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return opusList.get(groupPosition).getContList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A child index past the end of the group's entries gives a null row instead of an index
		// error.
		if(opusList==null || childPosition >= opusList.get(groupPosition).getContList().size()){
			return null;
		}
		if(convertView==null){
			DownloadedChildView dcv = new DownloadedChildView(context);
			dcv.updateView(opusList.get(groupPosition).getContList().get(childPosition));
			convertView=dcv.getInstance();
			convertView.setTag(dcv);
		}else {
			final DownloadedChildView dcv=(DownloadedChildView)convertView.getTag();
			dcv.updateView(opusList.get(groupPosition).getContList().get(childPosition));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return opusList.get(groupPosition).getContList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return opusList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return opusList.size();
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false: an id stops matching its
	 * item once the list changes.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(opusList==null || groupPosition >= opusList.size()){
			return null;
		}
		DownloadOpusData data=opusList.get(groupPosition);
		if(convertView==null){
			DownloadedGroupView dgv = new DownloadedGroupView(context);
			dgv.updateView(isExpanded,data);
			convertView=dgv.getInstance();
			convertView.setTag(dgv);
		}
		else{
			DownloadedGroupView dgv=(DownloadedGroupView)convertView.getTag();
			dgv.updateView(isExpanded, data);
		}
		return convertView;
	}

}
