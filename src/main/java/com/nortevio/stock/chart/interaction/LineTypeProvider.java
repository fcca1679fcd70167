/*
 * Single-method contract for anything that can report a LineType.
 */
package com.nortevio.stock.chart.interaction;

import com.nortevio.stock.chart.model.LineType;

public interface LineTypeProvider {
    LineType getLineType();
}
