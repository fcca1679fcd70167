/*
 * Callbacks through which a stock's financial section is rendered: main financial indicators, a
 * page of financial reports with its date URL and page number, the report-period data, and empty,
 * error, error-message and loading states, all added on top of BaseView.
 */
package com.soltetec.newstar.module.quote.detail.hs.overview;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.quote.HsFinancialBusinessYear;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;

import java.util.List;

public interface FinancialView extends BaseView {

    //数据为空
    void showEmpty();
    //获取数据失败
    void showError();
    //异常信息
    void showErrorMessage(String message);
    //主要财务指标
    void showFinancialInfo(HsFinancialResult.HsFinancialInfo financialInfo);
    //财务报告
    void showReportData(String dateUrl, List<HsFinancialReportResult.HsFinancialReports.ReportDataBean> reportDatas, int curPage);
    //获取报告期
    void showBusinessYear(HsFinancialBusinessYear businessYear);

    void showLoading();
    void hideLoading();

}
