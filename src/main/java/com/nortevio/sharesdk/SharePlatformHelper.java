package com.nortevio.sharesdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a saved image, with no text or link, straight to one platform.
 */
public class SharePlatformHelper {

    /** Asset shown as the picture of a web page share that brings no picture of its own. */
    private static String shareIcon;

    public static void setShareIcon(String assetName) {
        shareIcon = assetName;
    }

    /** The share icon copied out of the assets into the cache, or null when there is none. */
    private static String shareIconPath(Context context) {
        if (shareIcon == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), shareIcon);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(shareIcon); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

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
        if (imageUrl == null || imageUrl.isEmpty()) {
            oks.setImagePath(shareIconPath(context));
        } else {
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(url);
        oks.setPlatform(platform);
        oks.setCallback(callback);
        oks.show(context);
    }
}
