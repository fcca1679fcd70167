/*
 * Rebuilds a URL around a map of query parameters. The constructor copies the URL's existing query
 * into params. The add and put methods then overwrite or add entries taken from app, user and
 * permission state. build writes params back as the query, so it belongs last in the chain.
 */
package com.soltetec.newstar.module.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.soltetec.newstar.module.permission.PermissionManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.ArticleShareType;
import com.soltetec.newstar.support.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParamBuilder {
  private Context context;

  private Uri uri;
  private HashMap<String, String> params = new HashMap<>();
  private HashMap<String, String> extraParams = new HashMap<>();

  public UrlParamBuilder(Context context, String url) {
    this.context = context.getApplicationContext();
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = "http://" + url;
    }
    uri = Uri.parse(url);
    Set<String> queryParameterNames = uri.getQueryParameterNames();
    if (null == queryParameterNames || queryParameterNames.isEmpty()) {
      return;
    } else {
      for (String name : queryParameterNames) {
        params.put(name, uri.getQueryParameter(name));
      }
    }
  }

  public String build() {
    if (null == uri) {
      return null;
    }

    // clearQuery drops the old query. The entries are then re-appended in encoded form and in
    // HashMap order, and the fragment is kept.
    Uri.Builder builder = uri.buildUpon().clearQuery();

    for (Map.Entry<String, String> entry : params.entrySet()) {
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }

    StringBuffer sb = new StringBuffer(builder.build().toString());

    int marker = sb.lastIndexOf("#");
    if (marker == -1) {
      return sb.toString();
    }

    // If the last # comes after the last ?, the fragment has no query of its own, so a ? is added
    // first. extraParams are appended as raw "&key=value" text and skipped when "key=" already
    // appears after the #.
    int queryIndex = sb.lastIndexOf("?");
    if (marker > queryIndex) {
      sb.append("?");
    }
    if (!extraParams.isEmpty()) {
      for (Map.Entry<String, String> entry : extraParams.entrySet()) {
        if (sb.indexOf(entry.getKey() + "=", marker) == -1) {
          sb.append("&" + entry.getKey() + "=" + entry.getValue());
        }
      }
    }

    return sb.toString();
  }

  public UrlParamBuilder addAppCode() {
    params.put("appCode", AppInfoUtils.getAppPackageName());
    return this;
  }

  public UrlParamBuilder addAppVersion(boolean optional) {
    putParamOptional("appVersion", "2.15.0", optional);
    return this;
  }

  public UrlParamBuilder addEnv() {
    putParam("env", "production");
    return this;
  }

  public UrlParamBuilder addRoomToken() {
    params.put("roomToken", UserHelper.getInstance().getUser().roomToken);
    return this;
  }

  public UrlParamBuilder addToken() {
    String token = UserHelper.getInstance().getToken();
    // A missing token still adds the key, with an empty value.
    putParam("token", TextUtils.isEmpty(token) ? "" : token);
    return this;
  }

  public UrlParamBuilder addUserToken() {
    String token = UserHelper.getInstance().getToken();
    putParam("userToken", TextUtils.isEmpty(token) ? "" : token);
    return this;
  }

  public UrlParamBuilder addUid() {
    params.put("uid", UserHelper.getInstance().getUsername());
    return this;
  }

  public UrlParamBuilder addIsOnRt(ArticleShareType shareType) {
    params.put("isOnRt", shareType.getType());
    return this;
  }

  public UrlParamBuilder addArticlePermission() {
    String permissionHasOngoingEquities = PermissionManager.Companion.getLazyInstance().hasOngoingEquities() ? "1" : "0";
    return putParam("articlePermission", permissionHasOngoingEquities);
  }

  /**
   * With optional true, the value only replaces a key the URL already had. For example, a URL with
   * appVersion=1 gets the fixed version, and one without appVersion gets none.
   */
  public UrlParamBuilder putParamOptional(String key, String value, boolean optional) {
    if (optional && !params.containsKey(key)) {
      return this;
    }
    params.put(key, value);
    return this;
  }
  public UrlParamBuilder putParam(String key, String value) {
    params.put(key, value);
    return this;
  }
}
