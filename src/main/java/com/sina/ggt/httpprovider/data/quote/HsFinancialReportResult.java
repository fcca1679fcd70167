package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * One financial index over several report periods: each period's description, value and
 * year-on-year change (tongbi). Code 0 is success.
 */
public class HsFinancialReportResult {
    public int code;
    public String message;
    public HsFinancialReports data;

    public static class HsFinancialReports {
        public String indexName;
        public List<ReportDataBean> reportLists;

        public static class ReportDataBean {
            public String description;
            public String value;
            public String tongbi;
        }
    }
}
