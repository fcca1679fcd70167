/*
 * Rewrites and reads URL query parameters and opens URLs in a browser. openInBrowser builds a
 * browsable view intent and pins it to the package and activity named by the two static fields
 * when a resolver from that package exists. Otherwise it falls back to the stock browser class
 * when NumberFormatter.isIntentAvailable reports no handler, and it shows a toast if starting the
 * activity fails.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.google.common.base.Splitter;
import com.soltetec.newstar.base.format.NumberFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

public class BrowserUtils {
  public static String browserPackage = "com.tencent.mtt";
  public static String browserActivity = "com.tencent.mtt.MainActivity";

  /**
   * Each query value, read back decoded by Uri, is encoded as UTF-8 and the raw "key=value" text
   * is swapped for the encoded form, e.g. "?q=a b" becomes "?q=a+b"; an already encoded "?q=a%20b"
   * decodes to "a b", which is not found in the text, so that part stays unchanged.
   */
  public static String encodeQueryParams(String seedUrl) {
    String url = seedUrl;
    if(StringUtils.isNotEmpty(url)) {
      try {
        Uri uri = Uri.parse(url);
        Set<String> paramNames = uri.getQueryParameterNames();
        if(paramNames != null && paramNames.size() > 0) {
          for (String key : paramNames) {
            String value = uri.getQueryParameter(key);
            try {
              String encodeValue = URLEncoder.encode(value, "UTF-8");
              String originParam = key + "=" + value;
              String encodeParam= key + "=" + encodeValue;
              url = url.replace(originParam, encodeParam);
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (Exception e) {
      }
    }
    return url;
  }

  /**
   * Parses the text after the first "?" (the whole text if there is none), e.g. "p?x=1&y=2#/" with
   * "y" gives "2"; a missing key, a duplicate key or an entry without "=" throws and yields "".
   */
  public static String getQueryParam(String text, String paramName) {
    try {
      text = text.substring(text.indexOf("?") + 1);
      String value = Splitter.on("&").withKeyValueSeparator("=").split(text).get(paramName);
      return value.replace("#/","");
    } catch (Exception e) {
      return "";
    }
  }

  private static boolean hasActivityForPackage(Context context, Intent intent, String targetPackage) {
    try {
      List<ResolveInfo> resolveInfoList = null;
      // Below API 23 (M) no query is made, the list stays null and the result is false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
      }
      if (resolveInfoList == null) {
        return false;
      }
      for (int i = 0; i < resolveInfoList.size(); i++) {
        String packageName = resolveInfoList.get(i).activityInfo.packageName;
        if (targetPackage.equals(packageName)) {
          return  true;
        }
      }
    } catch (Exception e) {
      return  false;
    }
    return false;
  }

  public static void openInBrowser(Context context, String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      if (hasActivityForPackage(context, intent, BrowserUtils.browserPackage)) {
        intent.setClassName(BrowserUtils.browserPackage, BrowserUtils.browserActivity);
      } else {
        if (!NumberFormatter.isIntentAvailable(context, intent)) {
          // System browser
          intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        }
      }
      context.startActivity(intent);
    } catch (Exception e) {
      ToastUtils2.showToast("您的浏览器已被禁用");
      e.printStackTrace();
    }
  }
}
