/*
 * Callbacks the presenter uses to report cache clearing and logout results, toggle the loading
 * view and show toasts.
 */
package com.soltetec.newstar.module.me.setting;

import com.nortevio.mvp.framework.presenter2.BaseView;

public interface SettingView extends BaseView {
    void onClearCacheResult(Boolean res);
    void onLogoutSuccess();

    void hideLoading();

    void showLoading();

    void showToast(int id);

    void showToast(String message);
    void onClearCacheFailed();
}
