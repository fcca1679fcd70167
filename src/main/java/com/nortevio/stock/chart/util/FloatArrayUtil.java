/*
 * Returns a new array one longer than source with payload last; source is left unchanged and must
 * be non-null.
 */
package com.nortevio.stock.chart.util;

public class FloatArrayUtil {

    public static float[] append(float[] source, float payload) {
        int newLength = source.length + 1;
        float[] dest = new float[newLength];
        System.arraycopy(source, 0, dest, 0, source.length);
        dest[newLength - 1] = payload;
        return dest;
    }

}
