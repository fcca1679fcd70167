/*
 * Static helpers that turn quote numbers and timestamps into display strings and pick chart colors
 * and date formats. Large amounts are scaled into 万 (1e4) or 亿 (1e8) units before
 * NumberFormatUtil.formatScale rounds them. Percentage helpers divide a change by a reference
 * value, then add a sign, or return a placeholder when the reference is zero. Every method is
 * static and keeps no state.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Chart data formatting utilities.
 */
public class ChartFormatter {

    /**
     * Negative values get the down color, positive values get up, and exactly zero gets flat; NaN
     * fails both comparisons and so also gets flat.
     */
    public static int getTrendColor(float value) {
        return value < 0 ? ChartTheme.ChartThemes.BackgroundColors.down
                : value > 0 ? ChartTheme.ChartThemes.BackgroundColors.up
                : ChartTheme.ChartThemes.BackgroundColors.flat;
    }

    /**
     * @param formatPattern 格式化模式，例如 ".00"等格式
     * */
    public static String formatWithPattern(float value, String formatPattern) {
        // A new instance is made per call with the default locale's symbols, so the decimal
        // separator follows the device locale; a pattern such as ".00" has no integer digit and
        // renders 0.5 as ".50".
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
        format.applyPattern(formatPattern);
        return format.format(value);
    }

    public static String formatAmount(double value, int roundPreNum, String unit, boolean wrapUnit) {
        // Zero, negative and NaN amounts all collapse to "0", still followed by the unit when
        // wrapUnit is set.
        if (value <= 0 || Double.isNaN(value)) {
            return "0" + (wrapUnit ? unit : "");
        }
        // With the 手 unit the raw value is divided by 100 first; for example 123456 becomes
        // 1234.56, stays under 1e4, and goes to formatScale with scale 0 before 手 is appended.
        if ("手".equals(unit)) {
            value = value / 100;
        }
        StringBuffer sb;
        // Below 1e4 roundPreNum is ignored and no decimals are kept; 250000000 reaches the last
        // branch as 2.5, formatted with roundPreNum decimals plus 亿.
        if (value < 1e4) {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value, 0));
        } else if (value < 1e8) {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value / 1e4, roundPreNum));
            sb.append("万");
        } else {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value / 1e8, roundPreNum));
            sb.append("亿");
        }
        if (wrapUnit) {
            sb.append(unit);
        }
        return sb.toString();
    }

    /**
     * Same thresholds and unit handling as formatAmount, except that values below 1e4 also keep
     * roundPreNum decimals.
     */
    public static String formatAmountPrecise(double value, int roundPreNum, String unit, boolean wrapUnit) {
        if (value <= 0 || Double.isNaN(value)) {
            return "0" + (wrapUnit ? unit : "");
        }
        if ("手".equals(unit)) {
            value = value / 100;
        }
        StringBuffer sb;
        if (value < 1e4) {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value, roundPreNum));
        } else if (value < 1e8) {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value / 1e4, roundPreNum));
            sb.append("万");
        } else {
            sb = new StringBuffer(NumberFormatUtil.formatScale(value / 1e8, roundPreNum));
            sb.append("亿");
        }
        if (wrapUnit) {
            sb.append(unit);
        }
        return sb.toString();
    }

    public static String formatWithUnit(double value, int roundPreNum, String unit) {
        return formatAmount(value, roundPreNum, unit, true);
    }

    public static String formatVolume(double value, int roundPreNum, boolean isHand) {
        String unit = isHand ? "手" : "";
        return formatWithUnit(value, roundPreNum, unit);
    }

    /**
     * The absolute value is formatted and a minus is prefixed, so zero and NaN inputs give "-0"
     * plus the unit.
     */
    public static String formatNegative(double value, int roundPreNum, String unit) {
        return "-" + formatWithUnit(Math.abs(value), roundPreNum, unit);
    }

    public static String formatDate(String pattern, long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // String.format yields "GMT+08:00", so output uses that fixed offset whatever the device
        // time zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone(String.format("GMT+%02d:00", 8)));
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Thresholds use the absolute value, so negative values scale too and keep their sign: -25000
     * gives formatScale(-2.5, roundPreNum) followed by 万.
     */
    public static String formatLargeFloat(Float f, int roundPreNum) {
        if (Double.isNaN(f)) {
            return "0";
        }
        if (Math.abs(f) < 1e4) {
            return NumberFormatUtil.formatScale(f, roundPreNum);
        } else if (Math.abs(f) < 1e8) {
            return NumberFormatUtil.formatScale(f / 1e4f, roundPreNum) + "万";
        } else {
            return NumberFormatUtil.formatScale(f / 1e8f, roundPreNum) + "亿";
        }
    }

    public static String formatShortWan(float floatValue) {
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        // Only values strictly above 10000 switch to the 万 pattern: 25000 becomes 2.5 and prints
        // as "2.5万", while exactly 10000 stays on ".00".
        if (floatValue > 10000) {
            decimalFormat.applyPattern(".0万");
            floatValue /= 10000;
        } else {
            decimalFormat.applyPattern(".00");
        }
        return decimalFormat.format(floatValue);
    }

    public static String formatChange(double value, boolean ignoreZero, int roundPreNum) {
        // With ignoreZero false a zero change shows "--"; with ignoreZero true zero goes through
        // formatScale unsigned, and only values above zero get a "+".
        if (!ignoreZero && value == 0.0) {
            return "--";
        } else {
            if (value > 0) {
                return "+" + NumberFormatUtil.formatScale(value, roundPreNum);
            } else {
                return NumberFormatUtil.formatScale(value, roundPreNum);
            }
        }
    }

    public static SimpleDateFormat getDateFormat(LineType type) {
        // Day, week and month lines get the date-only format; every other type, including null,
        // gets the minute format, and the returned objects are the ones held in DateUtil.
        if (LineType.k1d.equals(type) ||
                LineType.k1w.equals(type) || LineType.k1M.equals(type)) {
            return DateUtil.dayFormat;
        } else {
            return DateUtil.localMinuteFormat;
        }
    }

    public static String getDatePattern(LineType type) {
        if (LineType.k1d.equals(type) || //日线以天为单位
                LineType.k1w.equals(type) || LineType.k1M.equals(type)) {//周月线只显示日期
            return "yyyy-MM-dd";
        } else {
            return "yyyy-MM-dd HH:mm";
        }
    }

    public static QuotationType parseQuotationType(String fullCode) {
        String code = fullCode.toLowerCase();
        // Prefixes are compared in lower case, so "NASIDX1" counts as an index while "sh600000"
        // does not, since it lacks the "sh000" prefix.
        if (code.startsWith("sh000")
                || code.startsWith("sz399")
                || code.startsWith("hkindex")
                || code.startsWith("hkidx")
                || code.startsWith("nasidx")
                || code.startsWith("ahzsector")) {
            return QuotationType.INDEX;
        } else {
            return QuotationType.INDIVIDUAL;
        }
    }

    /**
     * 比较两值大小，返回对应的涨跌颜色
     */
    public static int compareColorIndex(float former, float latter) {
        return getTrendColor(former - latter);
    }

    public static String formatPercent(double divisor, double dividend) {
        if (dividend == 0) {
            return "--";
        } else {
            // Example: divisor 1 and dividend 4 give formatScale(25.0, 2) followed by "%".
            return NumberFormatUtil.formatScale(divisor * 100 / dividend, 2) + "%";
        }
    }

    /**
     * Returns NumberFormatUtil.subtractExact(value, ref), or 0 when either value is 0.
     */
    public static float calcRatio(float value, float ref) {
        if (value == 0 || ref == 0) {
            return 0;
        }
        return (float) NumberFormatUtil.subtractExact(value, ref);
    }

    /**
     * 涨跌幅计算，保留两位小数
     */
    public static String formatChangePercent(float value, float refValue) {
        return formatSignedPercent(value, refValue, 2);
    }

    public static String formatSignedPercent(float value, float refValue, int decimalPoints) {
        // A zero value or reference returns "0.00%" whatever decimalPoints is, which also keeps
        // the division below from using a zero reference.
        if (value == 0 || refValue == 0) {
            return "0.00%";
        }

        // Example: value 11 and ref 10 give (11-10)/10*100 = 10, formatted and then prefixed with
        // "+" unless it already starts with a sign; equal values take the else branch and get no
        // "+".
        if (value > refValue) {
            String percent = NumberFormatUtil.formatScale((value - refValue) / refValue * 100, decimalPoints) + "%";
            if (!percent.startsWith("+") && !percent.startsWith("-")) {
                percent = "+" + percent;
            }
            return percent;
        } else {
            String percent = NumberFormatUtil.formatScale((value - refValue) / refValue * 100, decimalPoints) + "%";
            return percent;
        }
    }

    public static String formatCloseChange(QuoteData quoteData, float refValue, int decimalPoints) {
        float value = quoteData.close;
        return formatSignedPercent(value, refValue, decimalPoints);
    }

    /**
     * Same arithmetic and zero guard as formatSignedPercent, but a "+" is never added, so rises
     * appear unsigned.
     */
    public static String formatPercentChange(float value, float refValue, int decimalPoints) {
        if (value == 0 || refValue == 0) {
            return "0.00%";
        }

        if (value > refValue) {
            String percent = NumberFormatUtil.formatScale((value - refValue) / refValue * 100, decimalPoints) + "%";
            return percent;
        } else {
            String percent = NumberFormatUtil.formatScale((value - refValue) / refValue * 100, decimalPoints) + "%";
            return percent;
        }
    }

    /**
     * 振幅计算，保留两位小数
     * 振幅 （最高价-最低价）/参考价 *100%
     */
    public static String formatAmplitudeDefault(QuoteData quoteData, float refValue) {
        return formatAmplitude(quoteData, refValue, 2);
    }

    public static String formatAmplitude(QuoteData quoteData, float refValue, int decimalPoints) {
        if (refValue == 0) {
            return "--";
        } else {
            // Example: high 11, low 9 and reference 10 give (11-9)/10*100 = 20, then formatScale
            // with decimalPoints and a trailing "%".
            return new StringBuffer(NumberFormatUtil.formatScale((quoteData.high - quoteData.low) / refValue * 100, decimalPoints)).append("%").toString();
        }
    }

    /**
     * B股判断
     */
    public static boolean isBShareCode(String code) {
        return code.startsWith("200")
                || code.startsWith("900")
                || "201872".equals(code);
    }

    /**
     * 是否为板块
     */
    public static boolean isAhzSector(CategoryInfo category) {
        // A null category gives false instead of failing, and the market name is compared ignoring
        // case.
        return category != null && "AHZSECTOR".equalsIgnoreCase(category.getMarket());
    }
}
