/*
 * Switches LovedActivity between browse mode and edit mode. The edit button's current label and
 * the static mTypeFlag decide whether an empty list blocks the switch. Otherwise the static isEdit
 * flag flips, the mode bar and edit bar swap visibility, any open group is collapsed, and both
 * adapters redraw.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.LovedActivity;

public final class EditButtonClickListener implements View.OnClickListener {

	final LovedActivity activity;
	public EditButtonClickListener(LovedActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// Entering edit mode (label "编辑") is refused with a toast when the current mode's list is
		// empty: groupList for modes 1 and 2, the tag list for mode 3. Any other label skips every
		// check, so leaving edit mode is never blocked.
		if (activity.editButton.getText().equals("编辑") && LovedActivity.mTypeFlag == 1
				&& LovedActivity.mLovedProAdapter.groupList.size() == 0) {
			activity.showToast("您没有喜欢的漫画作品，不能进行编辑操作哦！");
		} else if(activity.editButton.getText().equals("编辑") && LovedActivity.mTypeFlag == 2
				&& LovedActivity.mLovedProAdapter.groupList.size() == 0){
			activity.showToast("您没有喜欢的动画作品，不能进行编辑操作哦！");
		} else if(activity.editButton.getText().equals("编辑") && LovedActivity.mTypeFlag == 3
				&& LovedActivity.mLovedTagAdapter.mList.size() == 0){
			activity.showToast("您没有订阅过标签，不能进行编辑操作哦！");
		} else {
			if (LovedActivity.isEdit == false) {
				LovedActivity.isEdit = true;
				activity.editButton.setText("完成");
				// Collapses an open group and resets the stored position to -1, so ExpandGroupTask
				// later starts from the state where no group is open.
				if (LovedActivity.issecondgrade == true && LovedActivity.getExpandedGroupPosition(activity) != -1) {
					activity.lovedProListView.collapseGroup(LovedActivity.getExpandedGroupPosition(activity));
					LovedActivity.issecondgrade = false;
					LovedActivity.setExpandedGroupPosition(activity,-1);
				}
				activity.modeRadioGroup.setVisibility(View.GONE);
				activity.noneDataImage.setVisibility(View.GONE);
				activity.editBarLayout.setVisibility(View.VISIBLE);
				
				// Clears every check mark in both adapters, so a new edit session starts with
				// nothing selected.
				for (int i = 0; i < LovedActivity.mLovedProAdapter.groupList.size(); i++) {
					LovedActivity.mLovedProAdapter.groupList.get(i).setChecked(false);
				}
				for (int i = 0; i < LovedActivity.mLovedTagAdapter.mList.size(); i++) {
					LovedActivity.mLovedTagAdapter.mList.get(i).setChecked(false);
				}
				LovedActivity.mLovedProAdapter.updateDisplay();
				LovedActivity.mLovedTagAdapter.updateDisplay();
			}else{
				LovedActivity.isEdit = false;
				activity.editButton.setText("编辑");
				activity.modeRadioGroup.setVisibility(View.VISIBLE);
				activity.noneDataImage.setVisibility(View.VISIBLE);
				activity.editBarLayout.setVisibility(View.GONE);
				
				// Collapses any open group here as well, so browse mode resumes with no group
				// expanded.
				if (LovedActivity.issecondgrade == true && LovedActivity.getExpandedGroupPosition(activity) != -1) {
					activity.lovedProListView.collapseGroup(LovedActivity.getExpandedGroupPosition(activity));
					LovedActivity.issecondgrade = false;
					LovedActivity.setExpandedGroupPosition(activity,-1);
				}
				LovedActivity.mLovedProAdapter.updateDisplay();
				LovedActivity.mLovedTagAdapter.updateDisplay();
			}
		}
	}
}
