package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * Shareholders of an A-share company: the next lock-up release, the top circulating holders and
 * the top holders. Field names are those of the F10 service. errorCode 0 is success.
 */
public class HsShareHolderResult {
    public int errorCode;
    public HsShareHolder data;

    public static class HsShareHolder {
        public LiftingSaleShares LiftingSaleShares;
        public List<ShareHolder> MajorShareholdersCirculation;
        public List<ShareHolder> LargestShareholder;

        /**
         * A release of locked-up shares: date, amount, share of the total in percent, and type.
         */
        public static class LiftingSaleShares {
            public String ListDate;
            public String NewListingSkamt;
            public String NewListingRto;
            public String LimEventType;
        }

        /**
         * A holder at report date DateTim: name, holding in percent, and the change of its holding.
         */
        public static class ShareHolder {
            public String DateTim;
            public String ShHolderName;
            public String HolderRto;
            public String HolderSkamtChg;

            /**
             * The change of the holding since the last report, "--" when none was given.
             */
            public String getholderStockChanged() {
                return HolderSkamtChg == null || HolderSkamtChg.isEmpty() ? "--" : HolderSkamtChg;
            }
        }
    }
}
