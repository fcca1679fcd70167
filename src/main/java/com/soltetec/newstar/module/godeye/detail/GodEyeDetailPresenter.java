/*
 * Requests a stock's risk blacklist from the GodEye HTTP API and hands each emitted result to the
 * view on the Android main thread.
 */
package com.soltetec.newstar.module.godeye.detail;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.module.godeye.main.GodEyeMainModel;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;

import rx.android.schedulers.AndroidSchedulers;

public class GodEyeDetailPresenter extends BasePresenter<GodEyeMainModel, GodEyeDetailView> {

    public GodEyeDetailPresenter(GodEyeMainModel model, GodEyeDetailView view) {
        super(model, view);
    }

    public void loadBlacklist(String token, GodEyeHomeResult.StockHot stockHot) {
        // With no stock, no request is made and the view is never called back.
        if (stockHot == null) return;
        String exchange;
        // A nested stock's exchange takes precedence over the flat field, matching the choice in
        // the fragment's prepareStocks.
        if (stockHot.stock != null) {
            exchange = stockHot.stock.exchange;
        } else {
            exchange = stockHot.exchange;
        }
        HttpApiFactory.getGodEyeApi()
                .getGodEyeDetailBlackListData(token, stockHot.ei, exchange, stockHot.market, stockHot.code, stockHot.name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GodEyeDetailBlackListResult>() {
                    @Override
                    public void onApiError(NBApiException nbApiException) {
                        // Errors go to ResultSubscriber's default handling only; the view is not
                        // told.
                        super.onApiError(nbApiException);
                    }

                    @Override
                    public void onNext(GodEyeDetailBlackListResult result) {
                        view.onBlacklistLoaded(result);
                    }
                });
    }
}
