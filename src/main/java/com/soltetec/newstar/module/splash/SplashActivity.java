/*
 * Launch screen that holds app start behind privacy consent and the phone-state permission, then
 * shows an optional ad with a countdown before moving on to the main screen or a link. onCreate
 * either starts the app at once, when the stored flag allows it, or opens the privacy dialog,
 * whose OK result runs the same startApp path. startApp fetches online config, and its callback
 * compares privacy versions and then checks the permission. Once the permission is granted,
 * initAfterPermission binds the views and then handles a push or notification intent, or asks the
 * presenter for splash data, which returns through showAdvertisement. The countdown end, the skip
 * view, ad clicks and login events all end in jumpToMain or navigateAfterSplash, and both finish
 * the activity.
 */
package com.soltetec.newstar.module.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.nortevio.logutil.Logger;
import com.nortevio.notification.util.IntentStarter;
import com.nortevio.retrofit2.exception.ApiException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.aidiagnosis.util.ActivityStateUtil;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.FlagHolder;
import com.soltetec.newstar.event.GoBackActivityEvent;
import com.soltetec.newstar.event.RelaunchEvent;
import com.soltetec.newstar.base.permission.DevicePermissionDialog;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.guide.GuideFragment;
import com.soltetec.newstar.module.home.HomePresenter;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.main.PrivacyDialogActivity;
import com.soltetec.newstar.module.useractive.UserActiveReporter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.getui.GetuiMessage;
import com.soltetec.newstar.provider.getui.PushIntentService;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.provider.navigation.NuggetNavigationMessage;
import com.soltetec.newstar.provider.navigation.NuggetNavigationResolver;
import com.soltetec.newstar.provider.notification.NuggetNotificationMessage;
import com.soltetec.newstar.support.utils.BitmapRecycleUtils;
import com.soltetec.newstar.support.utils.CollectionUtils;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.support.utils.TradingCalendarCache;
import com.soltetec.newstar.support.widget.CountdownView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.xinstall.XInstall;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 闪屏页
 */
@NBSInstrumented
public class SplashActivity extends NBBaseActivity<SplashPresenter> implements SplashView,
        CountdownView.CountdownListener, View.OnClickListener {


    /**
     * Runs the delayed notification navigation; onDestroy removes all its pending callbacks, so
     * none fires after the activity is destroyed.
     */
    private Handler handler = new Handler();
    private ImageView advertiseView;
    private CountdownView countdownView;
    private HomePresenter homeManager;
    /**
     * Ad link captured in showAdvertisement; while it is empty, navigateAfterSplash opens the main
     * screen instead.
     */
    private String linkUrl;
    /**
     * Keeps navigateWithSource from running twice when several paths (ad click, login event, login
     * callback) reach navigateAfterSplash.
     */
    private boolean navigated = false;
    private SplashPresenter presenter;
    /**
     * Set once the privacy dialog returns OK in this session, so checkPrivacyVersion skips the
     * dialog even if the stored version is still lower.
     */
    private boolean privacyAccepted = false;
    /**
     * Kept from onCreate so the permission step can tell a fresh start (null: show the tip dialog)
     * from a recreated one (request through the helper directly).
     */
    private Bundle savedInstanceState;
    private DevicePermissionDialog tipDialog;
    private int defaultCode = 28;
    /**
     * Above API 22 the drawable version is used, otherwise the mipmap; it is the placeholder while
     * the ad image loads.
     */
    public static final int splashBackground =
          Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? R.drawable.bg_splash : R.mipmap.bg_splash;

    /**
     * Called with the chosen banner. A skipTime of 0 sets only a skip label and starts no
     * countdown here. A positive value counts that many seconds with a formatted hint, and a
     * negative value counts 3 seconds with no text; for example, skipTime 5 gives 5000 ms.
     */
    @Override
    public void showAdvertisement(boolean isNativeLogin, BannerData bannerData) {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setCountDownListener(this);

        if (bannerData.skipTime == 0) {
            countdownView.setTip("跳过");
        } else if (bannerData.skipTime > 0) {
            startCountdown(bannerData.skipTime, getString(R.string.splash_txt_hit, bannerData.skipTime));
        } else {
            startCountdown(3, "");
        }

        View.OnClickListener adClickListener = view -> {
            UserActiveReporter.reportMarketingClick(this);
            handleAdClick(isNativeLogin, bannerData);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        linkUrl = bannerData.link;
        advertiseView.setOnClickListener(adClickListener);
        // The ad stays unclickable until Glide reports the image ready, so a tap on the
        // placeholder does nothing.
        advertiseView.setClickable(false);
        loadAdImage(bannerData);
    }

    private void loadAdImage(BannerData bannerData) {
        if (ActivityStateUtil.isActivityGone(this)) {
            return;
        }
        // Both listener methods return false, so Glide still puts the loaded or error drawable
        // into the view; a failed load leaves the ad unclickable.
        ImageLoader2.with(this).load(bannerData.image).placeholder(splashBackground).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                advertiseView.setClickable(true);
                return false;
            }
        })
                .override(1080, 1920)
                .error(R.mipmap.default_splash_image)
                .into(advertiseView);
    }

    /**
     * With native login on and no logged-in user, the main screen opens and a login is requested
     * on top; a true login result later reaches onBooleanCallback and then navigateAfterSplash. In
     * every other case it navigates at once, and the click is tracked in every branch.
     */
    private void handleAdClick(boolean isNativeLogin,BannerData bannerData){
        if (isNativeLogin) {
            if (UserHelper.getInstance().isLogin()) {
                navigateAfterSplash();
            } else {
                jumpToMain();
                DoActionOnLoginActivity.Companion.requireLogin(SplashActivity.this, new SplashBooleanCallback(this));
            }
        } else {
            navigateAfterSplash();
        }

        trackAdOpenScreen(bannerData);
    }

    /**
     * With remote config, the dialog shows only if the stored version is below the online one and
     * consent was not given this session; for example, stored 1.0 against online 2.0 shows it.
     * Without remote config, any non-zero stored version counts as accepted.
     */
    private void checkPrivacyVersion(boolean remote) {
        float version = KvStore.getFloat2(getPackageName(), "key_privacy_version", 0);
        if (remote) {
            if (version < OnlineConfigUtils.getPrivacyVersion(this) && !privacyAccepted) {
                showPrivacyDialog();
            } else {
                checkPermissionAndInit();
            }
        } else {
            if (version != 0 || privacyAccepted) {
                checkPermissionAndInit();
            } else {
                showPrivacyDialog();
            }
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so init runs straight away; the launch report
     * is sent only from the already-granted branch here.
     */
    private void checkPermissionAndInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPhonePermissions()) {
                initAfterPermission();
                //上报启动
                UserActiveReporter.reportLaunch(this);
            } else {
                showTipOrRequestPermission(savedInstanceState);
            }
        } else {
            initAfterPermission();
        }
    }

    /**
     * Opens the ad link once, tagged with the open-screen source, or the main screen when there is
     * no link, then finishes the splash in both cases.
     */
    private void navigateAfterSplash() {
        if (!TextUtils.isEmpty(linkUrl)) {
            if (!navigated) {
                NavigationHelper.navigateWithSource(SplashActivity.this, linkUrl, "", "main_openscreen");
                navigated = true;
            }
        } else {
            jumpToMain();
        }
        finish();
    }

    /**
     * time is in seconds and is converted to milliseconds for the view.
     */
    private void startCountdown(int time, String content) {
        countdownView.setTip(content);
        countdownView.setCountDownTime(time * 1000);
        countdownView.startCountdown();
    }

    /**
     * Three cases: a notification-navigation flag delays resolving the intent by one second; a
     * push payload in transmission_content is parsed and opened at once; otherwise the presenter
     * loads splash data. The push branch always finishes in the finally block, even when parsing
     * throws, and the exception is only logged.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("is_notification_navigation", false)) {
            handler.postDelayed(() -> navigateFromNotification(intent), 1000);
        } else if (intent != null && intent.hasExtra("transmission_content")) {
            try {
                if (!isFinishing()) {
                    String data = intent.getStringExtra("transmission_content");
                    GetuiMessage getuiMessage = NBSGsonInstrumentation.fromJson(new Gson(), data, GetuiMessage.class);
                    NuggetNotificationMessage notificationMessage = PushIntentService.buildNotificationMessage(getuiMessage);
                    // The params are replaced with a new map when isMapEmpty reports them empty,
                    // so the source and id tags can be added.
                    if (CollectionUtils.isMapEmpty(notificationMessage.navigation.params)) {
                        notificationMessage.navigation.params = new HashMap<>();
                    }
                    notificationMessage.navigation.params.put("source", "push");
                    if (!TextUtils.isEmpty(notificationMessage.id)) {
                        notificationMessage.navigation.params.put("id", notificationMessage.id);
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra(NuggetNavigationMessage.class.getSimpleName(), notificationMessage.navigation);
                    IntentStarter.start(this, NuggetNavigationResolver.getInstance().resolveIntent(this, intent1));
                    // Push labels go into a JSON array for the tag parameter; without customFields
                    // the array stays empty, the id is empty and the type falls back to its
                    // default string.
                    JSONArray jSONArray = new JSONArray();
                    GetuiMessage.CustomFieldsBean customFieldsBean = getuiMessage.customFields;
                    if (customFieldsBean != null) {
                        List<String> list = customFieldsBean.label;
                        if (list != null && list.size() > 0) {
                            for (String label : customFieldsBean.label) {
                                jSONArray.put(label);
                            }
                        }
                    }
                    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_push_massage")
                            .withParam("push_massage_newid", customFieldsBean == null ? "" : customFieldsBean.id)
                            .withParam("push_massage_title", getuiMessage.title)
                            .withParam("push_massage_type", customFieldsBean == null ? "changgui" : customFieldsBean.messageType)
                            .withParam("push_massage_tag", jSONArray)
                            .track();
                }
            } catch (Exception e) {
                Logger.debugWithTag("SplashActivity", e.getMessage());
            } finally {
                finish();
            }
        } else if (presenter != null) {
            presenter.loadSplashData(this);
        }
    }

    /**
     * Both callbacks continue to checkPrivacyVersion and differ only in the remote flag, so a
     * config error falls back to the stored version alone.
     */
    private void fetchOnlineConfig() {
        OnlineConfigManager.getInstance().getConfigOrFetch(this, "key_privacy_version", new OnlineConfigManager.Callback() {
            @Override
            public void onConfigLoaded(HashMap<String, String> configs) {
                checkPrivacyVersion(true);
            }

            @Override
            public void onError(ApiException apiException) {
                checkPrivacyVersion(false);
            }
        });
    }

    /**
     * Adds FLAG_FULLSCREEN to the existing window flags instead of replacing them.
     */
    private void setupFullscreen() {
        StatusBarUtils.setTransparentStatusBar(this);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(localLayoutParams);
    }

    private void showPrivacyDialog() {
        PrivacyDialogActivity.Companion.startForResult(this);
    }

    /**
     * Finishes the activity when the countdown view is missing; otherwise it becomes both the
     * countdown listener and the click target, and ad clicks stay blocked until an image loads.
     */
    private void initViews() {
        countdownView = findViewById(R.id.cdv);
        if (countdownView == null) {
            finish();
            return;
        }
        countdownView.setCountDownListener(this);
        countdownView.setOnClickListener(this);
        advertiseView = findViewById(R.id.iv_advertise);
        if (advertiseView != null) {
            advertiseView.setClickable(false);
        }
    }

    /**
     * Does nothing if the activity is already finishing when the delayed post runs; the flag extra
     * is removed before the same intent goes to the resolver.
     */
    private void navigateFromNotification(Intent intent) {
        if (isFinishing()) {
            return;
        }

        intent.removeExtra("is_notification_navigation");
        IntentStarter.start(this, NuggetNavigationResolver.getInstance().resolveIntent(this, intent));

        finish();
    }

    private void trackAdOpenScreen(BannerData bannerData) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_openscreen")
                .withParam("type", String.valueOf(bannerData.guideContent))
                .track();
    }

    /**
     * Starts push and socket setup, then the config fetch that leads into the privacy and
     * permission checks, and loads home data through HomePresenter, which onDestroy unsubscribes.
     */
    private void startApp() {
        long startMillis = System.currentTimeMillis();
        AppInitializer.getInstance().initPush(getApplicationContext());
        NBApplication.getInstance2().initSocket();

        fetchOnlineConfig();
        Logger.debugWithTag("use time", "display: " + getClass().getSimpleName() + " oncreate " + (System.currentTimeMillis() - startMillis));

        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("appstart")
                .track();

        homeManager = new HomePresenter(this);
        homeManager.loadAll();
    }

    /**
     * Ending the countdown opens the main screen directly, ignoring any ad link.
     */
    @Override
    public void onCountdownFinished() {
        jumpToMain();
    }

    /**
     * Requests the phone permissions with code 211, which onRequestPermissionsResult matches;
     * reached from the tip dialog's retry callback.
     */
    public void requestMissingPermissions() {
        for (String permission : phonePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, phonePermissions, 211);
            }
        }
    }

    @Override
    protected SplashPresenter createPresenter() {
        // Also kept in the presenter field, which handleIntent checks before loading splash data.
        presenter = new SplashPresenter(new SplashBannerPresenter(), this);
        return presenter;
    }

    @Subscribe
    public void goHomeEvent(GoBackActivityEvent goBackActivityEvent) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A privacy OK records consent in memory and through LaunchHelper, runs app
        // initialization, enables data collection, then continues on the same startApp path as an
        // already-consented launch.
        if (requestCode == PrivacyDialogActivity.Companion.getRequestCode() && resultCode == RESULT_OK) {
            privacyAccepted = true;
            floatViewEnabled = true;
            LaunchHelper.markPrivacyAccepted(this);
            AppInitializer.getInstance().startInit(NBApplication.getInstance2());
            SensorsDataHelper.enableRequeDataCollect();
            startApp();
        } else if (requestCode == 16061) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPhonePermissions()) {
                    if (permissionHelper != null) {
                        permissionHelper.dismissDialog();
                    }
                    initAfterPermission();
                } else {
                    updatePhonePermissionState();
                }
            } else {
                initAfterPermission();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private com.soltetec.newstar.provider.permission.PermissionDialogController permissionHelper;

    /**
     * The only permission this screen waits for; the check and both request paths use this array.
     */
    private final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Created lazily, once; cancelling its dialog still continues init through onPermissionDone,
     * with or without the permission.
     */
    private void ensurePermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new com.soltetec.newstar.provider.permission.PermissionDialogController(this);
            permissionHelper.setCancelListener(this::onPermissionDone);
        }
    }

    /**
     * A fresh start shows the tip dialog, whose retry leads to requestMissingPermissions; a
     * recreated activity goes straight to the helper's own request.
     */
    private void showTipOrRequestPermission(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (tipDialog == null) {
                tipDialog = new DevicePermissionDialog(this, new SplashRetryCallback(this));
            }
            tipDialog.show();
        } else {
            ensurePermissionHelper();
            permissionHelper.requestPermissions(phonePermissions, true, false);
            updatePhonePermissionState();
        }
    }

    /**
     * When the guide is required, intent handling and splash loading are skipped here; the trading
     * calendar is fetched early in either case.
     */
    private void initAfterPermission() {
        initViews();
        if (!LaunchHelper.isGuideRequired()) {
            handleIntent();
        }
        // 提前获取交易日历
        TradingCalendarCache.Companion.showToday(this);
    }

    private void onPermissionDone() {
        initAfterPermission();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPhonePermissions() {
        for (String permission : phonePermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the permission helper whether READ_PHONE_STATE is now granted; does nothing before the
     * helper exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void updatePhonePermissionState() {
        if (permissionHelper != null) {
            permissionHelper.setDeviceHidden(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // Stored right after super.onCreate because the permission step reads it later, outside
        // onCreate.
        this.savedInstanceState = savedInstanceState;

        EventBus.getDefault().register(this);

        setupFullscreen();

        // When the launcher brings an existing task to the front, a RelaunchEvent carries this
        // intent onward and the extra splash finishes at once, skipping all setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            EventBus.getDefault().post(new RelaunchEvent(getIntent()));
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The stored flag decides whether the app starts now or waits for the privacy dialog
        // result.
        floatViewEnabled = LaunchHelper.loadFloatViewEnabled(this);

        setContentView(R.layout.activity_splash);
        if (LaunchHelper.isGuideRequired()) {
            addFragmentWithTagAndFlag(new GuideFragment(), GuideFragment.class.getSimpleName(), true);
        }
        if (floatViewEnabled) {
            startApp();
        } else {
            showPrivacyDialog();
        }
        XInstall.saveInfoAndByLauncherActivityAndIntent(this, getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Releases what launch created: dialogs, home subscriptions, pending handler posts, the
     * EventBus registration, the window background and the ad bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (permissionHelper != null) {
            permissionHelper.dismissDialog();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (homeManager != null) {
            homeManager.unsubscribeAll();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

        getWindow().setBackgroundDrawable(null);

        BitmapRecycleUtils.recycleImageView(advertiseView);
        TradingCalendarCache.Companion.clear();
    }

    /**
     * Login events from either login path lead to the same navigation as an ad click after login.
     */
    @Subscribe
    public void onLoginEvent(Flag flag) {
        if (flag != null && flag.enabled) {
            navigateAfterSplash();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XInstall.saveInfoAndByLauncherActivityAndIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        overridePendingTransition(0, 0);
        if (countdownView != null) {
            countdownView.cancelCountdown();
        }
        if (permissionHelper != null) {
            permissionHelper.dismissDialog();
        }
    }

    @Subscribe
    public void onPhoneLoginEvent(FlagHolder flagHolder) {
        if (flagHolder != null && flagHolder.flag) {
            navigateAfterSplash();
        }
    }

    /**
     * Code 211 comes from requestMissingPermissions. When granted, it reports the launch and
     * continues init; when denied, it falls back to the helper's request flow. An empty result
     * array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 211) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UserActiveReporter.reportLaunch(getApplicationContext());
                initAfterPermission();
            } else if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                ensurePermissionHelper();
                permissionHelper.requestPermissions(permissions, true, false);
                updatePhonePermissionState();
            }
        }
    }

    /**
     * A null countdown view means init never reached initViews, for example when the user left
     * during the privacy or permission step, so the privacy check runs again from stored state.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        if (countdownView == null) {
            checkPrivacyVersion(false);
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Starts the countdown again after onPause cancelled it.
        if (countdownView != null) {
            countdownView.startCountdown();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Clears the countdown listener first, so a countdown ending later cannot open the main screen
     * a second time.
     */
    @Override
    public void jumpToMain() {
        if (countdownView != null) {
            countdownView.setCountDownListener(null);
        }

        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.cdv) {
            jumpToMain();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A null return satisfies the Unit return type. Only a true value navigates.
     */
    public Unit onBooleanCallback(Boolean aBoolean) {
        if (aBoolean) {
            navigateAfterSplash();
        }
        return null;
    }

    /**
     * Retry hook that SplashRetryCallback calls from the device permission tip dialog.
     */
    public Unit onPermissionCallback() {
        requestMissingPermissions();
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides wrap the superclass calls with the performance agent's start and
     * stop notifications.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
