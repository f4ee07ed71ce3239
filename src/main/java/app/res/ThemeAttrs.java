/*
 * Holds a fixed array of attribute ids, in the listed order, used together as one styleable.
 */
package app.res;

/**
 * Attribute ids of a styleable.
 */
public final class ThemeAttrs {
    public static final int[] ATTRS = new int[] {
            2130968802,
            2130969011,
            2130969197,
            2130969198,
            2130969202,
            2130969204,
            2130969366,
            2130969407,
            2130969579
    };
}
