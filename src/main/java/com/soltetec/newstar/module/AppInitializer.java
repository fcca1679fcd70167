package com.soltetec.newstar.module;

import android.app.Application;
import android.content.Context;
import android.webkit.WebStorage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorneza.httpprovider.HttpProvider;
import com.nortevio.domain.DomainUtil;
import com.quarinex.Contract.data.RealmUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.header.HeaderInterceptor;
import com.sina.ggt.httpprovider.header.HttpInterceptorManager;
import com.sina.ggt.mqttprovider.live.LiveConnectionManager;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.quotation.QuoteServerConfig;
import com.soltetec.newstar.module.contact.util.ContractFetchUtil;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.DeviceIdUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Start-up work of the app. Application.onCreate runs initMmkv and initAppComponents (storage,
 * router, HTTP parameters); startInit runs once the user accepted the privacy terms (analytics);
 * initPush and initLazily run from the launch and main screens.
 */
public class AppInitializer {

    /** Page that started audio playback; a tap on its notification leads back there. */
    public enum NotificationTarget {
        PUBLISHER
    }

    /** Source list of the audio being played. */
    public enum PlaySource {
        PUBLISHER
    }

    private static volatile AppInitializer instance;

    private Context appContext;
    private boolean lazyInitDone;
    private NotificationTarget notificationTarget;
    private PlaySource playSource;

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    public void initMmkv(Context context) {
        MMKV.initialize(context);
        com.soltetec.keyvaluestore.KvStore.setApplication((Application) context.getApplicationContext());
        KvStore.migrateFromSharedPreferences(context);
    }

    public void initAppComponents(Application application) {
        appContext = application.getApplicationContext();
        ARouter.init(application);
        AppParameterGetter parameterGetter = new AppParameterGetter(appContext);
        HttpApiFactory.init(parameterGetter);
        HttpProvider.setConfig(new AppHttpConfig(parameterGetter));
    }

    /** Runs after the privacy terms were accepted: analytics start collecting. */
    public void startInit(Application application) {
        SensorsDataHelper.init(application, NBApplication.getInstance2().getChannelName(), null, true,
                new SensorsDataHelper.SensorsDataInfoLister() {
                    @Override
                    public String getUserId() {
                        return UserHelper.getInstance().getUsername();
                    }

                    @Override
                    public String getAppVersion() {
                        return AppInfoUtils.getAppVersion();
                    }

                    @Override
                    public String serverId() {
                        return String.valueOf(AppInfoUtils.getTimeout());
                    }

                    @Override
                    public int getSensorUserType() {
                        return UserHelper.getInstance().getUserType();
                    }
                });
    }

    /** Refreshes the analytics properties that every event carries after a user change. */
    public void setSuperProperties() {
        Context context = appContext != null ? appContext : NBApplication.getInstance2();
        SensorsDataHelper.withSuperProperties(context, "uid", UserHelper.getInstance().getUsername());
        SensorsDataHelper.withSuperProperties(context, "user_type", UserHelper.getInstance().getUserType());
    }

    public void initPush(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Work left until the main screen shows; runs once. */
    public void initLazily(Context context) {
        if (lazyInitDone) {
            return;
        }
        lazyInitDone = true;
        // Gold contracts: the contract list (fetched into the store opened here), then the contract quote socket.
        initContractDatabase(context);
        QuoteFacade.getInstance().start(context, new QuoteServerConfig(false));
        QuoteFacade.getInstance().getQuote(0).subscribe(result -> {
        }, Throwable::printStackTrace);
        // Live rooms: the MQTT connection that their subscriptions go through.
        LiveConnectionManager.getInstance().init(context, DomainUtil.getDomain(ServerType.MQTT));
        LiveConnectionManager.getInstance().connect();
    }

    public void initFeedback() {
    }

    public void initTradeAccount() {
    }

    public void setNotificationTarget(NotificationTarget target) {
        notificationTarget = target;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setPlaySource(PlaySource source) {
        playSource = source;
    }

    public PlaySource getPlaySource() {
        return playSource;
    }

    /** Opens the contract database of the signed-in user, else the visitor's, and fetches the contracts into it. */
    public static void initContractDatabase(Context context) {
        if (UserHelper.getInstance().isLogin()) {
            RealmUtil.initRealm(context, UserHelper.getInstance().getUsername());
        } else {
            RealmUtil.initVisitorRealm(context);
        }
        ContractFetchUtil.fetchAllInstrument(context, false);
    }

    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /** The quote-data HTTP clients' settings (HttpProvider2, ApiServiceFactory): the app's headers and interceptors. */
    private static class AppHttpConfig extends HttpProvider.Config {
        private final ParameterGetter parameterGetter;

        AppHttpConfig(ParameterGetter parameterGetter) {
            this.parameterGetter = parameterGetter;
        }

        @Override
        public Interceptor getClient() {
            return new HeaderInterceptor(parameterGetter);
        }

        /** Null: HttpProvider2 builds the client with the interceptors below. */
        @Override
        public OkHttpClient intercept(OkHttpClient.Builder chain) {
            return null;
        }

        @Override
        public List<Interceptor> getInterceptors() {
            return HttpInterceptorManager.INSTANCE.getInterceptors();
        }

        /** Sent as the Device-Id header. */
        @Override
        public String getToken() {
            return parameterGetter.getDeviceToken();
        }

        /** Sent as the appId header. */
        @Override
        public String getSecret() {
            return parameterGetter.getAppId();
        }
    }

    /** Device, app and user values that every HTTP request carries. */
    private static class AppParameterGetter implements ParameterGetter {
        private final Context context;

        AppParameterGetter(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getIMEI() {
            return DeviceIdUtils.getDeviceId(context, "");
        }

        @Override
        public String getAppId() {
            return AppInfoUtils.getAppPackageName();
        }

        @Override
        public String getMarketType() {
            return NBApplication.getInstance2().getChannelName();
        }

        @Override
        public String getAppVersion() {
            return AppInfoUtils.getVersionName(context);
        }

        @Override
        public String getDeviceToken() {
            return DeviceIdUtils.getDeviceId(context, "");
        }

        @Override
        public String getToken() {
            return UserHelper.getInstance().getToken();
        }

        @Override
        public String getUid() {
            return UserHelper.getInstance().getUsername();
        }

        @Override
        public String getOAID() {
            return NBApplication.getInstance2().getOaid();
        }

        @Override
        public String getIMSI() {
            return "";
        }

        @Override
        public String getPhone() {
            String phone = UserHelper.getInstance().getUser().phone;
            return phone == null ? "" : phone;
        }

        @Override
        public String getUserType() {
            return String.valueOf(UserHelper.getInstance().getUserType());
        }
    }
}
