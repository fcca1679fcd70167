/*
 * Static logging facade over the mars-xlog Log class. Each public method picks a level and a tag,
 * and log dispatches to the matching Log call, with or without a throwable. Debug, info and warn
 * output appears only while the enabled flag is set, but error output is always emitted. Methods
 * without a tag argument use a fixed default tag.
 */
package com.nortevio.logutil;

import android.os.Environment;

import com.tencent.mars.xlog.Log;

import java.io.File;

/**
 * 项目中统一的Logger类，请使用该类代替Android.util.Log,mars-xlog中的类，方便统一管理。
 */

public class Logger {
    /**
     * Starts false, so debug, info and warn calls are dropped until setEnabled(true).
     * ConfigServiceHolder also reads this flag to switch network logging.
     */
    private static boolean enabled = false;
    /**
     * Computed once at class load from the external storage root, with a trailing separator so
     * that file names can be appended directly.
     */
    private static String logDir = Environment.getExternalStorageDirectory()
            + File.separator + "ytx"
            + File.separator + "mobile"
            + File.separator + "log" + File.separator;
    private static String logFile = logDir + "ytxmoble_log.txt";
    private static String lastLogFile = logDir + "ytxmoble_lasttime_log.txt";


    public static void debug(String message) {
        if (enabled) log(LogLevel.DEBUG, "YtxMobile", message, null);
    }

    public static void debugWithTag(String tag, String message) {
        if (enabled) log(LogLevel.DEBUG, tag, message, null);
    }

    public static void debugWithThrowable(String message, Throwable throwable) {
        if (enabled) log(LogLevel.DEBUG, "YtxMobile", message, throwable);
    }

    /**
     * A null message becomes the empty string first. A null throwable selects the two-argument Log
     * overload and a non-null one the three-argument overload.
     */
    private static void log(LogLevel logLevel, String tag, String message, Throwable tr) {
        if (message == null) {
            message = "";
        }
        switch (logLevel) {
            case VERBOSE:
                if (tr == null) {
                    Log.v(tag, message);
                } else {
                    Log.v(tag, message, tr);
                }
                break;
            case DEBUG:
                if (tr == null) {
                    Log.d(tag, message);
                } else {
                    Log.d(tag, message, tr);
                }
                break;
            case INFO:
                if (tr == null) {
                    Log.i(tag, message);
                } else {
                    Log.i(tag, message, tr);
                }
                break;
            case WARN:
                if (tr == null) {
                    Log.w(tag, message);
                } else {
                    Log.w(tag, message, tr);
                }
                break;
            case ERROR:
                if (tr == null) {
                    Log.e(tag, message);
                } else {
                    Log.e(tag, message, tr);
                }
                break;
        }

    }

    /**
     * All four error methods skip the enabled check, so errors are logged even while logging is
     * off.
     */
    public static void error(String message) {
        log(LogLevel.ERROR, "YtxMobile", message, null);
    }

    public static void errorWithTag(String tag, String message) {
        log(LogLevel.ERROR, tag, message, null);
    }

    public static void errorWithTagAndThrowable(String tag, String message, Throwable throwable) {
        log(LogLevel.ERROR, tag, message, throwable);
    }

    public static void errorWithThrowable(String message, Throwable throwable) {
        log(LogLevel.ERROR, "YtxMobile", message, throwable);
    }

    public static void info(String message) {
        if (enabled) log(LogLevel.INFO, "YtxMobile", message, null);
    }

    public static void infoWithTag(String tag, String message) {
        if (enabled) log(LogLevel.INFO, tag, message, null);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Turns debug, info and warn output on or off (the debug environment screen does). */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debugDefaultTag(String message) {
        if (enabled) log(LogLevel.DEBUG, "YtxMobile", message, null);
    }

    /**
     * Prints straight to standard error, bypassing both the enabled flag and the Log backend.
     */
    public static void logException(Exception e) {
        e.printStackTrace();
    }


    public static void warnWithTag(String tag, String message) {
        if (enabled) {
            log(LogLevel.WARN, tag, message, null);
        }
    }

    /**
     * Takes both a tag and a throwable, and like the other warn method it logs only while logging
     * is enabled.
     */
    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            log(LogLevel.WARN, tag, message, throwable);
        }
    }

    private enum LogLevel {
        DEBUG,
        ERROR,
        INFO,
        VERBOSE,
        WARN
    }
}
