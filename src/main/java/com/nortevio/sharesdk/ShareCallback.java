/*
 * Logs each share outcome with the platform name, which is logged as null when no platform is
 * given. Failures go at warning level together with the throwable.
 */
package com.nortevio.sharesdk;

import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Result of a share; by default only logged. Pages override the outcomes they show.
 */
public class ShareCallback implements PlatformActionListener {

    private static final String TAG = "ShareCallback";

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // action and res are ignored here; only the platform name is written.
        Log.d(TAG, "share complete: " + (platform == null ? null : platform.getName()));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.w(TAG, "share failed: " + (platform == null ? null : platform.getName()), throwable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d(TAG, "share cancelled: " + (platform == null ? null : platform.getName()));
    }
}
