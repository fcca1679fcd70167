// Stand-in for MPAndroidChart's RadarData: radar data sets and the labels of the web's axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import java.util.Arrays;
import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    private List<String> mLabels;
    public RadarData() { super(); }
    public RadarData(IRadarDataSet... dataSets) { super(dataSets); }
    public RadarData(List<? extends IRadarDataSet> dataSets) { super(dataSets); }
    public void setLabels(List<String> labels) { mLabels = labels; }
    public void setLabels(String... labels) { mLabels = Arrays.asList(labels); }
    public List<String> getLabels() { return mLabels; }
}
