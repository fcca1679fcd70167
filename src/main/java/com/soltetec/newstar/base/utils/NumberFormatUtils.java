/*
 * Formats numbers for stock display. It scales values into 万 (10^4) and 亿 (10^8) units with a
 * suffix, trims or pads decimals, and turns signed numeric strings into percent or fixed-decimal
 * text. Scaling goes through NumberFormatUtil.formatScale or QuotationFormatUtil.formatNumber, and
 * the rest uses DecimalFormat instances shared in static fields. Some methods compare the absolute
 * value against the unit thresholds and others compare the raw value, so in the latter a negative
 * number always takes the small-number branch.
 */
package com.soltetec.newstar.base.utils;

import android.text.TextUtils;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * Patterns built from '#' drop trailing zeros, so 1.5 gives "1.5"; patterns built from '0'
     * keep them, so 1.5 gives "1.50". DecimalFormat rounds HALF_EVEN by default.
     */
    static DecimalFormat formatFourDecimals = new DecimalFormat("#.####");
    static DecimalFormat formatTwoDecimalsTrimmed = new DecimalFormat("#.##");

    static DecimalFormat formatOneDecimal = new DecimalFormat("#.#");
    /**
     * Same pattern as formatTwoDecimalsTrimmed; it is the one used for the "p2" type.
     */
    static DecimalFormat formatPercentValue = new DecimalFormat("#.##");
    static DecimalFormat formatThreeDecimals = new DecimalFormat("0.000");
    static DecimalFormat formatTwoDecimals = new DecimalFormat("0.00");


    //格式化成万或亿 并保留digits个小数
    public static String formatUnitWithDigits(double content, int digits) {
        // Never returns a value without a unit: anything below 1亿, even 5000, is shown in 万, so
        // 5000 becomes 0.5 before formatting.
        if (Math.abs(content) < 100000000) {
            return NumberFormatUtil.formatScale(content / 10000, digits) + "万";
        } else {
            return NumberFormatUtil.formatScale(content / 100000000, digits) + "亿";
        }
    }

    //格式化成万或亿 并保留2个小数
    public static String formatUnitTwoDecimals(double volume) {
        // Compares the absolute value, so negatives scale as well; -25000 becomes -2.5 with 万.
        if (Math.abs(volume) < 10000) {
            return NumberFormatUtil.formatScale(volume, 2);
        } else if (Math.abs(volume) < 100000000) {
            return NumberFormatUtil.formatScale(volume / 10000, 2) + "万";
        } else {
            return NumberFormatUtil.formatScale(volume / 100000000, 2) + "亿";
        }
    }

    //保留两个小数
    public static String formatFloatTwoDecimals(float number) {
        return formatTwoDecimals.format(number);
    }

    //转万或亿，保留1个小数
    public static String formatVolumeUnit(long volume) {
        if (volume < 10000) {
            return NumberFormatUtil.formatScale(volume, 0);
        } else if (volume < 100000000) {
            // volume / 10000 is integer division and cuts off the remainder; the remainder is then
            // added back as a fraction. For example, 123456 gives 12 + 0.3456 = 12.3456, which is
            // formatted to one decimal with 万. Negative volumes are below 10000, so they take the
            // first branch.
            return NumberFormatUtil.formatScale(volume / 10000 + 0.0001 * (volume % 10000), 1) + "万";
        } else {
            return NumberFormatUtil.formatScale(volume / 100000000 + 0.00000001 * (volume % 100000000), 1) + "亿";
        }
    }

    //百分比显示
    public static String formatPercentString(String percent) {
        // The input is a fraction that gets multiplied by 100. Every '-' is stripped and the sign
        // is put back afterwards, so "-0.0123" gives "-1.23%"; text that will not parse gives "".
        if (TextUtils.isEmpty(percent)) return "";
        boolean isPositive = true;
        if (percent.contains("-")) {
            isPositive = false;
            percent = percent.replace("-", "");
        }

        Double percentValue;
        try {
            percentValue = Double.valueOf(percent);
        } catch (Exception e) {
            return "";
        }

        return (isPositive ? "" : "-") + formatTwoDecimals.format(percentValue * 100) + "%";
    }

    /**
     * 成交金额 格式化金额
     *
     * @param amount 金额
     * @return 格式化好的金额
     */
    public static String formatAmountUnit(double amount) {
        // Negatives recurse on their absolute value with a '-' prefix; amounts under 10000 keep
        // four decimals.
        if (amount < 0) {
            return "-" + formatAmountUnit(Math.abs(amount));
        } else if (amount < 10000) {
            return NumberFormatUtil.formatScale(amount, 4);
        } else if (amount < 100000000) {
            return NumberFormatUtil.formatScale(amount / 10000, 2) + "万";
        } else {
            return NumberFormatUtil.formatScale(amount / 100000000, 2) + "亿";
        }
    }

    /**
     * Handles the sign the same way as formatPercentString. "ps4" keeps up to four decimals; "p2"
     * appends '%' without multiplying by 100; "f2" rounds to two decimals and then applies
     * formatAmountUnit; any other type gives "". formatType must not be null, because switching on
     * a null String throws NullPointerException.
     */
    public static String formatStringByType(String content, String formatType) {
        if (TextUtils.isEmpty(content)) return "";
        boolean isPositive = true;
        if (content.contains("-")) {
            isPositive = false;
            content = content.replace("-", "");
        }

        Double source;
        try {
            source = Double.valueOf(content);
        } catch (Exception e) {
            return "";
        }

        String result = "";
        switch (formatType) {
            case "ps4":
                result = (isPositive ? "" : "-") + formatFourDecimals.format(source);
                break;
            case "p2":
                result = (isPositive ? "" : "-") + formatPercentValue.format(source) + "%";
                break;
            case "f2":
                // Rounds to two decimals by formatting and then parsing back before the 万/亿
                // scaling.
                Double formatValue = Double.valueOf(formatTwoDecimalsTrimmed.format(source));
                result = (isPositive ? "" : "-") + formatAmountUnit(formatValue);
                break;
            default:
                break;
        }
        return result;
    }

    //格式化成万或亿
    public static String formatUnitZeroDigits(double content) {
        // Compares the raw value, so a negative number is always formatted with no decimals and no
        // unit.
        if (content < 10000) {
            return NumberFormatUtil.formatScale(content, 0);
        } else if (content < 100000000) {
            return NumberFormatUtil.formatScale(content / 10000, 2) + "万";
        } else {
            return NumberFormatUtil.formatScale(content / 100000000, 2) + "亿";
        }
    }

    //格式化成万或亿 并保留2位小数
    public static String formatUnitTwoDigits(double content) {
        // Like formatUnitZeroDigits, but keeps two decimals below 10000.
        if (content < 10000) {
            return NumberFormatUtil.formatScale(content, 2);
        } else if (content < 100000000) {
            return NumberFormatUtil.formatScale(content / 10000, 2) + "万";
        } else {
            return NumberFormatUtil.formatScale(content / 100000000, 2) + "亿";
        }
    }

    public static String formatUnitDefault(double content) {
        return formatUnitWithPrecision(content, 2);
    }


    //转万或亿，保留n个小数
    public static String formatUnitWithPrecision(double content, int num) {
        String formatString = "";
        // Zero returns exactly "0" without calling the formatter.
        if (content == 0) {
            formatString = "0";
        } else if (content < 10000) {
            formatString = QuotationFormatUtil.formatNumber(content, false, num);
        } else if (content < 100000000) {
            // All three inner branches format content / 10000 with 万, so, for example, 2500000
            // gives 250 with 万 whichever branch is taken.
            int wan = (int) content;
            if ((wan / 10000000) != 0) {
                formatString = QuotationFormatUtil.formatNumber(content / 10000, false, num) + "万";
            } else if ((wan / 1000000) != 0) {
                formatString = QuotationFormatUtil.formatNumber(content / 10000, false, num) + "万";
            } else {
                formatString = QuotationFormatUtil.formatNumber(content / 10000, false, num) + "万";
            }
        } else {
            formatString = QuotationFormatUtil.formatNumber(content / 100000000, false, num) + "亿";
        }
        return formatString;
    }

    /**
     * 返回按指定精度和舍入模式处理后的Double值.
     * @param ishalfUp 四舍五入或者舍弃模式
     * @param scale  拿该双精度浮点型的值构建BigDecimal的精度
     * @return halfUp为真，则返回精度为scale的四舍五入的Double，为假则是舍弃模式
     */
    public static Double roundToScale(double value, int scale,boolean ishalfUp) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, which is stored just
        // below 2.675, rounds half-up at scale 2 to 2.67. DOWN truncates toward zero, so -1.239
        // becomes -1.23.
        BigDecimal bd = new BigDecimal(value);
        if(ishalfUp) {
            bd = bd.setScale(scale, RoundingMode.HALF_UP);
            return bd.doubleValue();
        }else{
            bd = bd.setScale(scale, RoundingMode.DOWN);
            return bd.doubleValue();
        }
    }

    /**
     * BigDecimal小数位处理 保留1位小数点
     */
    public static String formatOneDecimalValue(double value) {
        return formatOneDecimal.format(value);
    }

    /**
     * BigDecimal小数位处理 保留2位小数点
     */
    public static String formatTwoDecimalValue(double value) {
        return formatTwoDecimals.format(value);
    }

    /**
     * 一亿单位转换
     */
    public static String formatYiUnit(double value) {
        // Always divides by 1亿 and adds no suffix; 250000000 gives 2.5.
        return NumberFormatUtil.formatScale(value / 100000000, 2);
    }


    /**
     * BigDecimal小数位处理 保留3位小数点
     */
    public static String formatThreeDecimalValue(double value) {
        return formatThreeDecimals.format(value);
    }

    /**
     * 成交量 格式化金额
     *
     * @param volume 金额
     * @return 格式化好的金额
     */
    public static String formatUnitOneDecimal(double volume) {
        // Compares the absolute value; below 10000 it shows no decimals, and above that it keeps
        // one decimal in 万 or 亿.
        if (Math.abs(volume) < 10000) {
            return NumberFormatUtil.formatScale(volume, 0);
        } else if (Math.abs(volume) < 100000000) {
            return NumberFormatUtil.formatScale(volume / 10000, 1) + "万";
        } else {
            return NumberFormatUtil.formatScale(volume / 100000000, 1) + "亿";
        }
    }

    /**
     * 例如四舍五入到小数点儿两位：
     * 假设数值是 123. : 123.00
     * 假设数值是 123.5： 124.00
     **/
    public static String formatRoundedWithZeros(double value) {
        if (Double.isNaN(value)) {
            // NaN is treated as 0 and gives "0.00".
            value = 0;
        }
        // Math.round rounds halves toward positive infinity, so 123.5 gives 124 and -2.5 gives -2,
        // which becomes "-2.00".
        long roundedValue = Math.round(value);
        String roundStr = roundedValue + ".00";
        return roundStr;
    }
}
