/*
 * Holds one drawable indicator series, a float array plus name, colour and style flags, and grows
 * or patches that array in place. addLatest appends a block, updateData overwrites one slot, and
 * updateOrAddData chooses between overwriting, overwriting with extension, or appending, depending
 * on where the new block starts. copy and copyAndAdd return new instances that carry only name,
 * colour, barLine and the array, so drawDash, indexType, percentage, isReverseDrawing and
 * isSetItemBarWidth go back to their defaults. The private constructor is reached only through
 * Builder, which covers every style field except isSetItemBarWidth.
 */
package com.nortevio.stock.chart.model;

import com.nortevio.stock.chart.util.FloatArrayUtil;

import java.util.Arrays;

/**
 * 包含了要描点的point集合，线的颜色、线的类型等信息
 */
public class IndexLineData {
    private static final String TAG = "IndexLineData";
    public String name;
    public float[] data;
    public int color;
    public boolean barLine;//是否是柱状图，false为线，true为柱状图
    public boolean drawDash = false;
    public boolean isReverseDrawing; //当前是否反向绘制
    /**
     * Set only through the six-argument constructor or Builder; otherwise it stays 0.
     */
    public float percentage = 0.0F;
    public String indexType; //所属的指标类型，分为线上，叠加，主图等指标类型
    public boolean isSetItemBarWidth;

    public void addLatest(float[] newData) {
        // Null or empty input leaves data unchanged; otherwise data must already be non-null.
        if (newData == null || newData.length == 0) {
            return;
        }
        int oldLen = data.length;
        // A new array of the combined length takes the old values followed by the new ones, so
        // [1,2] plus [3] gives [1,2,3].
        float[] tmp = new float[oldLen + newData.length];
        System.arraycopy(data, 0, tmp, 0, data.length);
        System.arraycopy(newData, 0, tmp, oldLen, newData.length);
        this.data = tmp;
    }

    public IndexLineData copy() {
        IndexLineData indexLineData = new IndexLineData();
        indexLineData.name = name;
        indexLineData.color = color;
        indexLineData.barLine = barLine;
        // Copying the array lets the copy change without touching this series; throws if data is
        // null.
        indexLineData.data = Arrays.copyOf(data, data.length);
        return indexLineData;
    }

    public IndexLineData copyAndAdd(float floatValue) {
        IndexLineData indexLineData = new IndexLineData();
        indexLineData.name = name;
        indexLineData.color = color;
        indexLineData.barLine = barLine;
        // Carries the same fields as copy, with data built by FloatArrayUtil.append from the
        // current array and the new value.
        indexLineData.data = FloatArrayUtil.append(data, floatValue);
        return indexLineData;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    public void updateData(int position, float floatValue) {
        // A position past the end is ignored; a negative position is not checked and throws
        // ArrayIndexOutOfBoundsException.
        if (position > data.length - 1) {
            return;
        }
        data[position] = floatValue;
    }

    /**
     * 更新
     * @param newData 新的需要更新的数据
     * @param startIndex 在数组的位置下标
     */
    public void updateOrAddData(float[] newData, int startIndex) {
        int oldLen = data.length;
        int insertEndPositionIndex = newData.length + startIndex;
        // Block fits inside the array, so each slot is overwritten; with length 5, start 2 and
        // three new values, indices 2 to 4 change.
        if (insertEndPositionIndex <= oldLen) {
            for(int index=startIndex; index<insertEndPositionIndex; index++) {
                updateData(index, newData[index-startIndex]);
            }
        } else if (oldLen > startIndex) {
            float[] tmp = new float[newData.length + startIndex];
            System.arraycopy(data, 0, tmp, 0, data.length);
            System.arraycopy(newData, 0, tmp, startIndex, newData.length);
            this.data = tmp;
        } else if (oldLen == startIndex){
            addLatest(newData);
        }
    }

    /**
     * Leaves data null, so copy, updateData, updateOrAddData and a non-empty addLatest need data
     * set first.
     */
    public IndexLineData() {

    }

    /**
     * @param name 线或者柱状图的索引名字
     * @param data 线或者柱状图所有数据点
     * @param color 画笔颜色
     */
    public IndexLineData(String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine) {
        // Delegates with an empty indexType.
        this(name, data, color, barLine, "");
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine, String indexType) {
        this.indexType = indexType;
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    /**
     * Always marks the series as bars; this constructor has no way to make barLine false.
     */
    public IndexLineData(String name, float[] data, int color, String indexType, boolean isSetItemBarWidth) {
        this.indexType = indexType;
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = true;
        this.isSetItemBarWidth = isSetItemBarWidth;
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine, String indexType, float percentage) {
        this.indexType = indexType;
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
        this.percentage = percentage;
    }

    /**
     * Leaves barLine false and indexType null.
     */
    public IndexLineData(boolean drawDash, String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.drawDash = drawDash;
    }

    private IndexLineData(Builder builder) {
        name = builder.name;
        data = builder.data;
        color = builder.color;
        barLine = builder.barLine;
        drawDash = builder.drawDash;
        indexType = builder.indexType;
        isReverseDrawing = builder.isReverseDrawing;
        percentage = builder.percentage;
    }

    /**
     * Public fields with chaining setters. build hands the builder to the private constructor,
     * which copies each field once, so later builder changes do not reach a built instance, though
     * the data array stays shared.
     */
    public static class Builder {
        public String name;
        public float[] data;
        public int color;
        public boolean barLine;
        public boolean drawDash = false;
        public String indexType;
        public boolean isReverseDrawing;
        public float percentage;

        public Builder() {
        }

        public IndexLineData build() {
            return new IndexLineData(this);
        }

        public Builder setName(String val) {
            name = val;
            return this;
        }

        public Builder setData(float[] val) {
            data = val;
            return this;
        }

        public Builder setColor(int val) {
            color = val;
            return this;
        }

        public Builder setBarLine(boolean val) {
            barLine = val;
            return this;
        }

        public Builder setDrawDash(boolean val) {
            drawDash = val;
            return this;
        }

        public Builder setIndexType(String indexType) {
            this.indexType = indexType;
            return this;
        }

        public Builder setReverseDrawing(boolean isReverseDrawing) {
            this.isReverseDrawing = isReverseDrawing;
            return this;
        }

        public Builder setPercentage(float percentage) {
            this.percentage = percentage;
            return this;
        }
    }
}
