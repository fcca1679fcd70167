// Stand-in for Tencent Mars xlog: com.tencent.mars.xlog.Log, the logger the app calls; here it writes
// to android.util.Log. A trailing argument list is a format's arguments, or a Throwable to print.
package com.tencent.mars.xlog;

public class Log {
    public static void v(String tag, String msg, Object... obj) { log(android.util.Log.VERBOSE, tag, msg, obj); }
    public static void d(String tag, String msg, Object... obj) { log(android.util.Log.DEBUG, tag, msg, obj); }
    public static void i(String tag, String msg, Object... obj) { log(android.util.Log.INFO, tag, msg, obj); }
    public static void w(String tag, String msg, Object... obj) { log(android.util.Log.WARN, tag, msg, obj); }
    public static void e(String tag, String msg, Object... obj) { log(android.util.Log.ERROR, tag, msg, obj); }

    private static void log(int priority, String tag, String msg, Object... obj) {
        String text = msg == null ? "" : msg;
        if (obj != null && obj.length == 1 && obj[0] instanceof Throwable) {
            text = text + '\n' + android.util.Log.getStackTraceString((Throwable) obj[0]);
        } else if (obj != null && obj.length > 0) {
            text = String.format(text, obj);
        }
        android.util.Log.println(priority, tag, text);
    }
}
