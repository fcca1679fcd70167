package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * All dividends of an A-share company. errorCode 0 is success.
 */
public class HsDividendDistributionResult {
    public int errorCode;
    public List<HsIntroduceResult.HsIntroduce.DividendsDistribution> datas;
}
