package com.soltetec.newstar.module.me.bind;

import com.nortevio.mvp.framework.presenter2.BaseView;

/**
 * View side of BindPhonePresenter: the phone and SMS code typed in, and what the bind step shows.
 */
public interface BindPhoneView extends BaseView {
    String getPhone();

    String getCode();

    void clearCode();

    void startCountDown();

    void showToast(int resId);

    void showToast(String msg);

    void finishPage();
}
