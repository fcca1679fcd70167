/*
 * Application entry point that sets up each process and then tracks foreground state, the current
 * activity and the two quote sockets, "default" and "lv2". attachBaseContext installs MultiDex
 * first. onCreate stores the singleton and, in the main process only, starts storage, components,
 * socket listeners and addresses, the network receiver, chart colours, OAID, banners, the WebView
 * directory and notifications. ForegroundMonitor callbacks drive the sockets: going to the
 * background schedules a delayed disconnect, and returning cancels it or, if it already ran,
 * clears every socket subscription.
 */
package com.soltetec.newstar.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;

import com.nortevio.appframework.ActivityVisibilityListener;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.remote.KlineRepository;
import com.nortevio.logutil.Logger;
import com.nortevio.notification.NotificationHelper;
import com.nortevio.ngt.quotation.data.MarketStatus;
import com.bumptech.glide.Glide;
import com.lorneza.data.Stock;
import com.lorneza.db.StockDbHelper;
import com.lorneza.socketprovider.SocketManager;
import com.quarinex.Contract.data.ContractDataLoader;
import com.lzx.starrysky.manager.MusicManager;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.dynamicdomain.DynamicDomainManager;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.BaseApplication;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.format.oaid.OaidStore;
import com.soltetec.newstar.base.utils.AppContextHolder;
import com.soltetec.newstar.base.utils.SocketSubscriptionManager;
import com.soltetec.newstar.base.utils.StockMarketUtils;
import com.soltetec.newstar.module.contact.KlineDataSource;
import com.soltetec.newstar.module.debug.DebugTools;
import com.soltetec.newstar.module.market.QuotePushListener;
import com.soltetec.newstar.module.splash.SplashUtils;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.ForegroundMonitor;
import com.soltetec.newstar.provider.framework.LifecycleHelper;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.notification.NuggetClickHandler;
import com.soltetec.newstar.provider.notification.NuggetDialogNotifier;
import com.soltetec.newstar.provider.notification.NuggetNotificationBuilder;
import com.soltetec.newstar.provider.receiver.NetworkBroadcastReceiver;
import com.soltetec.newstar.support.banner.BannerTracker;
import com.soltetec.newstar.support.banner.DefaultBannerSupport;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.oaid.OaidHelper;
import com.soltetec.newstar.support.widget.recyclerview.SmartRefreshHeader;
import com.soltetec.newstar.support.window.FloatWindowManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.PromotionBean;
import com.sina.ggt.httpprovider.log.LogUtils;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.concurrent.Future;

import mobi.cangol.mobile.Task;

@NBSInstrumented
public class NBApplication extends BaseApplication implements ActivityVisibilityListener, ForegroundMonitor.LifecycleListener, ForegroundMonitor.ForegroundCallback {

    /**
     * Assigned in onCreate and null before then; getInstance2, getInstance and from all return it.
     */
    public static NBApplication instance2;

    static {
        // Runs once when the class loads. SmartRefreshLayout then calls this creator for each
        // layout, which calls g(50f) on that layout and returns a SmartRefreshHeader for it.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(((context, layout) -> {
            layout.g(50f);
            return new SmartRefreshHeader(context);
        }));
    }
    public static int initialValue = -1;
    /**
     * Volatile and filled lazily by getChannelName.
     */
    private static volatile String channelName = "";

    public static String sourceName = "";
    /** Settings file of the quote sockets "default" and "lv2" (keys: name_host, name_port). */
    public static final String SOCKET_SETTINGS = "quote_socket_settings";
    public static boolean skipLockScreen = false;
    public static NBApplication getInstance2() {
        return instance2;
    }

    /** The same instance as getInstance2, typed as this class. */
    public static NBApplication getInstance() {
        return instance2;
    }

    public static NBApplication from() {
        return instance2;
    }

    public HashSet<String> selectedStockCodes = new HashSet<>();
    public HashSet<String> pendingStockCodes = new HashSet<>();
    public MarketStatus marketStatus;

    private static String oaid = "";

    /**
     * Set on resume and cleared on pause, so it refers to an activity only while one is resumed;
     * the weak reference lets a finished activity be collected.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Bound to the looper of the thread that constructs the application, and socketDisconnectTask
     * runs on that looper.
     */
    private Handler mainHandler = new Handler();
    private BroadcastReceiver networkReceiver = new NetworkBroadcastReceiver();
    public LifecycleHelper lifecycleHelper = new LifecycleHelper();

    private boolean pushEnabled = false;
    private boolean initDone = false;
    /**
     * Set only by socketDisconnectTask and cleared in onBecameForeground, which then drops all
     * socket subscriptions.
     */
    private boolean disconnectedOnBackground;

    private void initWebViewDataDirectory() {
        // Only the process with exactly this name gets a suffix, and only from API 28, where
        // setDataDirectorySuffix exists. The call must come before that process uses any WebView,
        // because it throws once WebView is in use.
        String processName = getCurrentProcessName(this);
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "com.soltetec.uranus".equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    private void disableFinalizerWatchdog() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return;
        }
        // Applies only to the two brands checked, below API 24. It looks up the stop method on the
        // daemon's superclass and the static INSTANCE field by reflection, then stops that
        // instance; any reflection failure is printed and startup goes on.
        if ((brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("HUAWEI"))
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Class<?> aClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method stop = aClass.getSuperclass().getDeclaredMethod("stop");
                stop.setAccessible(true);

                Field field = aClass.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                Object value = field.get(null);
                stop.invoke(value);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the running processes for this pid. It returns null when none matches or when an
     * Exception or Error is thrown, and either throwable is logged.
     */
    private String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } catch (Error er) {
            Logger.debugDefaultTag(er.getMessage());
        }
        return null;
    }

    public static String getBrandRedHex() {
        if (instance2 == null) {
            return "#F43737";
        }
        int color = instance2.getResources().getColor(R.color.common_brand_red);
        // For an opaque colour, toHexString gives eight digits with the alpha first, and
        // substring(2) drops those two. For example, 0xFF112233 gives "ff112233", which becomes
        // "#112233". Without an instance, the fixed fallback is returned.
        return "#" + Integer.toHexString(color).substring(2);
    }

    private void initDataCache() {
        BannerTracker.install(DefaultBannerSupport.INSTANCE);
    }

    private void initChartColors() {
        int[] bandColors = {Color.parseColor("#e0e0e0"), Color.parseColor("#da8955")};
        IndicatorFactory.getIndicatorType("AVG").setColors(bandColors);
    }

    private void initOaid() {
        // A stored OAID is reused. Only when none is stored is OaidHelper started, and its
        // callback stores the new value, reports it as a NativeAppClick event and logs it.
        String oaidFromHead = OaidStore.getOaid();
        if (!TextUtils.isEmpty(oaidFromHead)) {
            this.oaid = oaidFromHead;
            return;
        }
        OaidHelper help = new OaidHelper(oaid -> {
            this.oaid = oaid;
            OaidStore.setOaid(oaid);
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("oaid")
                    .withParam("oaid", TextUtils.isEmpty(NBApplication.this.oaid)?"":NBApplication.this.oaid)
                    .track();
            Logger.errorWithTag("NBApplication", "newOAID :" + oaid);
        });
        help.startOaidInit(this);
    }

    private void initContractData() {
        ContractDataLoader.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        long start = System.currentTimeMillis();
        // MultiDex.install runs before the rest of startup, so classes in secondary dex files can
        // be loaded; the time it takes, in milliseconds, is logged.
        MultiDex.install(this);
        Logger.debugWithTag("use time", "MultiDex.install: " + (System.currentTimeMillis() - start));
        // Runs in attachBaseContext, so the watchdog is stopped before onCreate begins.
        disableFinalizerWatchdog();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * Starts true and is switched by onBackground and onBecameForeground.
     */
    public boolean isForeground = true;

    @Override
    public void onBackground() {
        // 5 * 60 * 1000 is 300000 ms. Each call posts another disconnect, and the removeCallbacks
        // in onBecameForeground removes every pending one.
        isForeground = false;
        Logger.info("----onBecameBackground----");
        // Disconnect the sockets if the app stays in the background for five minutes
        mainHandler.postDelayed(socketDisconnectTask, 5 * 60 * 1000);
    }

    @Override
    public void onBecameForeground() {
        isForeground = true;
        Logger.info("----onBecameForeground----");
        // Cancelling first stops any pending disconnect. If the task has already run, the flag is
        // reset and all subscriptions are dropped.
        mainHandler.removeCallbacks(socketDisconnectTask);
        if (disconnectedOnBackground) {
            disconnectedOnBackground = false;
            SocketSubscriptionManager.getInstance().unsubscribeAll();
        }
    }

    @Override
    public void onForeground() {
        // The float window is shown only when a request is pending, overlay permission is granted,
        // MusicManager's r() is false and skipLockScreen is not set. The request flag is cleared
        // either way, so each request is acted on at most once.
        if (FloatWindowManager.getInstance().isRequesting
                && FloatWindowManager.getInstance().hasOverlayPermission(getInstance2())
                && !MusicManager.getInstance().r()
                && !skipLockScreen) {
            FloatWindowManager.getInstance().showFloatWindow();
        }
        FloatWindowManager.getInstance().isRequesting = false;
    }

    /**
     * Started minus stopped activities. Where the debug tools are supported, their view stays
     * visible while this count is above zero and is hidden when it reaches zero.
     */
    private int startedActivityCount;
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            DebugTools.Companion companion = DebugTools.Companion;
            if (companion.getInstance().isSupported()) {
                companion.getInstance().setViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            DebugTools.Companion companion = DebugTools.Companion;
            if (companion.getInstance().isSupported()) {
                companion.getInstance().setViewVisibility(startedActivityCount == 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
    };

    private Runnable socketDisconnectTask = new Runnable() {
        @Override
        public void run() {
            // Records that the disconnect happened, so that onBecameForeground drops the
            // subscriptions; both sockets are disconnected together.
            disconnectedOnBackground = true;
            SocketManager.getDefault().disconnect();
            SocketManager.getInstance("lv2").disconnect();
        }
    };


    public String getChannelName() {
        // Looked up on first use and then cached. If the lookup yields an empty name, it is tried
        // again on the next call.
        if (TextUtils.isEmpty(channelName)) {
            channelName = fc.multi.channel.library.a.e(getInstance2());
        }
        return channelName;
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // mvvm.BaseFragment loads its data from onCreateAnimation, which fragment 1.3's new state manager skips for fragments added before their container is attached.
        FragmentManager.enableNewStateManager(false);
        LogUtils.Companion.setOkHttpLog(false);
        AppContextHolder.init(this);
        DynamicDomainManager.Companion.getInstance().init(this);
        // Set after AppContextHolder and DynamicDomainManager are initialised, so getInstance2
        // still returns null while they run on first creation.
        instance2 = this;
        // Everything below runs only in the main process; other processes get only the common
        // setup above.
        if (isMainProcess()) {
            long start = System.currentTimeMillis();
            AppInitializer.getInstance().initMmkv(this);
            AppInitializer.getInstance().initAppComponents(this);
            Logger.debugWithTag("use time", "app init : " + (System.currentTimeMillis() - start));

            // Existing listeners are removed before this one is added, and this instance also
            // becomes the foreground callback.
            ForegroundMonitor.getInstance(this).removeAllListeners();
            ForegroundMonitor.getInstance(this).addListener(this);
            ForegroundMonitor.getInstance(this).setForegroundCallback(this);
            DensityUtil.getInstance(this).setBaseSize(375, 667);
            KlineRepository.setInstance(new KlineDataSource());

            // Pushes from both quote sockets are copied into the cached stocks and posted.
            SocketManager.getDefault().addMessageListener(new QuotePushListener());
            SocketManager.getInstance("lv2").addMessageListener(new QuotePushListener());
            // The message listeners are added before initSocket. If initSocket returns early, the
            // sockets keep whatever address they already had.
            initSocket();
            registerNetworkReceiver();
            initContractData();
            initChartColors();
            initOaid();
            initDataCache();
            initWebViewDataDirectory();
            ClickWrapperInit.init();
            // Pushes are shown by the first displayer that takes them; taps go to NuggetClickHandler.
            NotificationHelper.getInstance().init(new NuggetClickHandler(), new NuggetDialogNotifier(this), new NuggetNotificationBuilder(this));
        }
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    private boolean isMainProcess() {
        String processName = getCurrentProcessName(this);
        // An empty name counts as the main process. Otherwise a process is main unless its name
        // starts with the package name and a colon, so for package a.b the process a.b:push is not
        // main.
        return TextUtils.isEmpty(processName) || !processName.startsWith(getPackageName() + ":");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // An Exception from Glide is ignored, both here and in onTrimMemory.
            Glide.get(this).onLowMemory();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            Glide.get(this).trimMemory(level);
        } catch (Exception e) {
        }
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
    }

    public void registerNetworkReceiver() {
        // Registers for connectivity broadcasts; onCreate calls this in the main process.
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    @Override
    public Future<?> post(Task task) {
        return super.post(task);
    }

    public Stock fillStockExchange(Stock stock) {
        // cacheStock returns the cached stock for this input. The input's fields are copied into
        // it only when the cached stock lacks an exchange and the input has one, and the cached
        // object is returned in both cases.
        Stock cachedStock = StockDbHelper.getInstance().cacheStock(stock);
        //如果缓存中没有交易所信息，就扩展一下
        if (TextUtils.isEmpty(cachedStock.exchange)) {
            if (!TextUtils.isEmpty(stock.exchange)) {
                cachedStock.copy(stock);
            }
        }
        return cachedStock;
    }

    public void requestPromotion() {
        // Sends the user's MD5 phone value and stores the response's presence flag under
        // KEY_IS_SAME_JOB; a null response leaves the stored value unchanged.
        HttpApiFactory.getPromotionApi()
                .doPromotion(UserHelper.getInstance().getUser().getMd5Phone())
                .subscribe(new ResultSubscriber<PromotionBean>() {
                    @Override
                    public void onNext(PromotionBean promotionBean) {
                        if (promotionBean != null) {
                            KvStore.putBoolean("com.nortevio.silve", "KEY_IS_SAME_JOB", promotionBean.isPresence());
                        }
                    }
                });
    }

    public void initSocket() {
        // Does nothing until SplashUtils allows initialisation.
        if (!SplashUtils.isInitAllowed(this)) {
            return;
        }
        // Hosts and ports come from the socket settings; the built-in values are the defaults.
        SocketManager.getDefault().setAddress(
                KvStore.getStringOrDefault(SOCKET_SETTINGS, "default_host", "quote.server.example"),
                KvStore.getIntOrDefault(SOCKET_SETTINGS, "default_port", 9900));
        SocketManager.getInstance("lv2").setAddress(
                KvStore.getStringOrDefault(SOCKET_SETTINGS, "lv2_host", "lv2.server.example"),
                KvStore.getIntOrDefault(SOCKET_SETTINGS, "lv2_port", 6004));
        // Both sockets get the same push setting and default type list; only their addresses
        // differ.
        SocketManager.getDefault().setPushEnabled(true);
        SocketManager.getInstance("lv2").setPushEnabled(true);
        SocketManager.getDefault().encoder.setTypeList(StockMarketUtils.getDefaultTypeList());
        SocketManager.getInstance("lv2").encoder.setTypeList(StockMarketUtils.getDefaultTypeList());
        SocketSubscriptionManager.getInstance().unsubscribeAll();
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    @Override
    public void onBack() {

    }
}
