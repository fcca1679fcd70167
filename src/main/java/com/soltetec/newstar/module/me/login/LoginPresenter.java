package com.soltetec.newstar.module.me.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.nortevio.support.core.utils.NetworkUtils;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.support.utils.DeviceIdUtils;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBPresenter;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.sharesdk.ShareSdkHandler;
import com.soltetec.newstar.provider.sharesdk.WechatUserInfo;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.SmsResult;

import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives SMS and WeChat login for a LoginView. It receives WeChat authorization results as
 * ShareSdkHandler's callback.
 */
public class LoginPresenter extends NBPresenter<LoginModel, LoginView> implements ShareSdkHandler.AuthCallback {

    /**
     * Posts the delayed phone login; cleared in onDestroy.
     */
    private Handler handler = new Handler();


    /**
     * Token from the last successful verify-code request, sent with the SMS login.
     */
    private String smsToken;

    Activity activity;
    /**
     * Only the phone-login request is kept, so a repeat tap or onDestroy can cancel it.
     */
    private Subscription loginSubscription;


    private ShareSdkHandler shareSdkHandler;

    private WechatUserInfo thirdPartyUser;


    public LoginPresenter(Activity activity, LoginModel model, LoginView view) {
        super(model, view);
        this.activity = activity;
        shareSdkHandler = ShareSdkHandler.create(NBApplication.getInstance());
        shareSdkHandler.setCallback(this);
        // Empty placeholder until onAuthSuccess replaces it.
        thirdPartyUser = new WechatUserInfo();

    }

//    ======================发送验证码======================

    /**
     * 验证手机号是否有效
     *
     * @param phoneNumber 手机号
     * @return 是否有效
     */
    private boolean isValidPhone(String phoneNumber) {
        // On failure this shows the invalid-phone toast itself, so callers need not toast again. A
        // 10-character string fails before QuotationUtils is consulted.
        boolean valid = phoneNumber.length() >= 11 && QuotationUtils.isValidPhoneNumber(phoneNumber);
        if (!valid) {
            view.showToast(NBApplication.getInstance().getString(R.string.phone_invalid));
        }
        return valid;
    }

    /**
     * 是否输入了手机和验证码
     *
     * @return 是否都输入了
     */
    private boolean isPhoneAndCodeValid() {
        // Short-circuits: the code check and its toast run only if the phone passes.
        return isValidPhone(view.getPhone()) && isVerifyCodeValid();
    }

    /**
     * 验证码是否输入有效
     *
     * @return 是否有效
     */
    private boolean isVerifyCodeValid() {
        String verifyCode = view.getVerifyCode();
        boolean valid = true;
        // Only length is checked; any 6 or more characters pass.
        if (verifyCode.length() < 6) {
            view.showToast(NBApplication.getInstance().getString(R.string.invalid_verify_code));
            valid = false;
        }
        return valid;
    }

//    ======================微信授权========================

    /**
     * 微信登录
     */
    private void loginWithWeChat() {
        // Called from onAuthSuccess with the authorized user's fields.
        model.wechatLogin2(
                thirdPartyUser.unionId,
                thirdPartyUser.openId,
                AppInfoUtils.getTimeout(),
                thirdPartyUser.nickName,
                thirdPartyUser.sex,
                thirdPartyUser.headImgUrl,
                AppInfoUtils.getFallbackVersionCode(),
                AppInfoUtils.getAppVersionCode(),
                thirdPartyUser.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        view.hideLoading();
                        // Falls back to the generic message when the server sends none.
                        if (TextUtils.isEmpty(e.result.message)) {
                            view.showToast(R.string.login_error_message);
                        } else {
                            view.showToast(e.result.message);
                        }
                    }

                    @Override
                    public void onNext(GGTLoginResult result) {
                        view.hideLoading();
                        if (result != null && result.isNewSuccess() && result.data != null) {
                            view.hideLoading();
                            // An empty MD5 phone hands the user to the view's onLoginSuccess.
                            // Otherwise login completes here through SessionManager and the view
                            // closes.
                            if (TextUtils.isEmpty(result.data.getMd5Phone())) {
                                view.onLoginSuccess(result.data);
                            } else {
                                view.showToast(NBApplication.getInstance().getString(R.string.login_success));
                                SessionManager.login(result.data, activity, "weixin");
                                view.finishView();
                            }
                        } else {
                            if (TextUtils.isEmpty(result.msg)) {
                                view.showToast(R.string.login_error_message);
                            } else {
                                view.showToast(result.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Null-tolerant; a subscription already unsubscribed is left alone.
     */
    private void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    public void onBeforeAuth(Platform platform) {
        // Loading is shown before authorization and hidden by onAuthError or by the login
        // request's result.
        view.showLoading8();
    }

    @Override
    public void onAuthSuccess(WechatUserInfo userInfo) {
        thirdPartyUser = userInfo;
        loginWithWeChat();
    }

//    ======================手机号和验证码登录========================

    public void loginWithPhone(final Activity activity) {
        if (isPhoneAndCodeValid()) {
            view.showLoading8();
            // Drops a pending post so repeated taps within the delay send one request.
            handler.removeCallbacksAndMessages(null);
            // The request goes out after 350 ms, and any earlier in-flight request is cancelled
            // first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unsubscribeIfActive(loginSubscription);
                    loginSubscription = model.smsLogin2(view.getPhone(), view.getVerifyCode(), smsToken, DeviceIdUtils.getDeviceId(NBApplication.getInstance())).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<GGTLoginResult>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            view.hideLoading();
                            view.onLoginFailed();
                            if (TextUtils.isEmpty(e.getDisplayMessage())) {
                                view.showToast(R.string.login_fail);
                            } else {
                                view.showToast(e.getDisplayMessage());
                            }
                        }

                        @Override
                        public void onNext(GGTLoginResult result) {
                            if (result != null && result.isNewSuccess() && result.data != null) {
                                view.showToast(NBApplication.getInstance().getString(R.string.login_success));
                                view.hideLoading();
                                SessionManager.login(result.data, activity, "phone");
                                view.finishView();
                            } else {
                                view.hideLoading();
                                view.onLoginFailed();
                                view.showToast(result.msg);
                            }
                        }
                    });
                }
            }, 350);
        }
    }

    /**
     * 获取上一次登录的手机号
     */
    public String getPreviousPhone() {
        String previousPhone = KvStore.getStringOrDefault("phone_number_file", "key_previous_user_phone", "");
        // Emptiness is checked first, so an unset value does not trigger the invalid-phone toast.
        // A stored invalid number still toasts and yields "".
        if (!TextUtils.isEmpty(previousPhone) && isValidPhone(previousPhone)) {
            return previousPhone;
        }
        return "";
    }

    /**
     * 请求验证码
     */
    public void requestVerifyCode() {
        if (isValidPhone(view.getPhone())) {
            final String phone = view.getPhone();
            model.requestVerifyCode(phone)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<SmsResult>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                view.showToast(R.string.hint_net_exception);
                            } else if (TextUtils.isEmpty(e.getDisplayMessage())) {
                                view.showToast(R.string.get_verify_code_fail);
                            } else {
                                view.showToast(e.getDisplayMessage());
                            }
                        }

                        @Override
                        public void onNext(SmsResult result) {
                            // Code 1 means sent; the returned token is kept for smsLogin2.
                            if (result.code == 1) {
                                view.onVerifyCodeSent();
                                smsToken = result.token;
                                view.showToast(NBApplication.getInstance().getString(R.string.login_request_verify_code_success));
                            } else {
                                view.showToast(result.msg);
                            }
                        }
                    });
        }
    }

    public void authorizeWeChat() {
        shareSdkHandler.loginWithWechat();
    }

    @Override
    public void onAuthError(String errorMsg) {
        view.hideLoading();
        // Every auth error maps to this one message; errorMsg is not shown.
        view.showToast("登录失败,请确认是否打开了微信");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request and the delayed post, and detaches the callback so late
        // auth results do not reach a destroyed view.
        unsubscribeIfActive(loginSubscription);
        handler.removeCallbacksAndMessages(null);
        shareSdkHandler.setCallback(null);
    }
}
