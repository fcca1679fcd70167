package com.soltetec.newstar.module.quote.detail.funddetail;

import com.nortevio.mvp.framework.model.BaseModel;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.trendtrack.PlateFundsBean;
import com.sina.ggt.httpprovider.trendtrack.PlateFundsFiveBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资金页的数据: today's capital split per order band and the recent days' net flow, both from
 * PlateFundsNewApi. Results arrive on the main thread.
 */
public class FundDetailModel implements BaseModel {

    public Observable<Result<PlateFundsBean>> getCapitalDetail(String code) {
        return HttpApiFactory.getPlateFundsApi().getIndustryCapitalNew(code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result<List<PlateFundsFiveBean>>> getFlowHistory(String code, int days) {
        return HttpApiFactory.getPlateFundsApi().getIndustryFive(code, days)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
