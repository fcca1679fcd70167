/*
 * Converts between protobuf period types, LineType values, period names and integer codes, and
 * classifies line types and categories. toLineType and toPeriodName are inverses over the eight
 * shared periods. Unmapped values give null, or 0 from toCode.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.lorneza.app.stock.protobuf.quote.Service;

public class LineTypes {

    public static LineType toLineType(Service.PeriodType period) {
        // Switching on a null period throws NullPointerException, so callers must pass a value;
        // the same holds for the LineType switches below.
        switch (period) {
            case Min1: return LineType.k1m;
            case Min5: return LineType.k5m;
            case Min15: return LineType.k15m;
            case Min30: return LineType.k30m;
            case Min60: return LineType.k60m;
            case Day: return LineType.k1d;
            case Month: return LineType.k1M;
            case Week: return LineType.k1w;
            default: return null;
        }
    }

    public static String toPeriodName(LineType lineType) {
        switch (lineType) {
            case k1m: return "Min1";
            case k5m: return "Min5";
            case k15m: return "Min15";
            case k30m: return "Min30";
            case k60m: return "Min60";
            case k1d: return "Day";
            case k1w: return "Week";
            case k1M: return "Month";
            default: return null;
        }
    }

    public static int toCode(LineType lineType) {
        // The codes are not consecutive: 2 and 7 to 9 are never produced, and 0 marks any unmapped
        // type.
        switch (lineType) {
            case k1m: return 1;
            case k5m: return 3;
            case k15m: return 4;
            case k30m: return 5;
            case k60m: return 6;
            case k1d: return 10;
            case k1w: return 11;
            case k1M: return 12;
            default: return 0;
        }
    }

    public static boolean isIndexOrPlate(CategoryInfo categoryInfo) {
        // A category qualifies if its type is 1 or 2, it is flagged as a plate, or its lowercased
        // id parses to INDEX; categoryInfo and its id must be non-null.
        return categoryInfo.type == 1 || categoryInfo.type == 2
                || categoryInfo.isPlate
                || ChartFormatter.parseQuotationType(categoryInfo.id.toLowerCase()) == QuotationType.INDEX;
    }

    /**
     * 是否为分钟级别的线 包括1分钟~60分钟
     */
    public static boolean isMinuteLevel(LineType lineType) {
        switch (lineType) {
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                return true;
            default: return false;
        }
    }
}
