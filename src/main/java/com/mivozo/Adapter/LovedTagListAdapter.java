/*
 * Shows the user's loved tags as rows inflated from love_tagitem, each with a type icon, name,
 * subscription text and a checkbox. Rows take one of six background drawables in turn by position.
 * The checkbox shows only while the static LovedActivity.isEdit flag is set, and each row's
 * checkbox gets a LovedLabelCheckListener bound to this adapter and that row's LovedLabelInfo.
 * Callers fill mList with addLovedTag and clear, then call updateDisplay.
 */
package com.mivozo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.LovedActivity;
import com.mivozo.mm2u.net.model.LovedLabelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LovedLabelCheckListener;
import com.mivozo.mm2u.acts.R;

public class LovedTagListAdapter extends BaseAdapter {
	private final String tag = "LovedTagListAdapter";
	public Context context = null;
	LayoutInflater inflater;
	public List<LovedLabelInfo> mList = new ArrayList<LovedLabelInfo>();

	// 列表项背景，按位置循环使用
	int[] backgrounds;

	public LovedTagListAdapter(Activity context) {
		this.context = context;
		inflater = context.getLayoutInflater();

		// backgrounds is still null at this point in the constructor, so the six drawables are
		// always assigned.
		if (backgrounds == null || backgrounds.length == 0) {
			backgrounds = new int[] { R.drawable.lovetag_bg1, R.drawable.lovetag_bg2, R.drawable.lovetag_bg3,
					R.drawable.lovetag_bg4, R.drawable.lovetag_bg5, R.drawable.lovetag_bg6 };
		}

	}

	public void addLovedTag(List<LovedLabelInfo> list) {
		if (list != null && list.size() > 0)
			this.mList.addAll(list);
	}

	public void clear() {
		if (mList != null)
			mList.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateDisplay() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PrintLog.d(tag, "positionsss " + position);
		View view = convertView;
		// A null entry gives a null row instead of being bound.
		if (mList.size() > 0 && mList.get(position) == null) {
			view = null;
		} else {
			if (view == null) {
				// A new row is inflated only when none is recycled; otherwise the old row's
				// widgets are looked up and rebound.
				view = inflater.inflate(R.layout.love_tagitem, null);
			}
			final LovedLabelInfo laeInfo = mList.get(position);
			LinearLayout loved_favorite_item_layout = (LinearLayout) view.findViewById(R.id.tag_linearlayout);
			ImageView loved_favorite_item_image = (ImageView) view.findViewById(R.id.ctype_tag);
			TextView loved_favorite_item_name = (TextView) view.findViewById(R.id.lovetag_name);
			TextView loved_favorite_item_count = (TextView) view.findViewById(R.id.lovetag_time);
			CheckBox loved_favorite_item_check = (CheckBox) view.findViewById(R.id.edit_lovedtag);
			// The listener is replaced before setChecked below, so restoring the saved state is
			// reported for this row's item rather than the one the recycled row showed before.
			loved_favorite_item_check.setOnCheckedChangeListener(new LovedLabelCheckListener(this, laeInfo));
			// The background cycles every six rows: position 8 gives 8 % 6 = 2 and so lovetag_bg3.
			int id = position % 6;
			loved_favorite_item_layout.setBackgroundResource(backgrounds[id]);

			// A ctype of 1 gets the comic icon; every other value gets the anime icon.
			if (laeInfo.getCtype() == 1) {
				loved_favorite_item_image.setImageResource(R.drawable.lovetag_comic);
			} else {
				loved_favorite_item_image.setImageResource(R.drawable.lovetag_anime);
			}

			loved_favorite_item_name.setText(laeInfo.getCname());
			loved_favorite_item_count.setText(laeInfo.getSubTime() + "订阅");
			if (LovedActivity.isEdit) {
				loved_favorite_item_check.setVisibility(View.VISIBLE);
			} else {
				loved_favorite_item_check.setVisibility(View.GONE);
			}
			loved_favorite_item_check.setChecked(laeInfo.isChecked());

		}

		return view;
	}

}
