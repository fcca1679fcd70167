// Stand-in for MPAndroidChart's ILineDataSet (name kept in package d.b); members are in f_2.
package com.github.mikephil.charting.d.b;

public interface ILineDataSet extends f_2 {}
