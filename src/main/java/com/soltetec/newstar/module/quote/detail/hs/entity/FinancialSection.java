/*
 * Describes one row of a sectioned financial list: either a header row built from a flag and
 * header text, or a data row that wraps a financial item with its title.
 */
package com.soltetec.newstar.module.quote.detail.hs.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;

import java.util.List;

public class FinancialSection extends SectionEntity<HsFinancialResult.HsFinancialInfo.FinancialItemInfo> {


    public HsFinancialResult.HsFinancialInfo.FinancialItemInfo item;
    /**
     * Defaults to empty, so rows made by the header constructor never carry a null title.
     */
    public String title = "";
    public List<HsFinancialReportResult.HsFinancialReports.ReportDataBean> reports;

    public FinancialSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FinancialSection(HsFinancialResult.HsFinancialInfo.FinancialItemInfo item, String title) {
        super(item);
        this.item = item;
        this.title = title;
    }
}
