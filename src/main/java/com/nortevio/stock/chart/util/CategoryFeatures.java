/*
 * Decides whether each optional K-line indicator overlay is shown for a security. Every check
 * returns false for a null info. Apart from isUpSpaceVisible, each requires info.type 0 and its
 * own show flag, and most also require the matching permission flag and the k1d line type.
 * isDdxVisible and isMainFundVisible skip the permission flag, isTjqVisible accepts whatever
 * IndexTypeChecker treats as a day or minute line, and isUpSpaceVisible has its own rule.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;

public class CategoryFeatures {

    public static boolean isDdxVisible(CategoryInfo info, LineType lineType) {
        // No permission flag is consulted here; writing LineType.k1d.equals(lineType) makes a null
        // lineType give false rather than throw.
        return info != null && info.type == 0
                && info.showDDX && LineType.k1d.equals(lineType);
    }

    public static boolean isFiveColorsVolVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showFiveColorsVol
                && info.haveFiveColorsVolPermission
                && LineType.k1d.equals(lineType);
    }

    public static boolean isIndexAmbitionVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showIndexAmbition
                && info.haveIndexAmbitionPermission
                && LineType.k1d.equals(lineType);
    }

    public static boolean isMainFundVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showMainFund
                && LineType.k1d.equals(lineType);
    }

    public static boolean isMainJettonVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showMainJetton
                && info.haveMainJettonPermission
                && LineType.k1d.equals(lineType);
    }

    public static boolean isRainbowVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showRainbow
                && info.haveRainbowPermission
                && LineType.k1d.equals(lineType);
    }

    public static boolean isRirVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showRir
                && info.haveRirPermission
                && LineType.k1d.equals(lineType);
    }

    public static boolean isTjqVisible(CategoryInfo info, LineType lineType) {
        // The line-type test is delegated, so this overlay is not limited to k1d as the others
        // are.
        return info != null && info.type == 0
                && info.showTJQ
                && info.haveTJQPermission
                && IndexTypeChecker.INSTANCE.isDayOrMinuteLine(lineType);
    }

    public static boolean isTrendHongtuVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showTrendHongtu
                && info.haveTrendHongtuPermission
                && LineType.k1d.equals(lineType);
    }

    /**
     * postPermission decides whether haveUpSpacePermission matters; when it is false the
     * permission is treated as granted.
     */
    public static boolean isUpSpaceVisible(CategoryInfo info, LineType lineType, boolean postPermission) {
        boolean visible = false;
        if (info != null) {
            boolean isNotBShare = info.type == 0 && !ChartFormatter.isBShareCode(info.getCode());
            // An index passes even when info.type is not 0: type 1 with an id parsed as INDEX,
            // showUpSpace set, k1d and postPermission false gives true. A type 0 B-share code
            // whose id is not parsed as INDEX gives false.
            boolean isIndex = ChartFormatter.parseQuotationType(info.id) == QuotationType.INDEX;
            boolean hasPermission = !postPermission || info.haveUpSpacePermission;
            visible = LineType.k1d.equals(lineType) && info.showUpSpace && (isIndex || isNotBShare) && hasPermission;
        }
        return visible;
    }

    public static boolean isWinVisible(CategoryInfo info, LineType lineType) {
        return info != null && info.type == 0
                && info.showWin
                && info.haveWinPermission
                && LineType.k1d.equals(lineType);
    }
}
