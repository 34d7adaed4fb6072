package com.mivozo.mm2u.views.dataDialogView;

/**
 * 滑动改变选项时的监听器
 */
public interface OnWheelChangedListener {
    /**
     * 选项改变时被调用.
     * @param wheel 选择器对象
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
