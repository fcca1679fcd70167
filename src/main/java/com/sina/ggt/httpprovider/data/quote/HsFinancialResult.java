package com.sina.ggt.httpprovider.data.quote;

/**
 * Main financial figures of an A-share stock, in four tables: key indicators (gjzb), income
 * statement (lrb), balance sheet (fzb) and cash flow (llb). Code 0 is success.
 */
public class HsFinancialResult {
    public int code;
    public String message;
    public HsFinancialInfo data;

    public static class HsFinancialInfo {
        public String report_date_descip;
        public java.util.List<FinancialItemInfo> gjzb;
        public java.util.List<FinancialItemInfo> lrb;
        public java.util.List<FinancialItemInfo> fzb;
        public java.util.List<FinancialItemInfo> llb;

        /**
         * One figure: its title, value, the number of decimals to show, its field name and the
         * table (source) it comes from.
         */
        public static class FinancialItemInfo {
            public String title;
            public String value;
            public int precision;
            public String field;
            public String source;
        }
    }
}
