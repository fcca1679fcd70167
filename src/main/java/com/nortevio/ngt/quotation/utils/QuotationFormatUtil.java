package com.nortevio.ngt.quotation.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorneza.R;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.QuotationType;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text and colours of quote values.
 * <p>
 * The format methods take (value, showDefault, scale[, withSign]): a zero value gives "--" unless
 * showDefault is set, in which case the zero is formatted; withSign puts "+" before a positive
 * value. Rising values are red, falling values green, unchanged ones black; the *Res and
 * getQuoteColor/getColorRes methods give the colour resource, the others the colour itself.
 */
public class QuotationFormatUtil {

    public static final String DEFAULT_VALUE = "--";

    private static final float FLAT = 0.0005f;

    private static String scale(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return DEFAULT_VALUE;
        }
        return BigDecimal.valueOf(value).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String signed(double value, boolean showDefault, int scale, boolean withSign, String unit) {
        if (value == 0 && !showDefault) {
            return DEFAULT_VALUE;
        }
        String text = scale(value, scale);
        if (DEFAULT_VALUE.equals(text)) {
            return text;
        }
        if (withSign && value > 0 && new BigDecimal(text).signum() > 0) {
            text = "+" + text;
        }
        return text + unit;
    }

    public static String format(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, false, "");
    }

    public static String formatDecimal(double value, int scale) {
        return signed(value, true, scale, false, "");
    }

    /** Like format, with the integer part grouped by thousands ("12,345.60"). */
    public static String formatDecimalGrouped(double value, boolean showDefault, int scale) {
        String text = format(value, showDefault, scale);
        if (DEFAULT_VALUE.equals(text)) {
            return text;
        }
        BigDecimal number = new BigDecimal(text);
        return String.format(Locale.US, "%,." + Math.max(scale, 0) + "f", number);
    }

    public static String formatNumber(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, false, "");
    }

    public static String formatWithScale(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, false, "");
    }

    public static String formatPrice(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, false, "");
    }

    public static String formatPrice(double value, boolean showDefault, int scale, boolean withSign) {
        return signed(value, showDefault, scale, withSign, "");
    }

    public static String formatSignedNumber(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, true, "");
    }

    public static String formatSignedNumber(double value, boolean showDefault, int scale, boolean withSign) {
        return signed(value, showDefault, scale, withSign, "");
    }

    public static String formatPercent(double value, boolean showDefault, int scale) {
        return signed(value, showDefault, scale, false, "%");
    }

    public static String formatPercent(double value, boolean showDefault, int scale, boolean withSign) {
        return signed(value, showDefault, scale, withSign, "%");
    }

    public static String formatRate(double value, boolean showDefault, int scale, boolean withSign) {
        return signed(value, showDefault, scale, withSign, "%");
    }

    public static String formatSignedPercent(double value, boolean showDefault, int scale, boolean withSign) {
        return signed(value, showDefault, scale, withSign, "%");
    }

    /** 涨跌幅 of the quotation, signed, two decimals. */
    public static String formatUpDownPercent(Quotation quotation) {
        if (quotation == null) {
            return DEFAULT_VALUE;
        }
        return signed(quotation.upDownPercent, true, 2, true, "%");
    }

    /** 涨跌幅 of now against the previous close; "--" when either price is missing. */
    public static String formatUpDownPercent(double now, double preClose, int scale) {
        if (now <= 0 || preClose <= 0) {
            return DEFAULT_VALUE;
        }
        return signed((now - preClose) * 100 / preClose, true, scale, true, "%");
    }

    public static String formatChangePercent(double now, double preClose, int scale) {
        return formatUpDownPercent(now, preClose, scale);
    }

    public static String formatChangePercent(float now, float preClose, int scale) {
        return formatUpDownPercent(now, preClose, scale);
    }

    public static String formatRatioPercent(double now, double preClose, int scale) {
        return formatUpDownPercent(now, preClose, scale);
    }

    /** 涨跌额 of now against the previous close; "--" when either price is missing. */
    public static String formatUpDown(double now, double preClose, int scale) {
        if (now <= 0 || preClose <= 0) {
            return DEFAULT_VALUE;
        }
        return signed(computeChange(now, preClose), true, scale, true, "");
    }

    public static String formatUpDown(double now, double preClose) {
        return formatUpDown(now, preClose, 2);
    }

    /** 涨跌幅 of a price against the previous close, as formatUpDownPercent. */
    public static String formatPercent(float now, float preClose, int scale) {
        return formatUpDownPercent(now, preClose, scale);
    }

    /** 涨跌额 of a price against the previous close, as formatUpDown. */
    public static String formatChange(float now, float preClose, int scale) {
        return formatUpDown(now, preClose, scale);
    }

    public static String formatChange(float now, float preClose) {
        return formatUpDown(now, preClose, 2);
    }

    /** Difference of two prices without binary rounding noise; 0 when either is missing. */
    public static float computeChange(double last, double preClose) {
        if (last == 0 || preClose == 0) {
            return 0;
        }
        return new BigDecimal(String.valueOf(last)).subtract(new BigDecimal(String.valueOf(preClose))).floatValue();
    }

    public static float calcChange(double last, double preClose) {
        return computeChange(last, preClose);
    }

    /** Change of last against the previous close as a fraction (0.05 for +5%); 0 when either is missing. */
    public static double calculatePxChangeRate(double last, double preClose) {
        if (last == 0 || preClose == 0) {
            return 0;
        }
        return (last - preClose) / preClose;
    }

    public static double calculateChangeRatio(float last, float preClose) {
        return calculatePxChangeRate(last, preClose);
    }

    public static double computeChangeRate(float last, float preClose) {
        return calculatePxChangeRate(last, preClose);
    }

    /** Colour resource of a change: red up, green down, black flat. */
    public static int getQuoteColor(Context context, float change) {
        if (change > FLAT) {
            return R.color.fd_module_price_red;
        } else if (change < -FLAT) {
            return R.color.fd_module_price_green;
        }
        return R.color.fd_module_price_black;
    }

    public static int getColorRes(Context context, float change) {
        return getQuoteColor(context, change);
    }

    public static int getChangeColorRes(Context context, float change) {
        return getQuoteColor(context, change);
    }

    public static int getUpDownColorRes(Context context, float upDownPercent) {
        return getQuoteColor(context, upDownPercent);
    }

    public static int getUpDownColor(Context context, float upDownPercent) {
        return ContextCompat.getColor(context, getQuoteColor(context, upDownPercent));
    }

    public static int getUpDownColor(Context context, Quotation quotation) {
        return getUpDownColor(context, quotation == null ? 0f : (float) quotation.upDownPercent);
    }

    public static int getQuotationColor(Context context, Quotation quotation) {
        return getUpDownColor(context, quotation);
    }

    public static int getPercentColor(Context context, Quotation quotation) {
        return getUpDownColor(context, quotation);
    }

    public static int getValueColor(Context context, float value) {
        return ContextCompat.getColor(context, getQuoteColor(context, value));
    }

    /** Colour of a value that is compared with another (e.g. a price with its cost). */
    public static int getColorByDiff(Context context, float value, float compared) {
        return ContextCompat.getColor(context, getQuoteColor(context, value - compared));
    }

    /** Indices: Shanghai 000xxx, Shenzhen 399xxx and the HK/US index markets. */
    public static QuotationType getQuotationTypeByMarketCode(String marketCode) {
        if (marketCode == null) {
            return QuotationType.INDIVIDUAL;
        }
        String code = marketCode.toLowerCase(Locale.ENGLISH);
        if (code.startsWith("sh000") || code.startsWith("sz399")
                || code.startsWith("hkidx") || code.startsWith("hkindex")
                || code.startsWith("usidx") || code.startsWith("usindex")) {
            return QuotationType.INDEX;
        }
        return QuotationType.INDIVIDUAL;
    }

    public static QuotationType getQuotationType(String marketCode) {
        return getQuotationTypeByMarketCode(marketCode);
    }

    public static QuotationType getQuotationType(Quotation quotation) {
        return getQuotationTypeByMarketCode(quotation == null ? null : quotation.getMarketCode());
    }
}
