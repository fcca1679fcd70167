// Stand-in for the MobSDK core (com.mob, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java; it sends nothing anywhere.
package com.mob.tools.utils;

import android.content.Context;
import com.mob.MobSDK;

public class Strings {
    private Strings() {
    }

    /** The string resource read through the context given to MobSDK.init; null before init. */
    public static String getString(int resId) {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getString(resId);
    }
}
