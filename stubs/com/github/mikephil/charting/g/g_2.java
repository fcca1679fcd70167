// Stand-in for a point-array helper of the patched MPAndroidChart (obfuscated g.g_2): splits a flat
// [x0, y0, x1, y1, ...] array into two arrays at a fraction of its points.
package com.github.mikephil.charting.g;

public class g_2 {
    public static class a {
        public float[] a;
        public float[] b;
        a(float[] first, float[] second) { this.a = first; this.b = second; }
    }

    public static a a(float[] points, float fraction) {
        if (points == null) return new a(new float[0], new float[0]);
        int pairs = points.length / 2;
        int cut = Math.max(0, Math.min(pairs, Math.round(pairs * fraction)));
        float[] first = new float[cut * 2];
        float[] second = new float[points.length - cut * 2];
        System.arraycopy(points, 0, first, 0, first.length);
        System.arraycopy(points, first.length, second, 0, second.length);
        return new a(first, second);
    }
}
