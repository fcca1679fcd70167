package com.soltetec.newstar.support.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting helpers that print "--" in place of a missing or zero value.
 */
public class FormatUtils {

    public static String formatNumber(int number) {
        return formatIntOrDash(number);
    }

    /**
     * Both null and "" give "--". The method is synchronized, but it reads no shared state.
     */
    public static synchronized String orDashIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }
    
    /**
     * Zero counts as missing, so 0 gives "--" and 5 gives "5"; negative values are printed as they
     * are.
     */
    public static String formatIntOrDash(int value) {
        return value == 0 ? "--" : String.valueOf(value);
    }

    /**
     * The `*` lets the empty string match, so "" gives true. Only ASCII digits count, so "-1" and
     * "1.5" give false, and a null text throws.
     */
    public static Boolean isNumeric(String text){
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(text);
        return isNum.matches();
    }

}
