/*
 * An empty interface whose simple name is a key in ServiceUrls.
 */
package com.nortevio.stock.chart.api;

public interface GatewayApi {
}
