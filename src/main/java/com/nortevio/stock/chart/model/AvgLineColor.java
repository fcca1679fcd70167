/*
 * Lists the average-line colour choices, each carrying the integer code held in its public
 * colorType field.
 */
package com.nortevio.stock.chart.model;

/**
 * 均线颜色类型
 */
public enum AvgLineColor {
    COLOR_THEME(0),//默认，按照主题来
    COLOR_RED(1),//红色
    COLOR_GREEN(2),//绿色
    COLOR_WHITE(3);//白色

    public int colorType;

    AvgLineColor(int colorType) {
        this.colorType = colorType;
    }
}
