package com.nortevio.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a saved image, with no text or link, straight to one platform.
 */
public class SharePlatformHelper {

    public static void shareToPlatform(String platform, Context context, String imagePath, PlatformActionListener callback) {
        if (context == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(imagePath);
        oks.setPlatform(platform);
        oks.setCallback(callback);
        oks.show(context);
    }
}
