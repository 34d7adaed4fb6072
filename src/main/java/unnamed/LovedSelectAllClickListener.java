/*
 * Select-all toggle for the loved list, driven by the static LovedActivity.mTypeFlag. Flag 1 works
 * on mLovedProAdapter.groupList and comicproIds. Flag 2 works on the same groupList with
 * animproIds. Flag 3 works on mLovedTagAdapter.mList and sends each id to comicproIds or
 * animproIds by its ctype. The button's own label decides the direction: "全选" checks everything
 * and relabels to "取消", and the other label unchecks everything and relabels back. All state is
 * shared through LovedActivity's static fields, so the adapters and id collections must exist
 * before a click; any other flag value does nothing.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedSelectAllClickListener implements View.OnClickListener {

	final LovedActivity activity;
	public LovedSelectAllClickListener(LovedActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if (LovedActivity.mTypeFlag == 1) {
			// An empty list only shows a toast; the label stays as it was and nothing is
			// refreshed.
			if (LovedActivity.mLovedProAdapter.groupList.size() == 0) {
				activity.showToast("漫画内容不存在，无效操作哦！");
			} else {
				// The label is the only record of the current mode; in this branch a label that is
				// neither "全选" nor "取消" changes nothing but still triggers the refresh below.
				if (activity.selectAllButton.getText().toString().equals("全选")) {
					activity.selectAllButton.setText("取消");
					for (int i = 0; i < LovedActivity.mLovedProAdapter.groupList.size(); i++) {
						int pids = LovedActivity.mLovedProAdapter.groupList.get(i).getPid();
						// Only items that were unchecked add their pid, so an item checked before
						// the click does not add its id a second time.
						if (!LovedActivity.mLovedProAdapter.groupList.get(i).isChecked()) {
							LovedActivity.mLovedProAdapter.groupList.get(i).setChecked(true);
							LovedActivity.comicproIds.add(Integer.valueOf(pids));
						}
					}
				} else if (activity.selectAllButton.getText().toString().equals("取消")) {
					activity.selectAllButton.setText("全选");
					for (int i = 0; i < LovedActivity.mLovedProAdapter.groupList.size(); i++) {
						int pids = LovedActivity.mLovedProAdapter.groupList.get(i).getPid();
						if (LovedActivity.mLovedProAdapter.groupList.get(i).isChecked()) {
							LovedActivity.mLovedProAdapter.groupList.get(i).setChecked(false);
							// Boxing the pid makes this remove by value; if comicproIds is a List,
							// an int argument would pick remove(int) and remove by position
							// instead.
							LovedActivity.comicproIds.remove(Integer.valueOf(pids));
						}
					}
				}
				// One refresh after the whole loop redraws every check mark at once.
				LovedActivity.mLovedProAdapter.updateDisplay();
			}
		} else if (LovedActivity.mTypeFlag == 2) {
			if(LovedActivity.mLovedProAdapter.groupList.size()==0){
				activity.showToast("动画内容不存在，无效操作哦！");
			}else{
				if(activity.selectAllButton.getText().toString().equals("全选")){
					activity.selectAllButton.setText("取消");
					for(int i=0;i<LovedActivity.mLovedProAdapter.groupList.size();i++){
						int pids=LovedActivity.mLovedProAdapter.groupList.get(i).getPid();
						if(!LovedActivity.mLovedProAdapter.groupList.get(i).isChecked()){
							LovedActivity.mLovedProAdapter.groupList.get(i).setChecked(true);
							LovedActivity.animproIds.add(Integer.valueOf(pids));
						}
					}
				}else{
					activity.selectAllButton.setText("全选");
					for(int i=0;i<LovedActivity.mLovedProAdapter.groupList.size();i++){
						int pids=LovedActivity.mLovedProAdapter.groupList.get(i).getPid();
						if(LovedActivity.mLovedProAdapter.groupList.get(i).isChecked()){
							LovedActivity.mLovedProAdapter.groupList.get(i).setChecked(false);
							LovedActivity.animproIds.remove(Integer.valueOf(pids));
						}
					}
				}
				LovedActivity.mLovedProAdapter.updateDisplay();	
			}
		} else if (LovedActivity.mTypeFlag == 3) {
			if(LovedActivity.mLovedTagAdapter.mList.size()==0){
				activity.showToast("作标签内容不存在，无效操作哦！");
			}else{
				if(activity.selectAllButton.getText().toString().equals("全选")){
					activity.selectAllButton.setText("取消");
					for(int i=0;i<LovedActivity.mLovedTagAdapter.mList.size();i++){
						int cids = LovedActivity.mLovedTagAdapter.mList.get(i).getCid();
						int ctypes = LovedActivity.mLovedTagAdapter.mList.get(i).getCtype();
						if(!LovedActivity.mLovedTagAdapter.mList.get(i).isChecked()){
							LovedActivity.mLovedTagAdapter.mList.get(i).setChecked(true);
							// A ctype of 1 files the cid under comics and every other ctype under
							// animations, for example cid 7 with ctype 2 goes to animproIds.
							if(ctypes == 1)
								LovedActivity.comicproIds.add(Integer.valueOf(cids));
							else
								LovedActivity.animproIds.add(Integer.valueOf(cids));
						}
					}
				}else{
					activity.selectAllButton.setText("全选");
					for(int i=0;i<LovedActivity.mLovedTagAdapter.mList.size();i++){
						int cids = LovedActivity.mLovedTagAdapter.mList.get(i).getCid();
						int ctypes = LovedActivity.mLovedTagAdapter.mList.get(i).getCtype();
						if(LovedActivity.mLovedTagAdapter.mList.get(i).isChecked()){
							LovedActivity.mLovedTagAdapter.mList.get(i).setChecked(false);
							if(ctypes == 1)
								LovedActivity.comicproIds.remove(Integer.valueOf(cids));
							else
								LovedActivity.animproIds.remove(Integer.valueOf(cids));
						}
					}
				}
				LovedActivity.mLovedTagAdapter.updateDisplay();
			}
		}
	}
}
