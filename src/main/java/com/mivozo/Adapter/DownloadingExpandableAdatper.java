/*
 * Feeds the expandable list of downloads still in progress: each DownloadOpusData in the shared
 * list is a group whose getContList entries are its child rows. DownloadingGroupView draws a
 * group, given its expanded state, and DownloadingChildView draws one entry. Each helper is stored
 * as its row's tag, so when the list view passes back a recycled row the helper is pulled out and
 * updateView refills it.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.ListItemView.DownloadingChildView;
import com.mivozo.ListItemView.DownloadingGroupView;

import java.util.ArrayList;

/**
 * 我的下载-下载中-可展开的adapter
 * 
 */
public class DownloadingExpandableAdatper extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<DownloadOpusData> opusList;

	/**
	 * Holds the caller's list itself; there is no setter, so new downloads reach the view by
	 * changing that list and refreshing.
	 */
	public DownloadingExpandableAdatper(Context context, ArrayList<DownloadOpusData> opusList) {
		this.context = context;
		this.opusList = opusList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return opusList.get(groupPosition).getContList().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (opusList == null || childPosition >= opusList.get(groupPosition).getContList().size()) {
			return null;
		}
		if (convertView == null) {
			DownloadingChildView dcv = new DownloadingChildView(context);
			dcv.updateView(opusList.get(groupPosition).getContList().get(childPosition));
			convertView = dcv.getInstance();
			convertView.setTag(dcv);
		} else {
			// The cast holds because every child row this adapter creates carries a
			// DownloadingChildView tag.
			final DownloadingChildView dcv = (DownloadingChildView) convertView.getTag();
			dcv.updateView(opusList.get(groupPosition).getContList().get(childPosition));
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return opusList.get(groupPosition).getContList().size();
	}

	public Object getGroup(int groupPosition) {
		return opusList.get(groupPosition);
	}

	public int getGroupCount() {
		return opusList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A group index past the end of the list gives a null row.
		if (opusList == null || groupPosition >= opusList.size()) {
			return null;
		}
		DownloadOpusData data = opusList.get(groupPosition);
		if (convertView == null) {
			DownloadingGroupView dgv = new DownloadingGroupView(context);
			dgv.updateView(isExpanded, data);
			convertView = dgv.getInstance();
			convertView.setTag(dgv);
		} else {
			DownloadingGroupView dgv = (DownloadingGroupView) convertView.getTag();
			dgv.updateView(isExpanded, data);
		}
		return convertView;
	}

}
