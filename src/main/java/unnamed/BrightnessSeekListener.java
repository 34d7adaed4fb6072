/*
 * Applies screen brightness from the seek bar, raising any value below 20 to 20. Changes take
 * effect live while dragging and are saved only when the touch ends.
 */
package unnamed;

import android.widget.SeekBar;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;

/**
 * 调节灯光条改变监听器
 */
public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Activity_Move activity;

	public BrightnessSeekListener(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		PrintLog.e("Activity_Move", "调节进度大小changer" + paramInt);
		int i = paramInt;
		// 亮度最低为20
		if (i < 20)
			i = 20;
		if (i >= 20)
			NormalUtil.setBrightness(activity, i);
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		int i = paramSeekBar.getProgress();
		PrintLog.e("Activity_Move", "调节进度大小" + i);
		int j = i;
		if (j < 20)
			j = 20;
		// The clamped level is saved under BRIGHTNESS/bright, which the brightness panel reads
		// back and reapplies on its next click.
		NormalUtil.WriteSharedPreferences(activity, "BRIGHTNESS",
				"bright", j);
		if (j >= 20)
			NormalUtil.setBrightness(activity, j);
	}
}
