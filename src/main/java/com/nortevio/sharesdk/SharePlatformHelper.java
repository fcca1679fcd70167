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

    /** Shares the saved image at imagePath to the platform. */
    public static void shareImage(String platform, Context context, String imagePath, PlatformActionListener callback) {
        shareToPlatform(platform, context, imagePath, callback);
    }

    /** Shares a web page (title, text, picture from imageUrl, link url) to the platform. */
    public static void shareWebPage(String platform, Context context, String title, String text, String imageUrl, String url, PlatformActionListener callback) {
        if (context == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setPlatform(platform);
        oks.setCallback(callback);
        oks.show(context);
    }
}
