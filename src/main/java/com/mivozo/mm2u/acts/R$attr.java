/*
 * Integer identifiers for ten custom attributes, each a distinct value sharing one prefix and
 * differing in the low byte.
 */
package com.mivozo.mm2u.acts;

public final class R$attr {
    public static final int sidebuffer = 0x7f010000;
    public static final int activeColor = 0x7f010001;
    public static final int inactiveColor = 0x7f010002;
    public static final int radius = 0x7f010003;
    public static final int centered = 0x7f010004;
    public static final int fadeOut = 0x7f010005;
    public static final int inactiveType = 0x7f010006;
    public static final int activeType = 0x7f010007;
    /**
     * Declaration order differs from value order: 0x09 here, 0x08 below.
     */
    public static final int activeRadius = 0x7f010009;
    public static final int circleSeparation = 0x7f010008;

}
