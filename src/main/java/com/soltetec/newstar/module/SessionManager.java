/*
 * Runs the app-wide side effects of signing in and signing out. login stores the user through
 * UserHelper, gives its token to ApiServiceFactory, syncs push tokens and optional stocks, posts
 * Flag(true) on EventBus, marks app init done, records analytics and re-queries VIP status. logout
 * reverses this: it resets optional stocks, clears the user and token, cancels notifications and
 * posts Flag(false). Both methods are static and keep no state of their own, so callers must call
 * the one that matches the transition.
 */
package com.soltetec.newstar.module;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortevio.stock.chart.api.ApiServiceFactory;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.login.LoginResultHolder;
import com.soltetec.newstar.base.permission2.ChartPermissionChecker;
import com.soltetec.newstar.base.permission2.VipCourseDispatcher;
import com.soltetec.newstar.module.main.qrcode.QrCodeLoader;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import org.greenrobot.eventbus.EventBus;

public class SessionManager {

    public static void login(User user, Context context, String type) {
        // The result carries an empty Intent, so only RESULT_OK is passed to LoginResultHolder.
        LoginResultHolder.Companion.setResultSubject(new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()));
        UserHelper.getInstance().onLogin(user, false);

        // Read after onLogin has been given the new user, then passed to ApiServiceFactory ahead
        // of the upload calls below.
        ApiServiceFactory.setToken(UserHelper.getInstance().getToken());
        UserHelper.uploadPushTokens();
        //同步自选股
        OptionalStockManager.uploadStocks(true);
        EventBus.getDefault().post(new Flag(true));
        SensorsDataHelper.login(context, UserHelper.getInstance().getUsername());
        notifyLogin(context);
        //登录成功
        NBApplication.getInstance2().setInitDone(true);
        NBApplication.getInstance2().requestPromotion();
        new QrCodeLoader().fetchQrCode();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("signin")
                .withParam("sign_type", type)
                .track();
        //重新获取VIP权限
        VipCourseDispatcher.dispatchVipStatus("trendstrength", () -> null, () -> null, () -> null, () -> null);
        VipCourseDispatcher.dispatchVipStatus("bssignal", () -> null, () -> null, () -> null, () -> null);
    }

    public static void notifyLogin(Context context) {

    }

    public static void notifyLogout() {
    }

    public static void logout(Context context) {
        OptionalStockManager.reset();
        UserHelper.getInstance().logout();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // The token is set to an empty string, not null, after logout.
        ApiServiceFactory.setToken("");
        EventBus.getDefault().post(new Flag(false));
        notifyLogout();
        //退出登录
        NBApplication.getInstance2().setInitDone(false);
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("signout")
                .track();
        // Runs last, after the user, token and init flag have all been cleared.
        ChartPermissionChecker.initPermissions();
    }
}
