/*
 * Adds app-wide behaviour on top of CommonBaseActivity: status bar colouring, theme resource
 * lookups, a draggable floating ad banner, invite codes read from the clipboard,
 * overlay-permission handling and a loading dialog. onResume ties these together. It records the
 * current activity, replays a pending invite code once the application flags init done, schedules
 * a clipboard check after 500 ms, and either requests the banner or shows the existing one again.
 * onPause clears the current activity, saves the banner position and hides the banner.
 * Subscriptions passed to addSubscription share one CompositeSubscription, which onDestroy
 * unsubscribes together with the banner request.
 */
package com.soltetec.newstar.provider.framework;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortevio.logutil.Logger;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.sharesdk.ShareManager;
import com.nortevio.support.core.utils.AppUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.soltetec.newstar.R;
import com.soltetec.newstar.app.home.loader.FloatAdLoader;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.base.utils.SocketSubscriptionManager;
import com.soltetec.newstar.base.utils.ToastUtils2;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.DelayedEventScheduler;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.debug.DebugTools;
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.splash.SplashActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.permission.PermissionManager;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.support.banner.BannerTracker;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.widget.DragFloatView;
import com.soltetec.newstar.support.widget.PermissionCopyDialog;
import com.soltetec.newstar.support.widget.media.AudioMediaViewController;
import com.soltetec.newstar.support.window.FloatWindowManager;
import com.soltetec.newstar.support.window.MediaPlayerManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.Result;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public abstract class NBBaseActivity<T extends NBPresenter<? extends BaseModel, ? extends BaseView>> extends CommonBaseActivity<T> implements ThemeProvider {
  /**
   * The banner view attached to the content root; showFloatBanner replaces it, while onPause only
   * hides it.
   */
  protected DragFloatView floatView;
  /**
   * Unsubscribed as a whole in onDestroy; RxJava then unsubscribes anything added later straight
   * away.
   */
  protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  /**
   * When false, isTopActivity returns false, so no float banner is requested or shown, and
   * onResume skips unsubscribing the socket subscriptions.
   */
  protected boolean floatViewEnabled = true;
  /**
   * The in-flight float banner request; it is cancelled before each new request and in onDestroy,
   * so at most one is live.
   */
  private rx.Subscription bannerSubscription;
  private boolean defaultEnabled = true;
  private boolean toastOnBackground;
  /**
   * Invite code saved by checkClipboard so onResume can resend it once the application reports
   * init done; after that it is reset to an empty string.
   */
  private String pendingCommand;
  Handler handler = new Handler();
  private LoadingDialog loadingDialog;

  //悬浮框的坐标位置
  private static float[] lastFloatPosition = {-1f, -1f};

  //获取剪切板的内容
  private void checkClipboard() {
    // Runs 500 ms after onResume, so the activity may already be finishing by then.
    if (isFinishing()) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    if (!clipboard.hasPrimaryClip()) {
      return;
    }
    //only plain text is handled
    ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
    // Only plain-text clips are read; anything else is ignored.
    if (clipDescription == null || !clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
      return;
    }
    //get the clipboard data
    ClipData clipData = null;
    // Any exception while reading the clip is swallowed and treated like an empty clipboard.
    try {
      clipData = clipboard.getPrimaryClip();
    } catch (Exception e) {
    }
    if (clipData == null) {
      return;
    }
    ClipData.Item item = clipData.getItemAt(0);
    if (item.getText() == null) {
      return;
    }
    String copyCommand = item.getText().toString();
    Logger.debugWithTag("copyCommand----", copyCommand);
    // Example: "share $ABCDEFGHIJKLMNOP$ now" yields the 16-character code between the dollar
    // signs; any other shape yields an empty string and the method stops.
    String inviteCode = extractInviteCode(copyCommand);
    if (TextUtils.isEmpty(inviteCode)) {
      return;
    }

    // On the splash screen the clipboard is left unchanged and the app moves on to MainActivity,
    // so a later check can still find the code.
    if (this instanceof SplashActivity) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      // 将剪切板的内容置空，防止回到当前页面时，重复提示此弹框
      clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
      pendingCommand = inviteCode;

      focusInvitation2(inviteCode);
    }
  }

  /**
   * hide float view
   */
  private void hideFloatView() {
    if (floatView == null) {
      return;
    }
    floatView.setVisibility(View.GONE);
  }

  /**
   * 显示悬浮框, 悬浮框默认位置是右下角
   */
  private void showFloatBanner(final BannerData bannerData) {
    // When a banner view already exists it is removed and the saved position reset, so the
    // replacement starts at the default corner.
    ViewGroup root = getWindow().getDecorView().findViewById(android.R.id.content);
    if (floatView != null) {
      floatView.setVisibility(View.GONE);
      root.removeView(floatView);
      floatView = null;
      lastFloatPosition[0] = -1f;
      lastFloatPosition[1] = -1f;
    }

    floatView = new DragFloatView(this);
    // Only the vertical default uses this: the banner's top sits 230 dp above the screen bottom.
    int height = DensityUtils.dp2px(this, 230f);

    ImageLoader2.with(this)
        .load(bannerData.image)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .error(R.mipmap.placeholder_home_ad_banner_news)
        .into(floatView);
    floatView.setScaleType(ImageView.ScaleType.FIT_XY);
    root.addView(floatView);

    // Example: on a screen 1920 px high at density 3, 230 dp is 690 px, so the top lands at y =
    // 1230; x is the screen width minus the view's getCusWidth().
    if (lastFloatPosition[0] == -1) {
      floatView.setY(DensityUtil.getScreenHeight() - height);
      floatView.setX(DensityUtil.getScreenWidth() - floatView.getCusWidth());
    } else {
      floatView.setX(lastFloatPosition[0]);
      floatView.setY(lastFloatPosition[1]);
    }

    // Clicks go to onFloatBannerClick, which sets up tracking and hands the banner to
    // BannerTracker.onItemClick.
    floatView.setOnClickListener(v -> onFloatBannerClick(bannerData, v));
  }

  private void showOverlayFloatIfPermitted(){
    // Called 500 ms after returning from the settings screen; the debug view appears only if
    // overlay drawing was granted.
    if(Settings.canDrawOverlays(this)){
      DebugTools.getInstance().showView();
    }
  }

  /**
   * Cancel request banner data
   */
  private void cancelBannerRequest() {
    if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
      bannerSubscription.unsubscribe();
    }
  }

  /**
   * check clipboard for an invite code
   */
  private void checkClipboardDelayed(){
    // The delay itself comes from the caller, onResume; this only delegates.
    checkClipboard();
  }

  /**
   * do track before onclick invoke
   */
  @SensorsDataInstrumented
  private void onFloatBannerClick(final BannerData bannerData, final View view) {
    final BannerTracker bannerTracker = new BannerTracker(this);
    // Links whose normalized path is /live are tracked without a page name; all others add the
    // page name from getTrackPageName.
    if (Objects.equals("/live", NavigationHelper.parseUri(NavigationHelper.normalizeUrl(bannerData.link)).getPath())) {
      bannerTracker.beginTrack("click_floatingicon", "floatingicon");
    } else {
      bannerTracker.beginTrackWithSecond("click_floatingicon", getTrackPageName(), "floatingicon");
    }
    // Position 0 is passed because requestBanner only ever displays the first banner of the list.
    bannerTracker.onItemClick(0, bannerData);
    // Reports the view click to the analytics SDK's auto-track helper.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * request and show float banner
   */
  private void requestBanner() {
    // Cancelling first keeps only one banner request alive when onResume or refreshBanner calls
    // this again.
    cancelBannerRequest();
    bannerSubscription = new FloatAdLoader().getBanners().subscribe(new ResultSubscriber<List<BannerData>>() {
      @Override
      public void onNext(List<BannerData> bannerDataList) {
        // A null or empty list leaves the current banner state unchanged; otherwise only the first
        // entry is shown.
        if (bannerDataList != null && !bannerDataList.isEmpty()) {
          BannerData bannerData = bannerDataList.get(0);
          showFloatBanner(bannerData);
        }
      }
    });
  }

  //提取口令
  private String extractInviteCode(String commandText) {
    // Takes the text between the first and second dollar sign and accepts it only at exactly 16
    // characters. Example: "ab$0123456789ABCDEF$cd" returns "0123456789ABCDEF", "ab$123$" returns
    // "" because the code has 3 characters, and text with one dollar sign also returns "".
    int start = commandText.indexOf("$");
    if (start >= 0) {
      commandText = commandText.substring(start + 1);
      int end = commandText.indexOf("$");
      if (end >= 0) {
        commandText = commandText.substring(0, end);
        Logger.errorWithTag("copyCommand--handled--", commandText);
        if (commandText.length() == 16) {
          return commandText;
        }
      }
    }
    return "";
  }

  //获取口令发送给服务器  拿到服务器数据后刷新数据 并弹框
  private void focusInvitation2(String inviteCode) {
    // Null or empty input stops here, which also covers onResume replaying a pendingCommand that
    // was already reset.
    if (TextUtils.isEmpty(inviteCode)) {
      return;
    }
    // A logged-in user's code is sent to the server, and on success equities are fetched again and
    // PermissionCopyDialog is shown with argument 2; a logged-out user gets the dialog with
    // argument 1 straight away.
    if (UserHelper.getInstance().isLogin()) {
      String token = UserHelper.getInstance().getToken();
      // Added to subscriptions so onDestroy cancels it; results are observed on the main thread
      // because the callback shows a dialog.
      addSubscription(HttpApiFactory.getOuterspaceApi().focusInvitation(token, inviteCode, 1)
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ResultSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
              if (result.isSuccess()) {
                PermissionManager.getLazyInstance().fetchEquities(null);
                new PermissionCopyDialog(NBBaseActivity.this, 2).show();
              }
            }
          }));
    } else {
      new PermissionCopyDialog(NBBaseActivity.this, 1).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Logger.debugWithTag("===========current_activity:", getClass().getSimpleName());

    // The brand colour is used only when translucency is on and the device runs API 23 or later;
    // otherwise the gray status bar colour applies.
    if (isToolbarEnabled()) {
      if (isTranslucentEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setStatusBarColor(getBrandColor());
      } else {
        setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
      }
    }

    StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this);
    com.lzx.starrysky.manager.a.e().c();
  }

  protected int getBrandColor() {
    return getThemeColor(R.color.common_brand_red);
  }

  /**
   * Matches this activity's simple class name against the online-configured float ad location
   * string. It is a substring check, so a name contained anywhere in that string, even inside a
   * longer listed name, counts as a match.
   */
  public boolean isTopActivity() {
    if (!floatViewEnabled) {
      return false;
    }
    String acitvityNames = OnlineConfigUtils.getFloatAdLocation(this);
    if (TextUtils.isEmpty(acitvityNames)) {
      return false;
    }
    return acitvityNames.contains(this.getClass().getSimpleName());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the application's init-done flag, so a later onResume does not replay a pending
    // invite code until the flag is set again.
    NBApplication.getInstance2().setInitDone(false);
    cancelBannerRequest();
    if (subscriptions != null && !subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Cleared on pause and set to a weak reference again in onResume, so it points at an activity
    // only while that activity is resumed.
    NBApplication.getInstance2().currentActivity = null;
    ShareManager.getInstance().release();
    // Because the position array is static, saving it before hiding lets the next resumed activity
    // restore the banner where the user dragged it.
    if (isTopActivity()) {
      // save float location
      if (floatView != null) {
        lastFloatPosition[0] = floatView.getX();
        lastFloatPosition[1] = floatView.getY();
      }
      hideFloatView();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    NBApplication.getInstance2().currentActivity = new WeakReference<>(this);
    if (floatViewEnabled) {
      SocketSubscriptionManager.getInstance().unsubscribeAll();
    }
    // Sends the invite code stored by checkClipboard once the application reports init done, then
    // resets both so the code is sent only once.
    if (NBApplication.getInstance2().isInitDone()) {
      focusInvitation2(pendingCommand);
      NBApplication.getInstance2().setInitDone(false);
      pendingCommand = "";
    }

    // 延迟0.5秒检测剪切板,防止切换到后台在调用获取剪切板内容会失败
    new Handler().postDelayed(()->checkClipboardDelayed(), 500);

    // With no banner view, one is requested from the server; otherwise the existing view is shown
    // again and moved back to the saved position.
    if (isTopActivity()) {
      if (floatView == null) {
        requestBanner();
      } else {
        floatView.setVisibility(View.VISIBLE);
        int position[] = new int[2];
        floatView.getLocationInWindow(position);
        if (lastFloatPosition[0] != -1) {
          floatView.setX(lastFloatPosition[0]);
          floatView.setY(lastFloatPosition[1]);
        }
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    DelayedEventScheduler.scheduleEventPost();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The toast appears only when the whole app has gone to the background, not just this
    // activity, and toastOnBackground is set.
    if (!AppUtils.isAppInForeground(getApplicationContext()) && toastOnBackground) {
      ToastUtils2.showResourceToast(getApplicationContext(), R.string.app_is_background);
    }
  }

  /**
   * Null subscriptions are ignored.
   */
  public void addSubscription(rx.Subscription subscription) {
    if (null != subscription) {
      subscriptions.add(subscription);
    }
  }

  public void refreshBanner() {
    requestBanner();
  }

  public void startLogin(String referer) {
    FreeLoginHelper.getInstance().startLoginFrom(this, referer);
  }

  /**
   * The type argument is not used; this starts login exactly as startLogin does.
   */
  public void startLoginWithType(int type, String referer) {
    FreeLoginHelper.getInstance().startLoginFrom(this, referer);
  }

  public String getPendingCommand() {
    return pendingCommand;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // On each touch-down with the floating media window attached, the float controller's
    // initImmediatelyHandler runs before normal dispatch; the controller must be an
    // AudioMediaViewController or the cast throws.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (!FloatWindowManager.getInstance().isViewDetached()) {
        ((AudioMediaViewController) MediaPlayerManager.getInstance().getFloatController()).initImmediatelyHandler();
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public int getThemeColor(int res) {
    // Theme lookups resolve against the application context through resolveColor, resolveDrawable
    // and resolveMipmap.
    return resolveColor(getApplicationContext(), res);
  }

  @Override
  public Drawable getThemeDrawable(int res) {
    return resolveDrawable(getApplicationContext(), res);
  }

  @Override
  public Drawable getThemeMipmap(int res) {
    return resolveMipmap(getApplicationContext(), res);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isTranslucentEnabled() {
    return true;
  }

  /**
   * MainActivity tabs 1, 3 and 4 map to fixed names and any other tab maps to "main";
   * QuotationDetailActivity maps to "stockpage" and every other activity to "other". Example: tab
   * 2 yields "main".
   */
  private String getTrackPageName() {
    String pageName = "other";
    if (this instanceof MainActivity) {
      int selectedTab = ((MainActivity) this).getSelectedTab();
      switch (selectedTab) {
        case 1:
          pageName = "xuangu";
          break;
        case 3:
          pageName = "market";
          break;
        case 4:
          pageName = "headline";
          break;
        default:
          pageName = "main";
          break;
      }
    } else if (this instanceof QuotationDetailActivity) {
      pageName = "stockpage";
    }
    return pageName;
  }

  @Override
  public void onResumeData() {
    // Shows the dialog fragment whenever the application has push enabled, except on the splash
    // screen.
    if (NBApplication.getInstance2().isPushEnabled() && !(this instanceof SplashActivity)) {
        // 弹窗提示用户打开权限
        WechatOnceMessageDialogFragment.newInstance().show(getSupportFragmentManager(), WechatOnceMessageDialogFragment.class.getSimpleName());
    }
  }

  /**
   * A null context returns 0 here, and null from the two drawable variants, instead of throwing.
   */
  public int resolveColor(Context context, int res) {
    if (context == null) {
      return 0;
    }
    return context.getResources().getColor(res);
  }

  public Drawable resolveDrawable(Context context, int res) {
    if (context == null) {
      return null;
    }
    return context.getResources().getDrawable(res);
  }

  /**
   * Same lookup as resolveDrawable; mipmap ids are read through getDrawable as well.
   */
  public Drawable resolveMipmap(Context context, int res) {
    if (context == null) {
      return null;
    }
    return context.getResources().getDrawable(res);
  }

  public void showLoadingDialog() {
    // Created lazily once and then reused; the isShowing check prevents a second show.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  public void hideLoading() {
    // Any exception from dismiss is swallowed.
    try {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
    } catch (Exception e) {

    }
  }

  /**
   * 检查并打开独立浮窗悬浮窗
   */
  @TargetApi(Build.VERSION_CODES.O)
  public boolean checkOverlayPermission() {
    // When the permission is missing, this opens a settings screen and returns false; the outcome
    // comes back later through onActivityResult under request code 1023.
    if (!Settings.canDrawOverlays(this)) {
      String manufacturer = Build.MANUFACTURER;
      // Two manufacturer values lead to the vendor permission editor; all others use the platform
      // overlay-permission screen for this package.
      if ("Xiaomi".equals(manufacturer)) {
        openMiuiPermissionSettings();
      } else if ("Meizu".equals(manufacturer)) {
        openMiuiPermissionSettings();
      } else {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1023);
      }
      return false;
    }
    DebugTools.getInstance().showView();
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1023) {
      // Checks again after 500 ms and shows the debug view only if overlay drawing is now
      // permitted.
      new Handler().postDelayed(() -> showOverlayFloatIfPermitted(),500);
    }
  }

  /**
   * 打开 小米自带权限
   */
  private void openMiuiPermissionSettings() {
    // Targets a vendor security-center activity by its explicit class. If it is not installed, the
    // platform app-details screen for this package opens instead, with the same request code.
    try {
      Intent intent = new Intent( "miui.intent.action.APP_PERM_EDITOR" );
      intent.setClassName( "com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity" );
      intent.putExtra( "extra_pkgname", getPackageName() );
      startActivityForResult( intent, 1023 );
    } catch (ActivityNotFoundException e) {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData( Uri.fromParts( "package", getPackageName(), null ) );
      startActivityForResult( intent, 1023 );
    }
  }
}
