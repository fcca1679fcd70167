/*
 * Runs one-tap phone login and phone binding through the user-info API, observes results on the
 * Android main thread and shows a toast. Each flow keeps its own static Subscription and
 * unsubscribes the previous one before starting, so only the latest request of each kind delivers
 * results. On success the result data is handed to SessionManager.login. On failure the bind flow
 * opens the regular login screen. The login flow does the same unless source is "click_advpic" or
 * "click_webpage", in which case it posts FlagHolder(false) on EventBus instead.
 */
package com.soltetec.newstar.module.login.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.soltetec.newstar.event.FlagHolder;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.freeLoginSdk.login.OneKeyLoginEvent;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.login.LanChuangPhoneData;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginHelper {


    /**
     * Kept statically across calls so a new request can cancel the one still pending.
     */
    private static Subscription bindSubscription;
    private static Subscription loginSubscription;

    /**
     * data must be non-null, because its token is sent along with the phone.
     */
    public static void bindPhone(Context context, long time, String phone, LanChuangPhoneData data, String sign, String signature, String brokerCode) {
        unsubscribe(bindSubscription);
        bindSubscription = HttpApiFactory.getGGTUserInfoApiV2()
                .passwordFreeBindPhone(time, sign, signature, brokerCode,
                        AppInfoUtils.getFallbackVersionCode(),AppInfoUtils.getAppVersionCode(),
                        "APP_ID_PLACEHOLDER",data.token,phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        ToastUtils2.showToast("登录失败");
                        FreeLoginHelper.getInstance().jumpToLogin(context);
                    }

                    @Override
                    public void onNext(GGTLoginResult result) {
                        // Failure covers a null result, a result that isNewSuccess rejects, and
                        // missing data. Code -2117 shows the already-registered message, -2107 the
                        // already-bound message, and any other code the generic failure text.
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            String err = "登录失败";
                            if (result != null && result.code == -2117) {
                                err = "该手机号已被注册，请更换";
                            } else if (result != null && result.code == -2107) {
                                err = "该手机号已被绑定，请更换";
                            }
                            ToastUtils2.showToast(err);
                            FreeLoginHelper.getInstance().jumpToLogin(context);
                        } else {
                            ToastUtils2.showToast("登录成功");
                            // The session is logged in with the application instance and the
                            // "yijian" label.
                            SessionManager.login(result.data,  NBApplication.getInstance2(), "yijian");
                        }
                    }
                });
    }


    /**
     * Does nothing for a null subscription or one that is already unsubscribed.
     */
    public static void unsubscribe(Subscription mSubscription) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * OneKeyLoginEvent is posted before the request, so it fires even when the login later fails.
     * source must be non-null because the callbacks call equals on it.
     */
    public static void loginByPhone(Context context, long time, String phone, LanChuangPhoneData data,String source) {
        EventBus.getDefault().post(new OneKeyLoginEvent());
        unsubscribe(loginSubscription);
        loginSubscription = HttpApiFactory.getGGTUserInfoApiV2()
                .passwordFreeLogin(time, AppInfoUtils.getFallbackVersionCode(),AppInfoUtils.getAppVersionCode(),
                        phone, "APP_ID_PLACEHOLDER", phone,data.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        ToastUtils2.showToast("登录失败");
                        if (source.equals("click_advpic")||source.equals("click_webpage")){
                             EventBus.getDefault().post(new FlagHolder(false));
                        }else {
                            FreeLoginHelper.getInstance().jumpToLogin(context);
                        }
                    }

                    @Override
                    public void onNext(GGTLoginResult result) {
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            String err = "登录失败";
                            // Unlike the bind flow, a failed login shows the server's msg when it
                            // is non-empty and falls back to the generic text otherwise.
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                err = result.msg;
                            }
                            ToastUtils2.showToast(err);
                            if (source.equals("click_advpic")||source.equals("click_webpage")){
                                EventBus.getDefault().post(new FlagHolder(false));
                            }else {
                                FreeLoginHelper.getInstance().jumpToLogin(context);
                            }
                        } else {
                            ToastUtils2.showToast("登录成功");
                            SessionManager.login(result.data,  NBApplication.getInstance2(), "yijian");
                        }
                    }
                });
    }
}
