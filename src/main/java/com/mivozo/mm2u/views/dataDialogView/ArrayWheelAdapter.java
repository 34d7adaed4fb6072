package com.mivozo.mm2u.views.dataDialogView;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T items[];
    // length
    private int maxLength;

    /**
     * Constructor
     * 
     * @param items
     *            the items
     * @param length
     *            the max items length
     */
    public ArrayWheelAdapter(T items[], int length) {
        // The array is kept, not copied, so later changes to it show in the wheel.
        this.items = items;
        this.maxLength = length;
    }

    /**
     * Contructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(T items[]) {
        // DEFAULT_LENGTH (-1) means no fixed maximum length.
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
