/*
 * Runs the phone-binding screen in two steps. requestCode checks the typed phone, asks for an SMS
 * code and keeps the sms token from a successful reply. login checks phone and code, then sends
 * them with that token and with the unionId and token given to init. Replies are handled on the
 * main thread and reported through view toasts; a successful merge logs the session in with source
 * and closes the page. Each step has its own subscription, which a new request of that step and
 * onDestroy cancel.
 */
package com.soltetec.newstar.module.me.bind;

import android.app.Activity;
import android.text.TextUtils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.me.login.LoginModel;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBPresenter;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.SmsResult;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Binds a phone number to the account of a WeChat login: requestCode sends the SMS code, login
 * merges the phone into the WeChat account (token and unionId of that login) and logs the user in.
 */
public class BindPhonePresenter extends NBPresenter<LoginModel, BindPhoneView> {

    private final Activity activity;
    private String token;
    private String unionId;
    private String source;
    /**
     * Token of the last verify-code request, sent with the bind request.
     */
    private String smsToken;
    private Subscription codeSubscription;
    private Subscription bindSubscription;

    public BindPhonePresenter(Activity activity, LoginModel model, BindPhoneView view) {
        super(model, view);
        this.activity = activity;
    }

    /**
     * Call init before login: the bind request sends unionId and token, and a successful login
     * passes source to SessionManager. Until init runs, all three are null.
     */
    public void init(String token, String unionId, String source) {
        this.token = token;
        this.unionId = unionId;
        this.source = source;
    }

    private boolean isValidPhone(String phone) {
        // The length check comes first, so a ten-digit input is rejected without calling
        // QuotationUtils, and any rejection shows phone_invalid. getPhone must not return null,
        // because length() is called on it.
        boolean valid = phone.length() >= 11 && QuotationUtils.isValidPhoneNumber(phone);
        if (!valid) {
            view.showToast(R.string.phone_invalid);
        }
        return valid;
    }

    public void requestCode() {
        final String phone = view.getPhone();
        if (!isValidPhone(phone)) {
            return;
        }
        // Cancels a code request that is still in flight, so only the newest reply sets smsToken
        // and starts the countdown.
        unsubscribe(codeSubscription);
        codeSubscription = model.requestVerifyCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SmsResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Uses the generic failure text when the server sent no display message.
                        if (TextUtils.isEmpty(e.getDisplayMessage())) {
                            view.showToast(R.string.get_verify_code_fail);
                        } else {
                            view.showToast(e.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onNext(SmsResult result) {
                        // Code 1 means sent; the returned token goes with the bind request.
                        if (result.code == 1) {
                            smsToken = result.token;
                            view.startCountDown();
                            view.showToast(R.string.login_request_verify_code_success);
                        } else {
                            view.showToast(result.msg);
                        }
                    }
                });
    }

    public void login() {
        String phone = view.getPhone();
        String code = view.getCode();
        if (!isValidPhone(phone)) {
            return;
        }
        // Codes shorter than six characters are rejected here; longer codes are sent as typed.
        if (code.length() < 6) {
            view.showToast(R.string.invalid_verify_code);
            return;
        }
        unsubscribe(bindSubscription);
        // smsToken is whatever the last successful requestCode stored, and it is null if no code
        // request has succeeded yet.
        bindSubscription = model.wechatMergePhone2(phone, code, smsToken, unionId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Every failure clears the typed code, so the user must enter it again.
                        view.clearCode();
                        if (TextUtils.isEmpty(e.getDisplayMessage())) {
                            view.showToast(R.string.login_fail);
                        } else {
                            view.showToast(e.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onNext(GGTLoginResult result) {
                        // Success needs a non-null result, isNewSuccess and non-null data.
                        // Anything else clears the code and toasts the server message, or an empty
                        // string when the result itself is null.
                        if (result != null && result.isNewSuccess() && result.data != null) {
                            view.showToast(NBApplication.getInstance().getString(R.string.login_success));
                            SessionManager.login(result.data, activity, source);
                            view.finishPage();
                        } else {
                            view.clearCode();
                            view.showToast(result == null ? "" : result.msg);
                        }
                    }
                });
    }

    private void unsubscribe(Subscription subscription) {
        // Accepts null and finished subscriptions, so it can run before the first request and from
        // onDestroy at any point.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Cancels both pending requests, so no reply reaches the view after the presenter is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(codeSubscription);
        unsubscribe(bindSubscription);
    }
}
