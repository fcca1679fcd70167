/*
 * Maps each LineType ordinal to a switch case number: k1w gives 1, k1M gives 2, and every other
 * type stays 0.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.LineType;

public final class LineTypeSwitchMap {
    public static final int[] $SwitchMap$com$nortevio$stock$chart$model$LineType = new int[LineType.values().length];

    static {
        $SwitchMap$com$nortevio$stock$chart$model$LineType[LineType.k1w.ordinal()] = 1;
        $SwitchMap$com$nortevio$stock$chart$model$LineType[LineType.k1M.ordinal()] = 2;
    }
}
