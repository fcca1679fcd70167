/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart;

public final class ChartTypeSwitchMap {
}
