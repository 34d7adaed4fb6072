/*
 * Runs on the UI handler once a group's details are loaded and changes which group of the loved
 * list is open. The activity's expanded position (-1 for none) and the static issecondgrade flag
 * are updated together, and in this code at most one group is open at a time.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

 final class ExpandGroupTask implements Runnable {
		final LoadProductInfoTask task;
		private final int position;
		ExpandGroupTask(LoadProductInfoTask task,int position) {
			this.task=task;
			this.position=position;
		}

		@Override
		public final void run(){
			// With no group open, this opens the tapped group and scrolls to it.
			if (LovedActivity.getExpandedGroupPosition(task.clickListener.activity) == -1) {
				task.clickListener.activity.lovedProListView.expandGroup(position);
				task.clickListener.activity.lovedProListView.setSelectedGroup(position);
				LovedActivity.setExpandedGroupPosition(task.clickListener.activity,position);
				LovedActivity.issecondgrade = true;
			} else if (LovedActivity.getExpandedGroupPosition(task.clickListener.activity) == position) {
				task.clickListener.activity.lovedProListView.collapseGroup(LovedActivity.getExpandedGroupPosition(task.clickListener.activity));
				LovedActivity.setExpandedGroupPosition(task.clickListener.activity,-1);
				LovedActivity.issecondgrade = false;
			} else {
				task.clickListener.activity.lovedProListView.collapseGroup(LovedActivity.getExpandedGroupPosition(task.clickListener.activity));
				task.clickListener.activity.lovedProListView.expandGroup(position);
				task.clickListener.activity.lovedProListView.setSelectedGroup(position);
				LovedActivity.setExpandedGroupPosition(task.clickListener.activity,position);
				LovedActivity.issecondgrade = true;
			}
		}

	}
