/*
 * Holds the current user in a lazily created singleton and keeps it in sync with the key-value
 * store, the analytics profile, the push services and the equity cache. getUser loads the cached
 * user from stored JSON on first use and otherwise falls back to an empty User, so it never
 * returns null. Login state comes only from whether that user's token is non-empty. onLogin and
 * logout are the writers, and both persist the user, update the analytics profile and touch equity
 * data. logout also re-uploads push tokens and clears trade state, while the static upload methods
 * send push tokens with the current user's token and only log the outcome.
 */
package com.soltetec.newstar.module.user;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.nortevio.logutil.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.module.market.TradeHelper;
import com.soltetec.newstar.module.permission.PermissionManager;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.DeviceIdUtils;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.lang.reflect.Type;

@NBSInstrumented
public class UserHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserHelper instance;
    /**
     * In-memory cache of the user; null means getUser must reload from the store, and all reads go
     * through getUser except in isNewUser.
     */
    private volatile User user;
    /**
     * Head image value treated as no image: saveUserInfo blanks it before persisting.
     */
    private String defaultHeadImage = "https://upload.assets.example/production/base/default.png";


    private UserHelper() {
    }

    public static void uploadPushTokens() {

        String clientId = PushManager.getInstance().getClientid(NBApplication.getInstance());
        String registrationId = JPushInterface.getRegistrationID(NBApplication.getInstance());

        String pushRegisterId = "";
        // A missing JPush registration id is sent as an empty string rather than null.
        if (!TextUtils.isEmpty(registrationId)) {
            pushRegisterId = registrationId;
        }

        // Both uploads depend on the PushManager client id; without it nothing is sent, even if a
        // registration id exists.
        if (!TextUtils.isEmpty(clientId)) {
            uploadPushToken(NBApplication.getInstance(), clientId, pushRegisterId);
            uploadKickDeviceToken(clientId);
        }
    }

    public static void uploadKickDeviceToken(String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            // Sends whatever token the current user holds at call time; the response and any API
            // error are only logged.
            HttpApiFactory.getGGTUserInfoApi().bindKickDeviceToken(UserHelper.getInstance().getUser().token, clientId)
                    .subscribe(new ResultSubscriber<Result<String>>() {
                        @Override
                        public void onApiError(NBApiException exception) {
                            super.onApiError(exception);
                            Logger.debugWithTag("UserHelper", "err" + exception.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            Logger.debugWithTag("UserHelper", "result" + result);
                        }
                    });
        }
    }

    public static UserHelper getInstance() {
        // The unsynchronized check avoids locking once the instance exists, and the second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    public static void uploadJiGuangPushToken(Context context, String token) {
        User user = getInstance().getUser();
        // userType is sent as its decimal string, for example 2 becomes "2".
        String userType = "" + user.userType;
        String deviceId = DeviceIdUtils.getDeviceId(context,null);
        // Sends the same payload as uploadPushToken, but to the JPush endpoint and without a
        // registration id; results are handled on the main thread and only logged.
        HttpApiFactory.getPushApi().saveJiGuangPushToken(QuotationUtils.getDeviceUuid(context),
                user.token, userType, token,
                AppInfoUtils.getAppPackageName(), String.valueOf(AppInfoUtils.getTimeout()),
                "2.15.0", deviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<String>>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                        Logger.debugWithTag("UserHelper", "err" + exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Result<String> pushToken) {
                        Logger.debugWithTag("UserHelper", "result" + pushToken);
                    }
                });
    }

    public static void uploadPushToken(Context context, String token, String pushRegisterId) {
        User user = getInstance().getUser();
        String userType = "" + user.userType;
        String deviceId = DeviceIdUtils.getDeviceId(context,null);
        HttpApiFactory.getPushApi().savePushToken(QuotationUtils.getDeviceUuid(context),
                user.token, userType, token,
                AppInfoUtils.getAppPackageName(), String.valueOf(AppInfoUtils.getTimeout()),
                "2.15.0", deviceId, pushRegisterId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<String>>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                        Logger.debugWithTag("UserHelper", "err" + exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Result<String> pushToken) {
                        Logger.debugWithTag("UserHelper", "result" + pushToken);
                    }
                });
    }

    private void updateSensorsProfile(User user) {
        NBApplication application = NBApplication.getInstance();
        // Only @Expose fields are serialized, and every Boolean is written as "1" or "0", so a
        // true flag reaches the profile as "1".
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Boolean.class, new JsonSerializer<Boolean>() {
                    @Override
                    public JsonElement serialize(Boolean t, Type type, JsonSerializationContext jsonSerializationContext) {
                        return new JsonPrimitive(t ? "1" : "0");
                    }
                }).create();
        String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, user) : gson.toJson(user);
        SensorsDataHelper.profileSet(application, json);
    }

    private void saveUserInfo(User user) {
        if (user != null) {
            // A head image equal to the default is saved as empty, so the default value itself is
            // never persisted.
            if (defaultHeadImage.equals(user.headImage)) {
                user.headImage = "";
            }

            // The last phone number lives in its own file and is only overwritten by a non-empty
            // phone, so saving a user with no phone leaves the previous number in place.
            if (!TextUtils.isEmpty(user.getPhone())) {
                KvStore.putString("phone_number_file", "key_previous_user_phone", user.getPhone());
            }

            KvStore.putString("NewUserHelper", "new_user_info", NBSGsonInstrumentation.toJson(new Gson(), user));
            AppInitializer.getInstance().setSuperProperties();
        }
    }

    /**
     * 用户登录
     */
    public void onLogin(User user, boolean isThirdParty) {
        // A null user is accepted: the cache is cleared and nothing is saved, so the next getUser
        // reloads whatever user was stored before.
        this.user = user;
        saveUserInfo(user);
        // saveLoginTime only writes when no time is stored, so this keeps the first login time,
        // not the latest one.
        saveLoginTime(System.currentTimeMillis());
        if (user != null) {
            updateSensorsProfile(user);
        }
        // Equities are fetched again on every call, including the null-user case.
        PermissionManager.Companion.getLazyInstance().fetchEquities(null);
    }

    public void refreshUserInfo() {
        // Runs only when a non-empty token exists; the response is handled on the main thread.
        if (getInstance().isLogin()) {
            HttpApiFactory.getGGTUserInfoApi().tokenGetInfo(getInstance().getToken(), AppInfoUtils.getTimeout())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<GGTLoginResult>() {
                        @Override
                        public void onNext(GGTLoginResult result) {
                            if (result.isNewSuccess() && result.data != null) {
                                // If the response carries no token, the current one is kept, so
                                // onLogin does not lose the login state through an empty token.
                                if (TextUtils.isEmpty(result.data.token) && UserHelper.getInstance().getUser() != null) {
                                    result.data.token = UserHelper.getInstance().getUser().token;
                                }
                                UserHelper.getInstance().onLogin(result.data, true);
                                // Login listeners are notified only if the user still has a token
                                // after onLogin.
                                if (UserHelper.getInstance().isLogin()) {
                                    SessionManager.notifyLogin(NBApplication.getInstance());
                                }
                            }
                        }
                    });
        }

    }

    public void logout() {
        // Replacing the cache with a blank User and saving it overwrites the stored JSON, so later
        // getUser calls and restarts see this blank user instead of the previous account.
        user = new User();
        saveUserInfo(user);
        onUserChanged(false);
        // Push tokens are re-uploaded after the blank user is saved, so they go out with that
        // user's token rather than the old one.
        uploadPushTokens();
        TradeHelper.getInstance().clear();
        updateSensorsProfile(user);
        SensorsDataHelper.logout(NBApplication.getInstance());

        // 用户退出登录的时候清空权益
        PermissionManager.Companion.getLazyInstance().clear();
    }

    public void onUserChanged(boolean isNewUser) {

    }

    public String getJfNumber() {
        return TextUtils.isEmpty(getUser().jfNumber) ? "" : getUser().jfNumber;
    }


    public long getLoginTime() {
        return KvStore.getLong("NewUserHelper", "login_time");
    }

    public void saveLoginTime(long loginTime) {
        // Example: with 0 stored, a login at time t stores t, and later logins leave t in place;
        // logout does not reset it.
        if (getLoginTime() == 0) {
            KvStore.putLong("NewUserHelper", "login_time", loginTime);
        }
    }

    public String getRoomToken() {
        String roomToken = getUser().roomToken;
        return TextUtils.isEmpty(roomToken) ? "" : roomToken;
    }

    /**
     * 判断是否登录.
     */
    public int getLoginState() {
        // Returns 1 without a token, 2 when isPhoneBound is false, and 3 otherwise.
        if (!isLogin()) {
            return 1;
        }
        if (!isPhoneBound()) {
            return 2;
        }
        return 3;
    }

    public String getToken() {
        String token = getUser().token;
        // A null token is returned as an empty string, which isLogin treats as not logged in.
        return token == null ? "" : token;
    }

    public User getUser() {
        if (user == null) {
            // On a cache miss, restores the user from the JSON written by saveUserInfo, if any was
            // stored.
            String json = KvStore.getString("NewUserHelper", "new_user_info");
            if (!TextUtils.isEmpty(json)) {
                user = NBSGsonInstrumentation.fromJson(new Gson(), json, User.class);
            }
        }

        if (user == null) { // 没有账号，默认创建一个游客账号
            user = new User();
        }
        return user;
    }

    public String getUsername() {
        return TextUtils.isEmpty(getUser().username) ? "" : getUser().username;
    }

    public int getUserType() {
        // Reports type 0 when there is no token, whatever userType is stored.
        return isLogin() ? getUser().userType : 0;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isNewUser() {
        // Reads the field directly, so it is false until getUser or onLogin has set a user.
        return user != null && user.isNew;
    }

    public boolean isPhoneBound() {
        return true;
    }

    public boolean isTourist() {
        return false;
    }

    public interface Listener {
    }
}
