/*
 * Main-thread callbacks that IndividualPresenter drives; each data kind has a show method, and
 * three of them also have an empty method for errors or unusable responses.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.PkSySj;
import com.sina.ggt.httpprovider.data.PkTags;
import com.sina.ggt.httpprovider.data.StockImage;
import com.sina.ggt.httpprovider.data.ZTGeneData;

public interface IndividualView extends BaseView {
    /**
     * Receives either the report-time type or the "--" placeholder.
     */
    void showFinancialReportTime(String reportUrl);

    void showPkSySj(PkSySj pkSySj);

    void showPkSySjEmpty();

    void showStockDiagnosis(StockImage stockImage);

    void showStockDiagnosisEmpty();

    void showPkTags(PkTags pkTags);

    void showPkTagsEmpty();

    void showZtGene(ZTGeneData zTGeneData);
}
