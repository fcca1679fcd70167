// Stand-in for MPAndroidChart's LineDataProvider (name kept in package d.a); see g_2.
package com.github.mikephil.charting.d.a;

public interface LineDataProvider extends g_2 {}
