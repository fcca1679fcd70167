// Stand-in for MagicIndicator: buildins.UIUtil under its obfuscated name (e.b_2): a = dip2px.
package net.lucode.hackware.magicindicator.e;

import android.content.Context;

public final class b_2 {
    public static int a(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
