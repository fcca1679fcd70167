package com.soltetec.newstar.module.quote.detail.funddetail;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.FundDetailInfo;
import com.sina.ggt.httpprovider.trendtrack.PlateFundsFiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金页: today's fund flow, the last five days, the flow trend and a plate's five-day flow.
 */
public interface FundDetailView extends BaseView {

    //今日资金
    void showFundDetail(FundDetailInfo fundDetailInfo);

    //近五日资金
    void showFiveDayDetails(List<FundDetailInfo> fundDetailInfoList);

    //资金趋势
    void showTrendValues(ArrayList<Double> values);

    //板块近五日资金流向
    void showPlateFiveDayFlow(List<PlateFundsFiveBean> plateFundsFiveBeanList);

    void showLoading();

    void showError();

    //重新加载
    void refreshData();
}
