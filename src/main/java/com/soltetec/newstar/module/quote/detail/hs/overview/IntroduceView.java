/*
 * Callbacks for rendering a company overview: lists of company masters, dividend distributions and
 * main-business composition, plus the single company profile, main-index and shareholder-equity
 * objects from the introduce result, alongside loading and empty states. Unlike FinancialView it
 * declares no error callback, so a failed load has no dedicated state here.
 */
package com.soltetec.newstar.module.quote.detail.hs.overview;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;

import java.util.List;

/**
* Desc : 公司概况
*/

public interface IntroduceView extends BaseView {

    //监管人列表
    void showCompanyMasters(List<HsCompanyMasterResult.HsCompanyMaster> hsCompanyMasters);
    //分红情况
    void showDividends(List<HsIntroduceResult.HsIntroduce.DividendsDistribution> dividends);
    //公司简介
    void showCompanyProfile(HsIntroduceResult.HsIntroduce.CompanyProfile companyProfile);
    //主营构成
    void showMainBusiness(List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> mainBusiness);
    //主要指标
    void showMainIndex(HsIntroduceResult.HsIntroduce.MainIndex mainIndex);
    //股东权益
    void showShareholderEquity(HsIntroduceResult.HsIntroduce.ShareholderEquity shareholderEquity);
    void showLoading();
    //为空展示
    void showEmpty();
    //隐藏loading
    void hideLoading();
}
