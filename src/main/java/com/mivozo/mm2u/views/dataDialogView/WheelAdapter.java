package com.mivozo.mm2u.views.dataDialogView;

/**
 * wheel子项的适配器
 */
public interface WheelAdapter {

    /**
     *子项数量
     * @return 项数量
     */
    int getItemsCount();

    /**
     * 得到需要在对象位置显示的数据.
     * 
     * @param index 对应索引的值
     * @return 显示的文本
     */
    String getItem(int index);

    /**
     * 得到子项最大长度 返回-1，如果没有固定的长度
     * @return the maximum length
     */
    int getMaximumLength();
}
