package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * F10 overview of an A-share company: main indexes, profile, equity, business composition and
 * dividends. errorCode 0 is success.
 */
public class HsIntroduceResult {
    public int code;
    public int errorCode;
    public HsIntroduce data;

    public static class HsIntroduce {
        public MainIndex mainIndex;
        public CompanyProfile companyProfile;
        public ShareholderEquity shareholderEquity;
        public List<MainBusinessComposition> businessCompositions;
        public List<DividendsDistribution> dividendsDistributions;

        public static class MainIndex {
            public String endDate;
            public double pe;
            public double nav;
            public double basiceps;
            public double naps;
            public double bizTotinco;
            public double netProfit;
            public double tagrt;
            public double npgrt;
        }

        public static class CompanyProfile {
            public String compName;
            public String compIntro;
            public String industry;
            public String listDate;
            public String issPrice;
            public String officeAddr;
            public String majorBiz;
        }

        /**
         * Equity figures; totalShare and circSkamt are in units of 10,000 shares.
         */
        public static class ShareholderEquity {
            public double totalShare;
            public double circSkamt;
            public double totalShamt;
            public double totalShrto;
            public double kavgsh;
            public String top1Holder;
            public double holderRto;
            public double othoLderRto;
        }

        /**
         * A business line and its core income; color is set by the app for the pie chart.
         */
        public static class MainBusinessComposition {
            public String className;
            public double tcoreBizIncome;
            public int color;
        }

        public static class DividendsDistribution {
            public String placeYear;
            public String actTotalLotrt;
            public String exRightDate;
        }
    }
}
