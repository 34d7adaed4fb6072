/*
 * Feeds the chapter jump grid from the shared CartoonView data, with one cell per entry in its
 * position array. Each cell shows the entry's thumbnail or a default image, plus a two-digit,
 * one-based number. Cells are tagged with their position, and a recycled cell from another
 * position is rebuilt rather than rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.CartoonPlayer.CartoonView;

/**
 * ChapterGridAdapter用来设置目录网格视图的内容
 * 
 */
public final class ChapterGridAdapter extends BaseAdapter {
	final Activity_Move activity;
	private Context context;

	public ChapterGridAdapter(Activity_Move paramActivity_Move,
			Context paramContext) {
		activity = paramActivity_Move;
		this.context = paramContext;
	}

	public final int getCount() {
		// Returns zero items while the view, its data or the position array is missing, so the
		// grid renders empty instead of failing.
		int i = 0;
		if ((activity.cartoonView != null)
				&& (CartoonView.dtm != null)
				&& (CartoonView.dtm.dataPositions != null))
			i = CartoonView.dtm.dataPositions.length;
		return i;
	}

	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		if (paramView == null) {
			paramView = (LinearLayout) LinearLayout.inflate(context, R.layout.jumpgalleryitem, null);
			ImageView localImageView = (ImageView) paramView
					.findViewById(R.id.jumpimage);
			TextView localTextView = (TextView) paramView
					.findViewById(R.id.jumptext);
			Bitmap localBitmap;
			// Falls back to the default image when the view or data is absent or the bitmap lookup
			// returns null.
			if ((activity.cartoonView != null)
					&& (CartoonView.dtm != null)
					&& ((localBitmap = CartoonView.dtm
							.getBitmap(
									CartoonView.dtm.getBackName(
											paramInt), true)) != null))
				localImageView.setImageBitmap(localBitmap);
			else
				localImageView.setImageResource(R.drawable.jump_default);
			String str = "" + (paramInt + 1);
			// Pads to at least two digits: position 0 shows 01, position 11 shows 12, and position
			// 99 shows 100 unchanged.
			while (str.length() < 2)
				str = "0" + str;
			localTextView.setText(str);
			// The tag holds the position as text; a later call parses it to decide whether a
			// reused view can be returned unchanged.
			paramView.setTag("" + paramInt);
			return paramView;
		}
		// 复用的视图位置不同时重新创建
		if (paramInt != Integer.parseInt("" + paramView.getTag()))
			return getView(paramInt, null, null);
		return paramView;
	}
}
