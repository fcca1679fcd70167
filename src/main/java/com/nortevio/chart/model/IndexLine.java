/*
 * Named, coloured indicator line backed by a float array that callers grow or overwrite;
 * appendData concatenates new values to the end, while updateOrAddData overwrites values from a
 * start index and grows the array when the new values run past its end.
 */
package com.nortevio.chart.model;

import com.nortevio.logutil.Logger;

public class IndexLine {

    public String id;
    public String name;
    public float[] data;
    public int colorIndex;
    public boolean visible;

    private IndexLine() {
    }

    public IndexLine(String id, String name, float[] data, int colorIndex) {
        this(id, name, data, colorIndex, false);
    }

    public IndexLine(String id, String name, float[] data, int colorIndex, boolean visible) {
        this.name = name;
        this.data = data;
        this.colorIndex = colorIndex;
        this.visible = visible;
        this.id = id;
    }

    /**
     * Null or empty input leaves data unchanged; otherwise a new array of the combined length
     * replaces data, so anyone holding the old array keeps the old contents.
     */
    public void appendData(float[] appendedData) {
        if (appendedData == null || appendedData.length == 0) {
            return;
        }
        float[] newData = new float[data.length + appendedData.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        System.arraycopy(appendedData, 0, newData, data.length, appendedData.length);
        this.data = newData;
    }

    public void setValueAt(int index, float value) {
        // An index past the end is ignored instead of growing the array.
        if (index > data.length - 1) {
            return;
        }
        this.data[index] = value;
    }

    public void updateOrAddData(float[] appendedData, int fromIndex) {
        float[] oldData = this.data;
        int originLen = oldData.length;//origin
        int targetLen = fromIndex + appendedData.length;//要更新的数据取值长度
        // Example: length 10, fromIndex 7 and 3 values give targetLen 10, so indices 7 to 9 are
        // overwritten in place.
        if (targetLen <= originLen){
            for (int i = fromIndex; i < targetLen ; i++) {
                setValueAt(i, appendedData[i - fromIndex]);//新数据
            }
        }else if (originLen > fromIndex){//本地数据原长度 > 新数据原长度
            float[] newData = new float[fromIndex + appendedData.length];
            System.arraycopy(oldData, 0, newData, 0, oldData.length); //旧数据
            System.arraycopy(appendedData, 0, newData, fromIndex, appendedData.length); //新数据
            this.data = newData;
        }else if (originLen == fromIndex){//本地数据原长度 == 新数据原长度
            appendData(appendedData);
        }else {
            Logger.debugWithTag("IndexLineData", "-----updateOrAddData no update : originLen < from");
        }
    }
}
