package com.mivozo.mm2u.views.dataDialogView;

/**
 * 选项滚动后的回调
 */
public interface OnWheelScrollListener {
    /**
     * 当选项开始滚动调用，即在点击或拖拽滚动
     * @param wheel 选择器对象
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当选择器停止滚动时调用.
     * @param wheel 选择器对象
     */
    void onScrollingFinished(WheelView wheel);
}
