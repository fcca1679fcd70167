/*
 * Shows a web page in a fragment under a native title bar, configured by an IWebData read from the
 * intent's "web_data" extra. If that extra is absent, onCreate finishes at once. Otherwise it adds
 * or reuses the WebViewFragment, and initView then sets the title bar look, the status bar mode
 * and the right-hand action from the data. Style fields such as backIcon and shareRightIcon are
 * shared state: applyDarkTitleStyle and showWhiteTitleBar change them, so later resetTitleBarStyle
 * calls keep the chosen look. From onCreate to onDestroy the activity is registered on EventBus
 * and handles text-size, login, badge and back-navigation events, mostly by delegating to the
 * fragment.
 */
package com.soltetec.newstar.module.webview;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nortevio.jsbridge.ResponseCallback;
import com.nortevio.support.core.utils.NetworkUtils;
import com.nortevio.ytxemotionkeyboard.systemui.SystemUiUtils;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.FlagHolder;
import com.soltetec.newstar.event.GoBackActivityEvent;
import com.soltetec.newstar.app.home.loader.QrCodeRepository;
import com.soltetec.newstar.base.event2.BadgeInfo;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.titlebar.WebTitleBar;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment;
import com.soltetec.newstar.module.me.setting.textsize.TextSizeDialog;
import com.soltetec.newstar.module.me.setting.textsize.TextSizeEvent;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.IWebData;
import com.soltetec.newstar.module.webview.data.RightAction;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.helper.CustomerServiceDialogs;
import com.soltetec.newstar.support.utils.ShareUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.soltetec.newstar.support.utils.TopActivityUtils;
import com.soltetec.newstar.support.widget.AssistantDialog;
import com.soltetec.newstar.support.widget.picture.MultiPictureDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.js.ArticleCommentInfo;
import com.sina.ggt.httpprovider.data.js.CommonDataInfo;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WebViewActivity extends NBBaseActivity {

    /**
     * File and key holding the chosen text size as a TextSizeLevel index; it is read each time the
     * fragment asks for its zoom.
     */
    private static final String MMKV_FILE = "mmkv_setting_file";
    private static final String MMKV_KEY_TEXT_SIZE = "setting_text_size";

    /**
     * getTextSizeValue indexes values() by position and never reads id, so the declaration order
     * must match the ids 0, 1 and 2.
     */
    public enum TextSizeLevel {
        SMALL_TEXT_SIZE(0, 100),
        DEFAULT_TEXT_SIZE(1, 110),
        BIG_TEXT_SIZE(2, 120);

        private int id;
        private int value;

        TextSizeLevel(int id, int value) {
            this.id = id;
            this.value = value;
        }
    }

    /**
     * Found in onCreate before initView runs; every title bar method here assumes it is non-null.
     */
    protected WebTitleBar titleBar;

    private View divideView;
    /**
     * These four fields hold the current title bar style. They start as the red theme,
     * applyDarkTitleStyle switches them to dark-on-white, and resetTitleBarStyle copies them onto
     * titleBar.
     */
    private int shareRightIcon = R.mipmap.share_web_right_action;
    private int backIcon = R.mipmap.icon_back_light;
    private int titleTextColor = Color.WHITE;
    private int titleBarBgColor = Color.parseColor("#DB3C29");

    /**
     * Created or recovered in addWebViewFragment; it stays null only when onCreate finished early
     * because the intent carried no web data.
     */
    private WebViewFragment webViewFragment;
    /**
     * Page configuration from the intent; setWebData can replace it and re-run initView.
     */
    public IWebData webData;

    private final String[] requiredPermissions = {Manifest.permission.CAMERA};
    private Stock stock = null;
    /**
     * Compared with "0" by isHomeSource, which gates the login follow-ups; null counts as not
     * home.
     */
    public String sourceType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Registered before the web data check, so even the early-finish path depends on onDestroy
        // to unregister.
        EventBus.getDefault().register(this);
        webData = getIntent().getParcelableExtra("web_data");
        // With no data there is nothing to show, so the activity toasts and finishes before any
        // view or fragment is set up.
        if (webData == null) {
            ToastUtils2.showToast(getString(R.string.invalid_url));
            finish();
            // The instrumentation end call must run on this early return too, to pair with
            // startTracing above.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (webData.isTransition()) {
            overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
        }
        // This title bar id comes from a different R class than the divider id below.
        titleBar = findViewById(com.soltetec.uranus.R.id.title_bar);
        divideView = findViewById(R.id.view_divide);
        // The fragment is added before initView, so the click handlers set there find
        // webViewFragment already assigned.
        addWebViewFragment();
        initView();
        // Runs after initView; it only changes floatViewEnabled, a field of the base activity.
        readSplashFlag();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void addWebViewFragment() {
        // After recreation the fragment manager may already hold a fragment under this tag.
        // Reusing it avoids a second copy, but in that case the zoom config below is not set
        // again.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(webData);
            // Zoom support is always on, and getTextZoom reads the saved level on every call
            // rather than caching it.
            webViewFragment.setZoomConfig(new WebViewFragment.ZoomConfig() {
                @Override
                public boolean isSupportZoom() {
                    return true;
                }

                @Override
                public int getTextZoom() {
                    // The stored level defaults to 0, so with nothing saved the zoom is 100
                    // (SMALL_TEXT_SIZE); a stored 2 gives 120.
                    int value = KvStore.getIntOrDefault(MMKV_FILE, MMKV_KEY_TEXT_SIZE, 0);
                    return getTextSizeValue(value);
                }
            });
            addFragment(webViewFragment);
        }
    }

    private boolean isHomeSource() {
        // The literal comes first, so a null sourceType returns false instead of throwing.
        return "0".equals(sourceType);
    }

    /**
     * 是从闪屏页面启动的应用
     */
    private void readSplashFlag() {
        // A true is_from_splash_page disables the float view and a false enables it; a missing or
        // non-Boolean value leaves it unchanged.
        if (webData != null && webData.getOtherData() != null) {
            Object obj = webData.getOtherData().get("is_from_splash_page");
            if (obj instanceof Boolean) {
                floatViewEnabled = !((Boolean) obj);
            }
        }
    }

    /**
     * Applies webData to the title bar. Order matters: applyTitleBarFromData may switch the style
     * fields before setupRightActionForAction copies them through resetTitleBarStyle.
     */
    void initView() {
        // When the H5 page draws its own title, the native bar is hidden; updateStatusBar below
        // can show it again when offline.
        titleBar.setVisibility(webData.isShowH5Title() ? View.GONE : View.VISIBLE);
        titleBar.setTitle("");
        titleBar.setBg(R.drawable.shape_titlebar_red_bg);
        titleBar.setTitleBarBgColor(getResources().getColor(R.color.title_bar_red_start));
        if (!webData.isShowTitleBarBottomLine()) {
            divideView.setVisibility(View.GONE);
        }
        updateStatusBar(webData.isShowH5Title());
        applyTitleBarFromData();
        // With no right action, the right icon is hidden. Otherwise the share setup, the text-size
        // icon and then handleRightAction may each set the right icon and its click action in
        // turn.
        RightAction rightAction = webData.getRightAction();
        if (rightAction == null) {
            titleBar.hideRight();
        } else {
            if (webData.isCanShare()) {
                setupRightActionForAction(rightAction);
            }
            if (webData.isCanResizeText()) {
                // A dark icon on a white bar keeps it visible against the background.
                int textRightIcon = webData.isWhiteTitle() ?
                        R.mipmap.icon_set_textsize_dark :
                        R.mipmap.icon_set_textsize;
                titleBar.setRightIcon(textRightIcon);
                titleBar.showRight(1);
                titleBar.setRightIconAction(v -> onFontSettingClick(v));
            }
            WebTitleBarActions.handleRightAction(this, titleBar, webData.getRightAction());
        }
        // In every case, the left icon routes back presses to the fragment's handleBack.
        titleBar.setLeftIconAction(v -> onBackClick(v));
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // The click is tracked even when there is no fragment.
        if (webViewFragment != null) {
            webViewFragment.handleBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFontSettingClick(View v) {
        // Zoom is not changed here; onChangeTextSize applies a size when a TextSizeEvent is
        // posted.
        TextSizeDialog textSizeDialog = new TextSizeDialog();
        textSizeDialog.showBottom(WebViewActivity.this);

        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_font_set")
                .withParam("source", "article")
                .track();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * INTELLIGENT_LOOK shares the rendered page and CONTACT_CUSTOMER_SERVICE opens customer
     * service. Any other action gets the share dialog built from webData's Share.
     */
    private void setupRightActionForAction(RightAction rightAction) {
        if (rightAction == RightAction.INTELLIGENT_LOOK) {
            setupShareBar();
        } else if (rightAction == RightAction.CONTACT_CUSTOMER_SERVICE) {
            setupCustomServiceBar();
        } else {
            // The current style fields are reapplied first, so a dark style chosen in
            // applyTitleBarFromData also brings the dark share icon.
            resetTitleBarStyle();
            titleBar.showRight();
            divideView.setVisibility(View.GONE);
            StatusBarHelper.setLegacyStatusBarDarkMode(false, false, this);
            titleBar.setRightIconAction(v -> onShareClick(v));
        }
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        showShareDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showShareDialog() {
        // Without Share data the click does nothing.
        Share share = webData.getShare();
        if (share == null) {
            return;
        }
        ShareFragment.show(getSupportFragmentManager(), share);
    }

    /**
     * Like setupShareBar, this forces black-on-white directly on the bar without updating the
     * style fields, so a later resetTitleBarStyle would bring back the stored style.
     */
    private void setupCustomServiceBar() {
        titleBar.setRightIcon(R.mipmap.icon_custom_service);
        titleBar.showRight(1);
        titleBar.setLeftIcon(R.mipmap.icon_back_dark);
        titleBar.getTvTitle().setTextColor(Color.BLACK);
        titleBar.setBgColor(Color.parseColor("#FFFFFF"));
        titleBar.setRightIconAction(view -> onCustomServiceClick(view));
    }

    @SensorsDataInstrumented
    private void onCustomServiceClick(View v) {
        CustomerServiceDialogs.Companion.showCustomerServiceDialog(WebViewActivity.this, new WebViewActivityInvoker(WebViewActivity.this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A "titleBarStyle" entry equal to "white", or isWhiteTitle, switches to dark-on-white; when
     * both are set the switch just runs twice with the same result.
     */
    private void applyTitleBarFromData() {
        Map<String, Object> data = webData.getOtherData();
        if (data != null && data.containsKey("titleBarStyle")) {
            Object titleBarStyle = data.get("titleBarStyle");
            // instanceof also rejects a null value stored under the key.
            if (titleBarStyle instanceof String && titleBarStyle.equals("white")) {
                applyDarkTitleStyle();
            }
        }

        if (webData.isWhiteTitle()) {
            applyDarkTitleStyle();
        }
    }

    /**
     * The fields are updated before resetTitleBarStyle, so both this reset and any later one use
     * the dark icons and white background.
     */
    private void applyDarkTitleStyle() {
        backIcon = R.mipmap.icon_back_dark;
        shareRightIcon = R.mipmap.share_right_action_black;
        titleTextColor = Color.parseColor("#333333");
        titleBarBgColor = Color.WHITE;
        resetTitleBarStyle();
        applyLightStatusBar();
    }

    private void applyLightStatusBar() {
        // A white status bar with dark mode enabled, to match a white title bar.
        StatusBarHelper.setStatusBarColor2(this, R.color.white);
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this);
    }

    private void setupShareBar() {
        titleBar.setRightIcon(R.mipmap.ic_headline_share);
        titleBar.showRight(1);
        titleBar.setLeftIcon(R.mipmap.icon_back_dark);
        titleBar.getTvTitle().setTextColor(Color.BLACK);
        titleBar.setBgColor(Color.parseColor("#FFFFFF"));
        titleBar.setRightIconAction(view -> onWebShareClick(view));
    }

    @SensorsDataInstrumented
    private void onWebShareClick(View view) {
        // Shares the fragment's live web view, titled with webData's title.
        new ShareUtils().shareWebPageWithPermission(webViewFragment, webViewFragment.webView, webData.getTitle());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Copies the four style fields onto the bar; call it after changing any of them.
     */
    private void resetTitleBarStyle() {
        titleBar.setRightIcon(shareRightIcon);
        titleBar.setLeftIcon(backIcon);
        titleBar.getTvTitle().setTextColor(titleTextColor);
        titleBar.setTitleBarBgColor(titleBarBgColor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTextSize(TextSizeEvent textSizeEvent) {
        applyTextZoom(webViewFragment.getWebView(), textSizeEvent.textSize);
    }

    /**
     * A null web view or a -1 level from getTextSizeValue leaves the zoom unchanged.
     */
    private void applyTextZoom(WebView webView, int textSize) {
        if (webView == null) {
            return;
        }
        int size = getTextSizeValue(textSize);
        if (size == -1) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // setTextZoom needs API 14, hence the version check; setSupportZoom is applied regardless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSettings.setTextZoom(size);
        }
    }

    /**
     * Example: 1 maps to DEFAULT_TEXT_SIZE and returns 110, while -1 returns -1, the value
     * applyTextZoom ignores.
     */
    private int getTextSizeValue(int textSize) {
        if (TextSizeLevel.values().length < textSize || textSize < 0) {
            return -1;
        }
        return TextSizeLevel.values()[textSize].value;
    }

    /**
     * Bar and divider are hidden together so no stray line remains.
     */
    void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        divideView.setVisibility(View.GONE);
    }

    /**
     * Updates backIcon and titleTextColor so a later resetTitleBarStyle keeps the dark icon and
     * text. shareRightIcon and titleBarBgColor are left as they were, and the white background is
     * set on the bar directly.
     */
    void showWhiteTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        divideView.setVisibility(View.VISIBLE);
        backIcon = R.mipmap.icon_back_dark;
        titleTextColor = Color.parseColor("#333333");
        titleBar.setLeftIcon(backIcon);
        titleBar.getTvTitle().setTextColor(titleTextColor);
        titleBar.setBgColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleBarBgColor(getResources().getColor(R.color.white));
        applyLightStatusBar();
    }

/**
 * Called on rotation only when the manifest declares that this activity handles orientation
 * changes itself; otherwise Android recreates it. Landscape goes full screen with the system bars
 * hidden, and portrait brings them back.
 */
@Override
public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
    switch (config.orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
//                竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            SystemUiUtils.showSystemUi(this);
            StatusBarHelper.setStatusBarDarkModeAuto(true, false, this);
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
//                横屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SystemUiUtils.hideSystemUi(this);
            break;
    }
}

/**
 * No threadMode is given, so EventBus calls this on the posting thread. It reloads only while
 * another activity is on top, so the page is fresh when the user returns.
 */
@Subscribe
public void onConcernChangedEvent(BadgeInfo flag) {
    if (webViewFragment != null &&
            !TopActivityUtils.isTopActivity(this, getClass().getName())) {
        webViewFragment.reload();
    }
}


    /**
     * 处理登录广播 显示助手电话对话框
     */
    @Subscribe
    public void onLoginEvent(Flag flag) {
        // Continues only for an enabled flag on a home-sourced page: a bound phone gets the
        // assistant dialog, and otherwise the QR code flow starts.
        if (flag != null && flag.enabled) {
            if (isHomeSource()) {
                if (UserHelper.getInstance().isPhoneBound()) {
                    new AssistantDialog(this).show();
                } else {
                    QrCodeRepository.startQrCodeSimple(this, webViewFragment.getDisplayType(), "click_webpage");
                }
            }
        }
    }

    /**
     * 处理登录广播 显示助手电话对话框
     */
    @Subscribe
    public void onPhoneLoginEvent(FlagHolder flagHolder) {
        // Unlike onLoginEvent, every case that fails this test (null holder, false flag, or not a
        // home source) still starts the QR flow, through startQrCodeWithType with type 1.
        if (flagHolder != null && flagHolder.flag && isHomeSource()) {
            if (UserHelper.getInstance().isPhoneBound()) {
                new AssistantDialog(this).show();
            } else {
                QrCodeRepository.startQrCodeSimple(this, webViewFragment.getDisplayType(), "click_webpage");
            }
        } else {
            QrCodeRepository.startQrCodeWithType(this, webViewFragment.getDisplayType(),
                    "click_webpage", 1);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The null check covers the early finish in onCreate; immersive mode is reapplied on every
        // resume while the data hides the status bar.
        if (webData != null && !webData.isShowStatusBar()) {
            StatusBarHelper.setImmersiveMode(getWindow());
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, including the early-finish path, matching the registration
        // at the start of onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * initView passes webData.isShowH5Title() as showPurple. With an H5 title and a network, the
     * status bar becomes transparent or immersive depending on isShowStatusBar. Offline,
     * showWhiteTitleBar brings back the native bar that initView hid. Without an H5 title, the
     * status bar matches the red title bar.
     */
    void updateStatusBar(boolean showPurple) {
        if (showPurple) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (webData != null && webData.isShowStatusBar()) {
                    StatusBarHelper.setTransparentStatusBar(this);
                    StatusBarHelper.setStatusBarDarkModeAuto(true, true, this);
                } else {
                    StatusBarHelper.setImmersiveMode(getWindow());
                }
            } else {
                showWhiteTitleBar();
            }
        } else {
            StatusBarHelper.setStatusBarColor2(this, R.color.title_bar_red_start);
            StatusBarHelper.setStatusBarDarkModeAuto(false, false, this);
        }
    }

    void reloadWebView() {
        // Only delegates to the fragment's animateChainTitle; the page itself is not reloaded
        // here.
        webViewFragment.animateChainTitle();
    }

    public void showPictures(List<String> list, int position) {
        MultiPictureDialog dialog = new MultiPictureDialog(this);
        dialog.showPictures(list, position);
    }

    public void callJsBridge(String handle, ResponseCallback callback, String data) {
        // Forwards a named JS bridge handler call to the fragment, which owns the web view.
        webViewFragment.callJsHandler(handle, callback, data);
    }

    /**
     * Re-runs initView so the title bar follows the new data; the fragment is not given the new
     * data here.
     */
    void setWebData(IWebData webData) {
        this.webData = webData;
        initView();
    }

    void showArticleComments(ArticleCommentInfo data) {
        webViewFragment.bindCommentInfo(data);
    }

    void onCommonDataLoaded(CommonDataInfo data) {
        webViewFragment.updateCommentIcon(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxDialog(GoBackActivityEvent event) {
        // The dialog is shown only when the application reports push as enabled.
        if (NBApplication.getInstance2().isPushEnabled()) {
            WechatOnceMessageDialogFragment fragment = WechatOnceMessageDialogFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "WechatOnceMessageDialogFragment");
        }
    }

    /**
     * Returns null rather than a Unit instance.
     */
    public Unit launchWechatPublic() {
        launchWechat();
        return null;
    }

    private Unit launchWechat() {
        // Without WeChat installed, the user gets a toast instead.
        if (ShareUtils2.isWechatInstalled(this)) {
            ShareUtils2.openWechat(this);
        } else {
            ToastUtils2.showToast("您还未安装微信");
        }
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end monitoring calls bracket the super call, so the measured span covers the
        // framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStart() {
        // Reports the start to the monitoring state tracker before the framework callback runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        // Reports the stop to the monitoring state tracker before the framework callback runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
