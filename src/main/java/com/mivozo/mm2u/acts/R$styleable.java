/*
 * Pairs attribute-id arrays with int indexes into them, in Android's styleable pattern where a
 * TypedArray from obtainStyledAttributes is read at these positions.
 */
package com.mivozo.mm2u.acts;

public final class R$styleable {
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    /**
     * Index 2 selects the third element, 2130771971; the nine indexes 0 to 8 each name one slot
     * exactly once.
     */
    public static final int CircleFlowIndicator_radius = 2;
    public static final int[] CircleFlowIndicator = { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976, 2130771977 };
    public static final int ViewFlow_sidebuffer = 0;
    /**
     * One attribute, so ViewFlow_sidebuffer is index 0.
     */
    public static final int[] ViewFlow = { 2130771968 };
}
