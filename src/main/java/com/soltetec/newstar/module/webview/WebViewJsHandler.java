/*
 * Handles calls from the page's JavaScript bridge, with one instance per WebBridgeAction. handler
 * switches on that action to navigate, share, finish the activity, run a parsed action or open an
 * external app. It then tells the fragment through ActionListener, when the fragment implements
 * it. Shares first go through a storage permission request, then parse ShareData and pick a route
 * by origin and platform. Most paths return quietly when the fragment is detached or the payload
 * does not parse.
 */
package com.soltetec.newstar.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortevio.jsbridge.JsBridge;
import com.nortevio.jsbridge.JsBridgeWebView;
import com.nortevio.jsbridge.WebViewJavascriptBridge;
import com.nortevio.sharesdk.ShareCallback;
import com.nortevio.sharesdk.SharePlatformHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.module.webview.data.ShareData;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.ShareUtils;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.js.MiniProgramInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class WebViewJsHandler implements JsBridge.BridgeHandler {
  private WebViewFragment fragment;
  private ActionListener listener;
  private WebBridgeAction action;

  /**
   * Implemented by the hosting fragment to learn which action each bridge call carried.
   */
  interface ActionListener {
    void onAction(WebBridgeAction action);
  }

  /**
   * The listener is set only when the fragment implements ActionListener. Otherwise it stays null
   * and handler skips the notification.
   */
  public WebViewJsHandler(WebViewFragment fragment, JsBridgeWebView webView,
                          WebBridgeAction action) {
    this.fragment = fragment;
    this.action = action;
    if (fragment instanceof ActionListener) {
      listener = (ActionListener) fragment;
    }
  }

  /**
   * Returns early when the fragment has no activity. ActionInfo.parse does not throw, so a bad
   * payload arrives with type None. The two checks then do nothing, and WebActionHandler still
   * receives it along with the fragment's current data.
   */
  private void performAction(String ggtActionJson, WebViewJavascriptBridge.JavaScriptCallback callback) {
    FragmentActivity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    ActionInfo actionInfo = ActionInfo.parse(ggtActionJson);
    handleGoMiniProgram(actionInfo);
    handleMessageCenter(actionInfo);
    WebActionHandler.handleAction(actionInfo, activity, fragment.getCurrentData());
  }

  private void handleMessageCenter(ActionInfo actionInfo) {
    if (actionInfo.actionType == WebActionType.MessageCenter) {
      fragment.setMessageEntryType(WebActionType.MessageCenter.getType());
    }
  }

  /**
   * A payload without data leaves data null, so data.toString() throws a NullPointerException. The
   * catch turns that into a silent return, and the display type is left unchanged.
   */
  private void handleGoMiniProgram(ActionInfo actionInfo) {
    if (actionInfo.actionType == WebActionType.GoMiniProgram) {
      JSONObject data = actionInfo.data;
      Gson gson = new Gson();
      MiniProgramInfo miniProgramInfo;
      try {
        String json = data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data) : data.toString();
        miniProgramInfo = NBSGsonInstrumentation.fromJson(gson, json, new TypeToken<MiniProgramInfo>() {
        }.getType());
      } catch (Exception e) {
        return;
      }
      fragment.setDisplayType(miniProgramInfo.type);
    }
  }

  private void openNavigation(String navigatorInfoJson, WebViewJavascriptBridge.JavaScriptCallback callback) {
    FragmentActivity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    NavigationInfo info = NavigationInfo.parse(navigatorInfoJson);
    WebNavigator.navigate(info, activity);
  }

  private void trackAnalytics(String analyticsJson) {

  }

  /**
   * getLaunchIntentForPackage returns null when the package is not installed, and the install hint
   * is shown instead. The NEW_TASK flag starts the app in its own task.
   */
  private void openWechat() {
    Context context = fragment.getContext();
    if (context == null) {
      return;
    }
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
    if (intent == null) {
      ToastUtils2.showToast(context.getResources().getString(R.string.install_wechat_hint));
    } else {
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      fragment.getActivity().startActivity(intent);
    }
  }

  private void finishActivity() {
    Activity activity = fragment.getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * An empty json or any parse failure leaves share null, and the method ends with nothing shared.
   */
  private void share(String json) {
    ShareData shareData = null;
    Share share = null;
    try {
      if (!TextUtils.isEmpty(json)) {
        shareData = NBSGsonInstrumentation.fromJson(new Gson(), json, new TypeToken<ShareData>() {
        }.getType());
        share = shareData.data;
      }
    } catch (Exception e) {
    }
    if (share == null) {
      return;
    }

    String platByType = Share.getPlatByType(shareData.type);

    Share.From from = Share.From.getFrom(share.comeFrom);

    // fall back to the title when no content is given
    if (share.content == null || share.content.isEmpty()) {
      share.content = share.title;
    }

    // The origin decides the route, and only the default case looks at the platform. For realtime
    // news, the mini-program platform is swapped for Wechat.NAME.
    switch (from) {
      case REALTIME_NEWS:
        RecommendInfo recommendInfo = new RecommendInfo();
        recommendInfo.content = share.title;
        recommendInfo.showTime = share.time;
        String platformName = "share_mini_program".equals(platByType) ? Wechat.NAME : platByType;
        new ShareUtils().shareNewsWithImage(recommendInfo, fragment, share, platformName);
        break;
      case IMAGE:
        new ShareUtils().shareImageFromUrl(fragment, share.imageUrl);
        break;
      case ALL_SHARE:
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.shareWebViewImage(fragment, fragment.webView);
        break;
      default:
        // Wechat.NAME uses content, which falls back to the title above. The mini-program type
        // shares a screenshot, and SinaWeibo goes through the one-key dialog. Any other platform
        // receives the title as both title and text.
        if (platByType.equals(Wechat.NAME)) {
          SharePlatformHelper.shareWebPage(platByType, fragment.getActivity(), share.title, share.content,
                  share.imageUrl, share.url, shareCallback);
        } else if (platByType.equals("share_mini_program")) {
          captureAndShare(share);
        } else if (SinaWeibo.NAME.equals(platByType)){
          shareOneKey(platByType, share, shareCallback, fragment.getActivity());
        }else {
          SharePlatformHelper.shareWebPage(platByType, fragment.getActivity(), share.title, share.title,
                  share.imageUrl, share.url, shareCallback);
        }
        break;
    }
  }

  /**
   * The text is the title and url joined with no separator between them.
   */
  private void shareOneKey(String platByType, Share share, ShareCallback shareCallback, Context context) {
    OnekeyShare oneKeyShare = new OnekeyShare();
    oneKeyShare.setText(share.title + share.url);
    oneKeyShare.setCallback(shareCallback);
    oneKeyShare.setPlatform(platByType);
    oneKeyShare.show(context);
  }

  /**
   * Draws the fragment's root view into an RGB_565 bitmap sized to the web view and saves it as a
   * file. If saving throws, imagePath stays unset and the share goes ahead without it. path always
   * takes the share url.
   */
  private void captureAndShare(Share share) {
    Bitmap bitmap = Bitmap.createBitmap(fragment.getWebView().getWidth(), fragment.getWebView().getHeight(), Bitmap.Config.RGB_565 );
    Canvas canvas = new Canvas(bitmap);
    fragment.getView().draw(canvas);
    File screenShot = null;
    try {
      screenShot = com.nortevio.support.core.utils.BitmapUtils.saveBitmapToFile(fragment.getActivity(), bitmap, "h5_detail_screen_shot");
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (screenShot != null) {
      share.imagePath = screenShot.getAbsolutePath();
    }
    share.path = share.url;
    ShareUtils2.shareWithPermission(fragment.getActivity(), share);
  }

  /**
   * onComplete shows a toast. onError runs the base behavior first and then shows its own toast.
   */
  ShareCallback shareCallback = new ShareCallback() {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> object) {
      ToastUtils2.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int errorCode, Throwable throwable) {
      super.onError(platform, errorCode, throwable);
      ToastUtils2.showToast("分享失败");
    }
  };

  @Override
  public void handler(String data, WebViewJavascriptBridge.JavaScriptCallback callback) {
    // Each instance acts on its own fixed action, not on anything in the payload.
    // NOTIFY_CHAIN_DATA falls to default and does nothing here.
    switch (action) {
      case NAVIGATE:
        openNavigation(data, callback);
        break;
      case SHARE:
        // share runs inside the callback handed to the storage permission request, not directly.
        // The lambda returns null to fill the Kotlin function's result.
        PermissionUtils.INSTANCE.requestStorageWithRationale(fragment.getActivity(), () -> {
          share(data);
          return null;
        });
        break;
      case ANALYTICS:
        trackAnalytics(data);
        break;
      case DESTROY:
        finishActivity();
        break;
      case ACTION:
        performAction(data, callback);
        break;
      case WECHAT:
        openWechat();
        break;
      default:
        break;
    }
    // The listener hears the action after every dispatch, even when the case returned early or did
    // nothing.
    if (null != listener) {
      listener.onAction(action);
    }
  }

  /**
   * Runs share directly, without the storage request that handler uses, and returns null as its
   * Unit result.
   */
  public kotlin.Unit shareInternal(String json) {
    share(json);
    return null;
  }
}
