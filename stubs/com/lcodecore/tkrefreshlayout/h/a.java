// Stand-in for TwinklingRefreshLayout: utils.DensityUtil under its obfuscated name (h.a): a = dp2px.
package com.lcodecore.tkrefreshlayout.h;

import android.content.Context;

public class a {
    public static int a(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
