/*
 * View contract through which CapitalAnalysisPresenter delivers fund-flow data for display.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarmview;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.quote.CapitalAnalysis;

public interface CapitalAnalysisView extends BaseView{

    void showCapitalAnalysis(CapitalAnalysis analysis);

}
