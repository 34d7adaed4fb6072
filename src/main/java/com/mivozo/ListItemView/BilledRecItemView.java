/*
 * Builds one billing record row from an inflated layout and fills it from a DemandInfo: the
 * product name, the cname value, and the submit time split into two parts. Callers construct it
 * once, call updateView for each record, and place the view that getInstance returns.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivozo.mm2u.net.model.DemandInfo;
import com.mivozo.mm2u.acts.R;

public class BilledRecItemView {
	private View rootView = null;
	private TextView productNameView = null; //产品名
	private TextView cnameView = null; 
	private TextView timeView = null; //时间
	private TextView dateView = null; //日期
	protected DemandInfo data; 
	
	public BilledRecItemView(Context context){
		rootView = LayoutInflater.from(context).inflate(R.layout.more_my_billing_item, null);
		productNameView = (TextView) rootView.findViewById(R.id.pname);
		cnameView = (TextView) rootView.findViewById(R.id.cname);
		timeView = (TextView) rootView.findViewById(R.id.oderdate);
		dateView = (TextView) rootView.findViewById(R.id.odertime);
	}
	
	
	public void updateView(DemandInfo data){
		this.data = data;
		productNameView.setText(data.getPname());
		cnameView.setText(data.getCname());
		// 按空格拆分提交时间
		String timeDate = data.getSubtime().replace(" ", "==");
		String[] timeDateList = timeDate.split("==");
 		timeView.setText(timeDateList[0]);
		dateView.setText(timeDateList[1]);
	}
	
	
	
	
	public View getInstance(){
		return rootView;
	}
}
