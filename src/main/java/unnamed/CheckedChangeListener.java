/*
 * Keeps one liked product's selection in step with its checkbox, through the product's checked
 * flag and LovedActivity's static id lists. Comic ids go in the list for ctype 1 and animation ids
 * in the list for ctype 2. Checking broadcasts "com.update.deletallbutton" only when the list for
 * the current type flag holds as many ids as the adapter's group list. Unchecking always
 * broadcasts it.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.mivozo.ListItemView.LovedGroupView;
import com.mivozo.mm2u.acts.LovedActivity;

public final class CheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final LovedGroupView groupView;

	public CheckedChangeListener(LovedGroupView groupView) {
		this.groupView = groupView;
	}

	/**
	 * 监听checkbox的选中状态
	 */
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean b) {
		int ctype = LovedGroupView.getProduct(groupView).getCtype();
		int pid = LovedGroupView.getProduct(groupView).getPid();
		if (b) {
			/* 如果checkbox勾上，就将该项的isChecked变量设置为true */
			LovedGroupView.getProduct(groupView).setChecked(true);
			/* 将该项的productID添加至ids列表中 */
			if (ctype == 1 && !LovedActivity.comicproIds.contains(pid)) {
				LovedActivity.comicproIds.add(pid);
			} else if (ctype == 2 && !LovedActivity.animproIds.contains(pid)) {
				LovedActivity.animproIds.add(pid);
			}
			/* 如果选中的喜爱列表中的应用等于该列表的总长度，就发送广播，更改全选checkbox状态 */
			if ((LovedActivity.animproIds.size() == LovedActivity.mLovedProAdapter.groupList
					.size() && LovedActivity.mTypeFlag == 2)
					|| (LovedActivity.comicproIds.size() == LovedActivity.mLovedProAdapter.groupList
							.size() && LovedActivity.mTypeFlag == 1)) {
				Intent mIntent = new Intent();
				mIntent.setAction("com.update.deletallbutton");
				LovedGroupView.getContext(groupView).sendBroadcast(mIntent);
			}
		} else {
			/* 如果checkbox没选，将该项的isChecked置为false，并把该productID从ids列表中删除 */
			LovedGroupView.getProduct(groupView).setChecked(false);
			if (ctype == 1 && LovedActivity.comicproIds.contains(pid)) {
				// Integer.valueOf selects the remove(Object) overload; passing the int pid
				// directly would remove by index instead.
				LovedActivity.comicproIds.remove(Integer.valueOf(pid));
			} else if (ctype == 2 && LovedActivity.animproIds.contains(pid)) {
				LovedActivity.animproIds.remove(Integer.valueOf(pid));
			}
			/* 发送广播事件，取消全选checkbox的选中状态 */
			Intent mIntent = new Intent();
			mIntent.setAction("com.update.deletallbutton");
			LovedGroupView.getContext(groupView).sendBroadcast(mIntent);
		}
	}
}
