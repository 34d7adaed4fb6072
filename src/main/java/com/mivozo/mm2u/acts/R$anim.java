/*
 * Integer identifiers for five animation resources; being static final int literals, they are
 * inlined wherever read.
 */
package com.mivozo.mm2u.acts;

public final class R$anim {
    public static final int in_from_left = 0x7f040000;
    public static final int in_from_right = 0x7f040001;
    public static final int out_from_left = 0x7f040002;
    public static final int out_from_right = 0x7f040003;
    public static final int progress_round = 0x7f040004;
}
