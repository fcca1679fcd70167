/*
 * Paged loader for the report-emotion list. createRequest passes the size 20 as a literal rather
 * than through getPageSize, so both values must be changed together to stay in step.
 */
package com.soltetec.newstar.module.report.list;

import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.HttpApiFactory;

import rx.Observable;
public class ReportEmotionListLoader extends LoadMorePresenter {

    public ReportEmotionListLoader(LoadMoreView2 view) {
        super(view);
    }

    @Override
    public Observable createRequest() {
        return HttpApiFactory.getQuoteListApi().getReportEmotionList(pageIndex, 20);
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
