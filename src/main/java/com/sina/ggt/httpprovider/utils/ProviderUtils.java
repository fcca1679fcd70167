/*
 * Converts a "yyyy-MM-dd HH:mm:ss" timestamp string, read in the default time zone, to epoch
 * milliseconds.
 */
package com.sina.ggt.httpprovider.utils;

import com.nortevio.logutil.Logger;

import java.text.ParseException;

public class ProviderUtils {

    public static long convertLong(String date) {
        long currentTaskAddTime = 0;
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentTaskAddTime = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            // A string that does not match the pattern is logged and gives -1 instead of a time.
            currentTaskAddTime = -1;
            Logger.debug(e.getMessage());
        }
        return currentTaskAddTime;
    }
}
