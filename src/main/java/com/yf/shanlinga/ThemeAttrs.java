/*
 * Holds one shared static array of four fixed integers.
 */
package com.yf.shanlinga;

public final class ThemeAttrs {
    public static final int[] ids = new int[]{2130968845, 2130968846, 2130968847, 2130968848};
}
