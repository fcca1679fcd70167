/*
 * Static shortcuts that forward debug messages, with or without a tag, and throwables to Logger.
 */
package com.nortevio.logutil;

/**
 * Short forms of {@link Logger}.
 */
public class LogUtil {

    public static void log(String message) {
        Logger.debug(message);
    }

    public static void log(String tag, String message) {
        Logger.debugWithTag(tag, message);
    }

    public static void debug(String message) {
        Logger.debug(message);
    }

    public static void error(Throwable e) {
        // String.valueOf gives the text "null" for a null throwable, so a message is always
        // passed.
        Logger.errorWithThrowable(String.valueOf(e), e);
    }

    public static void e(Throwable e) {
        error(e);
    }
}
