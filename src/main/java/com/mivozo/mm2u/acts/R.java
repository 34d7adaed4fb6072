package com.mivozo.mm2u.acts;

public final class R {
}
