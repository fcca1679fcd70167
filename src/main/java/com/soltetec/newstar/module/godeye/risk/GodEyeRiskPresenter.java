/*
 * Fetches the watchlist risk data with the user's token and a timeout, then hands it to the view
 * on the main thread. An API error first gets the base handling, then the view receives null so it
 * can leave its loading state.
 */
package com.soltetec.newstar.module.godeye.risk;

import android.os.Bundle;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.godeye.GodEyeOptionalResult;

import rx.android.schedulers.AndroidSchedulers;

public class GodEyeRiskPresenter extends BasePresenter<BaseModel, GodEyeRiskView> {

    public GodEyeRiskPresenter(BaseModel model, GodEyeRiskView view) {
        super(model, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call starts a new request. No subscription is kept here, so earlier requests are not
     * cancelled and results are shown in the order they arrive.
     */
    protected void loadGodEyeOptional(String accessToken, long timeout) {
        HttpApiFactory.getGodEyeApi().getGodEyeOptionalData(accessToken, timeout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GodEyeOptionalResult>() {

                    @Override
                    public void onApiError(NBApiException e) {
                        // Errors go to the base handling, then the view gets a null result
                        // so it can leave the loading state.
                        super.onApiError(e);
                        view.showOptionalResult(null);
                    }

                    // The result is passed on unchanged. A null result list is handled by the
                    // view.
                    @Override
                    public void onNext(GodEyeOptionalResult result) {
                        view.showOptionalResult(result);
                    }
                });
    }
}
