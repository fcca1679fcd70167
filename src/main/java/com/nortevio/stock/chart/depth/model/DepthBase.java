/*
 * Marker interface with no members, extended by DepthModelContract.
 */
package com.nortevio.stock.chart.depth.model;

public interface DepthBase {

}
