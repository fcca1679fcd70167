package com.sina.ggt.httpprovider;

import java.util.List;

/**
 * Managers of an A-share company. code 0 is success.
 */
public class HsCompanyMasterResult {
    public int code;
    public List<HsCompanyMaster> data;

    public static class HsCompanyMaster {
        public String name;
        public String duty;
        public double holdStockNum;
        public double reward;
        public String introduction;
    }
}
