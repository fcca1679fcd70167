// Stand-in for the MobSDK core (com.mob, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java; it sends nothing anywhere.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    /** Keeps the application context; nothing else starts. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
