/*
 * Carries out the settings actions for SettingView: clearing web storage and the Glide image cache
 * off the main thread, and logging out through SettingModel. Each action is an Rx subscription
 * registered with addSubscription. Results return to the view on the main thread and end in a
 * toast or a view callback.
 */
package com.soltetec.newstar.module.me.setting;

import android.text.TextUtils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.ImageCacheUtils;
import com.soltetec.newstar.base.framework.SimplePresenter;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.data.Result;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenter extends SimplePresenter<SettingModel, SettingView> {

    public SettingPresenter(SettingModel model, SettingView view) {
        super(model, view);
    }

    /**
     * unsubscribe runs before the new subscription is added. The work runs on the io scheduler,
     * and any Throwable from either clearing step is passed to onError. Errors that
     * ResultSubscriber hands to onApiError end in onClearCacheFailed.
     */
    public void clearCache() {
        unsubscribe();
        addSubscription(rx.Observable.<Boolean>create(subscriber -> {
            try {
                AppInitializer.clearWebStorage();
                boolean res = ImageCacheUtils.clearGlideImageCache(NBApplication.getInstance2());
                // Emits only the Glide result, after web storage has been cleared. False means the
                // Glide step reported failure.
                subscriber.onNext(res);
                subscriber.onCompleted();
            }catch (Throwable t){
                subscriber.onError(t);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ResultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean res) {
                        view.onClearCacheResult(res);
                    }

                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                        view.onClearCacheFailed();
                    }
                })
        );
    }

    /**
     * Only a logged-in user is logged out; otherwise nothing is shown and no callback runs.
     * Success needs a non-null result with isNewSuccess true. A failed result shows its msg. A
     * null result, or an API error without display text, shows the setting_logout_failed string.
     * Every branch hides the loading shown first.
     */
    public void logout() {
        if (UserHelper.getInstance().isLogin()) {

            view.showLoading();
            // No subscribeOn is set for the request here; only delivery is moved to the main
            // thread.
            addSubscription(model.requestLogout(UserHelper.getInstance().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (result != null && result.isNewSuccess()) {
                                view.hideLoading();
                                view.showToast(R.string.setting_logout_success);
                                view.onLogoutSuccess();
                            } else {
                                view.hideLoading();
                                if (result == null) {
                                    view.showToast(R.string.setting_logout_failed);
                                } else {
                                    view.showToast(result.msg);
                                }
                            }
                        }

                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            view.hideLoading();
                            if (TextUtils.isEmpty(e.getDisplayMessage())) {
                                view.showToast(R.string.setting_logout_failed);
                            } else {
                                view.showToast(e.getDisplayMessage());
                            }
                        }
                    }));
        }
    }
}
