/*
 * Depth model contract: a DepthBase that also exposes the previous close price.
 */
package com.nortevio.stock.chart.depth.contract;

import com.nortevio.stock.chart.depth.model.DepthBase;

public interface DepthModelContract extends DepthBase {
    float getPreClose();
}
