/*
 * Screen callbacks LoginPresenter uses to read the phone and verify code and to report loading,
 * toasts, sent codes and login results.
 */
package com.soltetec.newstar.module.me.login;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.User;

public interface LoginView extends BaseView {
    String getPhone();

    void onVerifyCodeSent();

    void hideLoading();

    void showLoading8();

    String getVerifyCode();

    void finishView();

    void showToast(int resId);

    void showToast(String message);

    void onLoginFailed();

    void onLoginSuccess(User user);
}
