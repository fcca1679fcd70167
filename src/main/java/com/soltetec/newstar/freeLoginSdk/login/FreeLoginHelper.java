/*
 * Drives a one-key phone-number login through calls on `a.b()` in a third-party auth SDK, and
 * falls back to the app's regular login through a router service. Callers enter through
 * `startLoginInternal` (default flow, tagged with a click source) or `startLogin` (bound flow
 * carrying a source url, name and extra). Both reach `startAuthFlow`, which registers SDK
 * listeners once, asks the router about `READ_PHONE_STATE`, then passes `buildAuthPage`'s config
 * to `g` and registers callbacks with `e`. Those cancel and result callbacks either parse the
 * phone data and open the next page through the router, or call `jumpToLogin`. The singleton's
 * fields carry state between calls: `useDefaultFlow` and the source fields pick where
 * `jumpToLogin` goes, `clickSource` picks between disabling free login and `jumpToLogin`, and
 * `loginInProgress` blocks re-entry into `startLogin`.
 */
package com.soltetec.newstar.freeLoginSdk.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nortevio.domain.DomainUtil;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.chuanglan.shanyan_sdk.h.b_2;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.format.FastClickGuard;
import com.soltetec.newstar.base.format.ScreenUtils2;
import com.soltetec.newstar.base.routerService.AppFreeLoginRouterService;
import com.soltetec.newstar.freeLoginSdk.R;
import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.httpprovider.data.login.LanChuangPhoneData;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class FreeLoginHelper {
    /**
     * `volatile` so that the double-checked locking in `getInstance` never hands out a partly
     * built instance.
     */
    private static volatile FreeLoginHelper sInstance;
    /**
     * Set by `startLoginInternal`; sent with tracking events and compared against fixed source
     * strings to choose between disabling free login and calling `jumpToLogin`.
     */
    private String clickSource;
    public LoginIdType loginCallback;
    /**
     * Holds the privacy-hint view from `createPrivacyHint`, not the other-login button;
     * `setOtherLoginVisible` toggles it.
     */
    private View otherLoginView;
    /**
     * True after `startLoginInternal`, false after `startLogin`; selects the success handler in
     * `onAuthResult` and the target of `jumpToLogin`.
     */
    private boolean useDefaultFlow = true;
    /**
     * Only `startLogin` checks this flag; `startLoginInternal` sets it to true regardless of its
     * current value.
     */
    private boolean loginInProgress = false;
    /**
     * Lets `startAuthFlow` call `registerAuthListeners` only once per instance.
     */
    private boolean listenersRegistered = false;
    private AppFreeLoginRouterService routerService;
    /**
     * Source values stored by `startLogin`, later read by `loginWithPhoneData` and by
     * `jumpToLogin`'s web-page branch.
     */
    private String sourceUrl = "";
    private String sourceName = "";
    private String sourceExtra = "";

    /**
     * Only id 2 is acted on: state 1 hides the hint, state 0 shows it, and any other state leaves
     * it unchanged. Before the first `buildAuthPage` the view is null and nothing happens.
     */
    private void setOtherLoginVisible(int otherButtonId, int otherButtonState, String buttonName) {
        if (otherButtonId == 2) {
            if (otherLoginView != null) {
                if (otherButtonState == 1) {
                    otherLoginView.setVisibility(View.GONE);
                } else if (otherButtonState == 0) {
                    otherLoginView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Flag 1000 does nothing here. Any other flag ends the attempt: for the two ad sources and
     * "openscreen", free login is disabled and the in-progress flag is cleared; every other source
     * goes to `jumpToLogin`.
     */
    private void onAuthCancel(Activity context, int flag, String msg) {
        if (flag != 1000) {
            if ("click_advpic".equals(clickSource) || "click_webpage".equals(clickSource) || "openscreen".equals(clickSource)) {
                getRouterService().setFreeLoginEnabled(false);
                loginInProgress = false;
            } else {
                jumpToLogin(context);
            }
        }
    }

    /**
     * Clears `loginInProgress` first, so every outcome frees `startLogin`. Code 1000 hands the
     * result JSON to the handler chosen by `useDefaultFlow`, code 1011 is ignored, and any other
     * code disables free login for the two ad sources or else calls `jumpToLogin`. Unlike
     * `onAuthCancel`, "openscreen" is not in that list here.
     */
    private void onAuthResult(Activity context, int code, String result) {
        loginInProgress = false;
        if (code == 1000) {
            if (useDefaultFlow)
                onekeyLoginWithTrack(context, result, clickSource);
            else
                loginWithPhoneData(context, result, sourceUrl, sourceName, sourceExtra);
        } else if (code != 1011) {
            if ("click_advpic".equals(clickSource) || "click_webpage".equals(clickSource)) {
                getRouterService().setFreeLoginEnabled(false);
            } else {
                jumpToLogin(context);
            }
        }
    }

    /**
     * Reached after `onPrivacyCheckResult` saw code 1022 and the permission check emitted true. It
     * calls `d` and `c` with empty callbacks, so their results are dropped.
     */
    private void onPrefetchResult(Boolean aBoolean) {
        if (aBoolean) {
            com.chuanglan.shanyan_sdk.a.b().d(getRouterService().getApplication(), "YOUR_SHANYAN_APP_ID", (code, result) -> {
            });
            com.chuanglan.shanyan_sdk.a.b().c((code, result) -> {
            });
        }
    }

    /**
     * Bound flow: the parsed phone data goes to `openAccountPage` together with the router's
     * service, its session id and the three stored source values.
     */
    private void loginWithPhoneData(Context mActivity, String result, String source_url, String source_name, String source_extra) {
        // Any exception, including a malformed result string, falls back to jumpToLogin.
        try {
            LanChuangPhoneData lanchuangPhoneData = NBSGsonInstrumentation.fromJson(new Gson(), result, LanChuangPhoneData.class);
            getRouterService().openAccountPage(mActivity, getRouterService().getService(), getRouterService().getSessionId(), lanchuangPhoneData, source_url, source_name, source_extra);
        } catch (Exception e) {
            jumpToLogin(mActivity);
        }
    }

    private void onekeyLoginWithTrack(Context context, String result, String clickSource) {
        // The click is tracked before parsing, so the event is still sent when parsing fails and
        // `jumpToLogin` runs.
        try {
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_sign")
                    .withParam("sign_type", "yijian")
                    .withParam("source", clickSource)
                    .track();
            LanChuangPhoneData lanchuangPhoneData = NBSGsonInstrumentation.fromJson(new Gson(), result, LanChuangPhoneData.class);
            getRouterService().openPageByService(context, getRouterService().getService(), getRouterService().getSessionId(), lanchuangPhoneData, clickSource);
        } catch (Exception e) {
            jumpToLogin(context);
        }
    }

    private void requestPermissions(String... permissions) {
        // The router's Boolean answer for the given permissions goes to `onPrefetchResult`.
        getRouterService().checkLoginObservable(permissions)
                .subscribe(this::onPrefetchResult);
    }

    private b_2.b_3 configPrivacyLinks(b_2.b_3 builder) {
        // Adds the two privacy-document titles with URLs that `DomainUtil` resolves from page
        // types, then the fixed settings, and returns the result of the chain for `J1`.
        return builder.M1("个人隐私保护指引", String.format(DomainUtil.getUrl(PageType.OTHER_PRIVACY_STATEMENT)))
                .N1("许可使用协议和免责声明", String.format(DomainUtil.getUrl(PageType.OTHER_PRIVACY_POLICY_DISCLAIMER)))
                .L1(0xFF999999, 0xFF333333)
                .u2(160)
                .s2(true)
                .t2(16)
                .w2(12)
                .v2(false);
    }

    @NotNull
    private TextView createOtherLoginButton(Context context, boolean useDefaultFlow) {
        TextView otherLogin = new TextView(context);
        // The label depends on the flow. The width is the screen width minus 32dp, e.g. a 360dp
        // screen gives 328dp, or 984px at density 3. The button sits 290dp below the parent's top,
        // centred horizontally.
        otherLogin.setText(useDefaultFlow ? "其他方式登录" : "其他方式");
        otherLogin.setTextColor(0xFFFE2F32);
        otherLogin.setWidth(dpToPx(context, getButtonWidth(context)));
        otherLogin.setHeight(dpToPx(context, 46));
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setBackgroundResource(R.drawable.freelogin_red_corner_6);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, dpToPx(context, 290), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(otherLoginParams);
        return otherLogin;
    }

    /**
     * `hasExperienceButton` receives `isFullScreen` from `startAuthFlow`; `startLogin` always
     * passes false.
     */
    private b_2 buildAuthPage(Activity activity, boolean useDefaultFlow, boolean hasExperienceButton) {
        TextView otherLoginButton = createOtherLoginButton(activity, useDefaultFlow);
        TextView experienceButton = hasExperienceButton ? createExperienceButton(activity) : null;
        int screenWidthDp = ScreenUtils2.getScreenWidthDp(activity);
        // A gap of 90 or more between full-screen and screen height, e.g. 2340 - 2200 = 140, picks
        // offset 475; anything smaller picks 450.
        boolean b = DisplayUtils2.getFullScreenHeight(activity) - DisplayUtils2.getScreenHeight(activity) >= 90;
        int dialogTopOffset = b ? 475 : 450;
        // Replaced on each build, so `setOtherLoginVisible` acts on the view passed to `I1` below.
        otherLoginView = createPrivacyHint(activity);
        b_2.b_3 configBuilder = new b_2.b_3()
                .T1(true, screenWidthDp, dialogTopOffset, 0, 0, true)
                .B2(true)
                .S1(0.5f)
                .O1(ContextCompat.getDrawable(activity, R.drawable.shape_bg_login_dialog))
                .K1("login_dialog_enter", "login_dialog_leave")
                .I1(otherLoginView, false, false, null)
                .n2("")
                .i2(15).k2(15).j2(10)
                .m2(activity.getResources().getDrawable(R.drawable.sy_sdk_left))
                .l2(false)
                .P1(false)
                .f2(ContextCompat.getDrawable(activity, R.drawable.preopera_login_icon))
                .h2(48).d2(48)
                .g2(20)
                .e2(false)
                .q2(0xFF0A1428)
                .o2(88).r2(28)
                .p2(true)
                .b2(16)
                .Y1(useDefaultFlow ? "本机号码一键登录" : "绑定手机号并登录")
                .a2(0xFFFFFFFF)
                .V1(activity.getResources().getDrawable(R.drawable.bg_login_btn))
                .X1(230).U1(46)
                .c2(getButtonWidth(activity))
                .Z1(true)
                .W1(16)
                .R1(ContextCompat.getDrawable(activity, R.drawable.icon_new_login_check))
                .C2(ContextCompat.getDrawable(activity, R.drawable.icon_new_login_uncheck))
                .Q1(17, 17)
                .D2(0, 3)
                .x2(true)
                .A2(0xFFCDCDCD)
                .y2(hasExperienceButton && DisplayUtils2.getRealHeightDiff(activity) >= 90 ? 0 : 24)
                .z2(88)
                .I1(otherLoginButton, true, false, (context, view) -> onOtherLoginClick(activity, context, view));
        // Added only when `hasExperienceButton` is true; its click just calls `quitAuthPage`.
        if (experienceButton != null) {
            configBuilder.I1(experienceButton, true, false, (context, view) -> onExperienceClick(context, view));
        }
        return configPrivacyLinks(configBuilder).J1();
    }

    @NotNull
    private TextView createExperienceButton(Context context) {
        TextView experience = new TextView(context);
        experience.setText("立即体验");
        experience.setTextColor(0xff333333);
        experience.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams experienceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        experienceParams.setMargins(0, dpToPx(context, 346), 0, 0);
        experienceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        experience.setLayoutParams(experienceParams);
        return experience;
    }

    private View createPrivacyHint(Context mActivity) {
        TextView privacyHint = new TextView(mActivity);
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(dpToPx(mActivity, 120), -2);
        privacyParams.setMargins(dpToPx(mActivity, 14), dpToPx(mActivity, -30), 0, 0);
        privacyParams.addRule(RelativeLayout.ALIGN_TOP, R.id.shanyan_view_privacy_include);
        privacyHint.setLayoutParams(privacyParams);
        privacyHint.setText("请先阅读并同意协议");
        privacyHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        privacyHint.setTextColor(Color.parseColor("#FFFFFFFF"));
        privacyHint.setPadding(6, dpToPx(mActivity, 4), 6, 0);
        privacyHint.setGravity(Gravity.CENTER_HORIZONTAL);
        privacyHint.setHeight(dpToPx(mActivity, 30));
        privacyHint.setBackgroundResource(R.mipmap.onekey_text_bg);
        return privacyHint;
    }

    /**
     * Looked up lazily through ARouter by path and cached; every navigation and login-state step
     * goes through it.
     */
    private AppFreeLoginRouterService getRouterService() {
        if (routerService == null) {
            routerService = (AppFreeLoginRouterService) ARouter.getInstance()
                    .build("/appModule/service/appFreeLoginService")
                    .navigation();
        }
        return routerService;
    }

    public static FreeLoginHelper getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (FreeLoginHelper.class) {
                if (sInstance == null) {
                    sInstance = new FreeLoginHelper();
                }
            }
        }
        return sInstance;
    }

    private int getButtonWidth(Context context) {
        return ScreenUtils2.getScreenWidthDp(context) - 32;
    }

    private void checkPhonePermission(Activity activity, boolean isFullScreen) {
        // The answer is forwarded to `onPhonePermissionResult` along with the same activity and
        // `isFullScreen`.
        getRouterService().checkLoginObservable(Manifest.permission.READ_PHONE_STATE)
                .subscribe(hasPermission -> onPhonePermissionResult(activity, isFullScreen, hasPermission));
    }

    private void startAuthFlow(Activity context, boolean isFullScreen) {
        // The SDK is used only when the router's `isLoggedIn` returns true; otherwise
        // `jumpToLogin` runs immediately.
        if (getRouterService().isLoggedIn()) {
            if (!listenersRegistered) {
                registerAuthListeners();
            }
            checkPhonePermission(context, isFullScreen);
        } else {
            jumpToLogin(context);
        }
    }

    private void onExperienceClick(Context context, View view) {
        quitAuthPage();
    }

    private void onOtherLoginClick(Activity context, Context context1, View view) {
        // The event is tracked before `jumpToLogin`, which in the default flow calls the router's
        // `logout`.
        SensorsBaseEvent.onEvent("click_other_login");
        jumpToLogin(context);
    }

    private void onPhonePermissionResult(Activity activity, boolean isFullScreen, Boolean hasPermission) {
        // Granted: installs the page config and registers the cancel and result callbacks. Denied:
        // the two ad sources disable free login and clear the flag ("openscreen" is not included
        // here), and every other source goes to `jumpToLogin`.
        if (hasPermission) {
            com.chuanglan.shanyan_sdk.a.b().g(buildAuthPage(activity, useDefaultFlow, isFullScreen));
            com.chuanglan.shanyan_sdk.a.b().e(true,
                    (code, result) -> onAuthCancel(activity, code, result),
                    (code, result) -> onAuthResult(activity, code, result));
        } else if ("click_advpic".equals(clickSource) || "click_webpage".equals(clickSource)) {
            getRouterService().setFreeLoginEnabled(false);
            loginInProgress = false;
        } else {
            jumpToLogin(activity);
        }
    }

    private void onPrivacyCheckResult(int i, String s) {
        // Only code 1022 from the listener set in `registerAuthListeners` triggers the permission
        // request.
        if (i == 1022) {
            requestPermissions(Manifest.permission.READ_PHONE_STATE);
        }
    }

    protected int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates, e.g. 46dp at density 2.75 gives 126.5 + 0.5 = 127. Negative
        // values truncate toward zero: -30 at density 3 gives -90 + 0.5 = -89.5, which becomes
        // -89.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Leaves `loginInProgress` unchanged.
     */
    public void quitAuthPage() {
        com.chuanglan.shanyan_sdk.a.b().a();
    }

    public void startLogin(Activity activity, String url, String name, String extra) {
        // Ignored while an attempt is in progress. The fields are set before `startAuthFlow`
        // because `onAuthResult` and `jumpToLogin` read them later.
        if (!loginInProgress) {
            loginCallback = null;
            useDefaultFlow = false;
            loginInProgress = true;
            sourceUrl = url;
            sourceName = name;
            sourceExtra = extra;
            startAuthFlow(activity, false);
        }
    }

    public void startLoginFrom(Activity activity, String source) {
        startLoginInternal(activity, source, true, false);
    }

    public void startLoginWithCallback(Activity activity, String source, LoginIdType callback) {
        startLoginFrom(activity, source);
        // Must come after `startLoginFrom`, because `startLoginInternal` nulls `loginCallback` at
        // its end.
        loginCallback = callback;
    }

    public void startLoginInternal(Activity context, String clickSource, boolean shouldCheckFastClick, boolean isFullScreen) {
        // With `shouldCheckFastClick` true, a call that `FastClickGuard` flags within 1500 does
        // nothing except clear `loginCallback`; this method never checks `loginInProgress`.
        boolean shouldProceed = !shouldCheckFastClick || !FastClickGuard.Companion.checkFastClickWithin(1500);
        if (shouldProceed) {
            this.clickSource = clickSource;
            useDefaultFlow = true;
            loginInProgress = true;
            startAuthFlow(context, isFullScreen);
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_sighpage")
                    .withParam("source", clickSource)
                    .track();
        }
        // Runs even when the call was dropped as a fast click.
        loginCallback = null;
    }

    public void registerAuthListeners() {
        // `startAuthFlow` calls this only while `listenersRegistered` is false; a direct call
        // registers both listeners again.
        listenersRegistered = true;
        com.chuanglan.shanyan_sdk.a.b().d(getRouterService().getApplication(), "YOUR_SHANYAN_APP_ID", (code, msg) -> onPrivacyCheckResult(code, msg));
        com.chuanglan.shanyan_sdk.a.b().f((code, result, msg) -> setOtherLoginVisible(code, result, msg));
    }

    public void jumpToLogin(Context context) {
        // Clears the in-progress flag. The default flow calls the router's `logout`; the bound
        // flow opens the web page with the stored source values.
        loginInProgress = false;
        if (useDefaultFlow) {
            getRouterService().logout(context);
        } else {
            getRouterService().openWebPage(context, sourceUrl, sourceName, sourceExtra);
        }
    }
}
