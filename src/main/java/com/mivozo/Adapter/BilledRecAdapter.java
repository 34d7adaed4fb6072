/*
 * Shows a list of DemandInfo billing records in an Android list view. Callers fill the adapter's
 * own list through clear and addGroup, then call updateDisplay so the view re-reads getCount and
 * getView. Each row is built by a BilledRecItemView that is stored as the row's tag, so a recycled
 * row is refilled rather than inflated again.
 */
package com.mivozo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.ListItemView.BilledRecItemView;
import com.mivozo.mm2u.net.model.DemandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费记錄适配器
 * 
 */
public class BilledRecAdapter extends BaseAdapter {

	public ArrayList<DemandInfo> datas;
	public DemandInfo data;
	
	private Context context;
	
	public BilledRecAdapter(Context context){
		this.context = context;
		datas = new ArrayList<DemandInfo>();
	}
	
	public void clear() {
		if(datas!=null){
			datas.clear();
		}
	}
	
	public void updateDisplay() {
		notifyDataSetChanged();
	}
	
	public void addGroup(DemandInfo info){
		datas.add(info);
	}
	
	/**
	 * A null or empty list is skipped; otherwise its entries are appended after the current ones.
	 */
	public void addGroup(List<DemandInfo> demandInfos){
		if(demandInfos!=null && demandInfos.size() > 0){
			datas.addAll(demandInfos);
		}
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(datas==null){
			return null;
		}
		// data is overwritten on every call and so ends up holding the last row bound; a null
		// entry gives a null row.
		data = datas.get(position);
		if(data==null){
			return null;
		}
		if(convertView==null){
			BilledRecItemView blv = new BilledRecItemView(context);
			blv.updateView(datas.get(position));
			convertView=blv.getInstance();
			convertView.setTag(blv);
		}
		else{
			final BilledRecItemView mpv=(BilledRecItemView)convertView.getTag();
			mpv.updateView(datas.get(position));
		}
		return convertView;
	}

}
