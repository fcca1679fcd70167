// Stand-in for MPAndroidChart's Utils (utils.Utils); all members are in g.Utils, whose work is in g.j_2.
package com.github.mikephil.charting.utils;

public class Utils extends com.github.mikephil.charting.g.Utils {
}
