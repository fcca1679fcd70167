/*
 * Sends two parallel requests for one quotation's market code, today's capital split and the
 * five-day flow history, and hands each result to the view on its own. Earlier subscriptions are
 * cleared first. A result that arrives after the activity is gone is dropped. A failed or
 * unsuccessful response calls showError, so one failing request can show the error even when the
 * other one succeeded.
 */
package com.soltetec.newstar.module.quote.detail.funddetail;

import android.app.Activity;

import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.sina.ggt.httpprovider.data.FundDetailInfo;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.trendtrack.PlateFundsBean;

/**
 * Loads the 资金 page of one quotation: today's capital split (特大单/大单/中单/小单 in and out)
 * and the last five days' net flow. A failed request shows the error state.
 */
public class FundDetailPresenter extends DisposablePresenter<FundDetailModel, FundDetailView> {

    private static final int FLOW_DAYS = 5;

    public FundDetailPresenter(FundDetailModel model, FundDetailView view) {
        super(model, view);
    }

    public void loadData(Quotation quotation, Activity activity) {
        clearDisposables();
        view.showLoading();
        // quotation must be non-null. Its market code feeds both requests.
        String code = quotation.getMarketCode();
        addDisposable(model.getCapitalDetail(code).subscribe(result -> {
            // Checked before the view is touched, since the activity may be finishing by the time
            // the response lands.
            if (isGone(activity)) {
                return;
            }
            if (isSuccess(result)) {
                view.showFundDetail(toFundDetailInfo(result.data));
            } else {
                view.showError();
            }
        }, throwable -> {
            if (!isGone(activity)) {
                view.showError();
            }
        }));
        addDisposable(model.getFlowHistory(code, FLOW_DAYS).subscribe(result -> {
            if (isGone(activity)) {
                return;
            }
            if (isSuccess(result)) {
                view.showPlateFiveDayFlow(result.data);
            } else {
                view.showError();
            }
        }, throwable -> {
            if (!isGone(activity)) {
                view.showError();
            }
        }));
    }

    /**
     * Pairs the bean's fields with the four bands, in and out: bigLarge to veryLarge, lar to
     * large, mid to medium, sma to small.
     */
    private static FundDetailInfo toFundDetailInfo(PlateFundsBean bean) {
        FundDetailInfo info = new FundDetailInfo();
        info.veryLargeIn = bean.getBigLargeFlowIn();
        info.veryLargeOut = bean.getBigLargeFlowOut();
        info.largeIn = bean.getLarFlowIn();
        info.largeOut = bean.getLarFlowOut();
        info.mediumIn = bean.getMidFlowIn();
        info.mediumOut = bean.getMidFlowOut();
        info.smallIn = bean.getSmaFlowIn();
        info.smallOut = bean.getSmaFlowOut();
        return info;
    }

    /** The sector service answers code 0 or 1 on success, as DataLoader accepts for its lists. */
    private static boolean isSuccess(Result<?> result) {
        // Either success code counts, but null data still fails. Example: a success code with null
        // data leads to showError.
        return result != null && (result.isNewSuccess() || result.isSuccess()) && result.data != null;
    }

    private static boolean isGone(Activity activity) {
        // A null activity counts as gone, so no result reaches the view.
        return activity == null || activity.isFinishing();
    }
}
