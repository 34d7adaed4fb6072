/*
 * Integer identifiers for thirteen color resources, all distinct values under one prefix; as
 * compile-time constants they are inlined into readers, so changing one means recompiling those
 * readers.
 */
package com.mivozo.mm2u.acts;

public final class R$color {
    public static final int homepage_detail_continue = 0x7f060000;
    public static final int homepage_detail_over = 0x7f060001;
    public static final int transparent = 0x7f060002;
    public static final int black = 0x7f060003;
    public static final int white = 0x7f060004;
    public static final int blue = 0x7f060005;
    public static final int darkgray = 0x7f060006;
    /**
     * The low bytes here run 09, 08, 07, out of declaration order.
     */
    public static final int blue_e7f1fa = 0x7f060009;
    public static final int blue_afd5f2 = 0x7f060008;
    public static final int glay = 0x7f060007;
    public static final int blue_deep = 0x7f06000a;
    public static final int blue_tint = 0x7f06000b;
    public static final int blue_image_frame = 0x7f06000c;

}
