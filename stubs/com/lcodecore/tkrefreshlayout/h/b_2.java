// Stand-in for TwinklingRefreshLayout: utils.LogUtil under its obfuscated name (h.b_2): a(msg) logs.
package com.lcodecore.tkrefreshlayout.h;

import android.util.Log;

public class b_2 {
    public static void a(String msg) {
        Log.i("TwinklingRefreshLayout", msg);
    }
}
