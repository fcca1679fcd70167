/*
 * Holds a shared, mutable mode value and a default of 1.
 */
package com.soltetec.newstar.support.window;

public class WindowFlags {
    public static int mode;
    public static int defaultMode = 1;
}
