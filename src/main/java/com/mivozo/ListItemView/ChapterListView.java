/*
 * Builds a chapter picker panel from a layout that holds a list, a progress bar and an empty-state
 * text. It shows the progress bar first, then switches to the list or to the empty message
 * depending on the chapter list passed in. The panel is the inflated contentLayout returned by
 * over(), not this LinearLayout, which gets no children here. Item clicks go to a
 * ChapterListItemClickListener given this view and the confirm listener, and the two nested
 * interfaces are the callbacks callers supply.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivozo.Adapter.ShowChapterListAdapter;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;

import unnamed.ChapterListItemClickListener;
import com.mivozo.mm2u.acts.R;

public class ChapterListView extends LinearLayout {

	public static final String TAG = "SectionListView";
	Context context = null;
	ListView listView = null;
	ProgressBar progressBar = null;
	TextView emptyView = null;
	LinearLayout contentLayout = null;
	public ShowChapterListAdapter adapter = null;
	
	public ChapterListView(Context context, ArrayList<ProductContent> chaterList, final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
		super(context);

		this.context = context;
		contentLayout = (LinearLayout) inflate(context, R.layout.simple_item_guess_love, null);
		listView = (ListView)contentLayout.findViewById(2131034221);
		progressBar = (ProgressBar)contentLayout.findViewById(2131034222);
		emptyView = (TextView)contentLayout.findViewById(2131034223);
		
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		// A null list and an empty list both end on the empty message. Only a non-empty list
		// creates the adapter, so adapter stays null otherwise.
		if (chaterList == null) {
			progressBar.setVisibility(View.GONE);
			if (emptyView != null) {
				emptyView.setText("没有找到相关章节内容");
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (chaterList.size() > 0) {
				if (listView != null) {
					listView.setVisibility(View.VISIBLE);
				}
				adapter = new ShowChapterListAdapter(this.context, chaterList);
				listView.setAdapter(adapter);
			} else {
				if (emptyView != null) {
					emptyView.setText("没有找到相关章节内容");
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}

		listView.setOnItemClickListener(new ChapterListItemClickListener(this,confirmListener));
	}
	
	public LinearLayout over(){
		return contentLayout;
	}

public interface OnCancelListener {
    public void click();
}

public interface OnConfirmListener {
    public void click(int chapterId);
}
}
