/*
 * Builds the side label for a price level from its zero-based position, so a buy row at position 0
 * gives 买1.
 */
package com.nortevio.stock.chart.fragment.entrust;

import com.lorneza.data.level2.EntrustPriceLevel;

class EntrustLabelBuilder {

    public static String buildLabel(boolean isBuy, EntrustPriceLevel item, int position) {
        StringBuilder sb = new StringBuilder();
        if (isBuy) {
            sb.append("买");
        } else {
            sb.append("卖");
        }
        sb.append(position + 1);
        return sb.toString();
    }
}
