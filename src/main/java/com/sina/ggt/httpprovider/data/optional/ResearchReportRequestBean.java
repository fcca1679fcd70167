package com.sina.ggt.httpprovider.data.optional;

import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean;

/**
 * Request body of the research reports of the watchlist stocks, page by page.
 */
public class ResearchReportRequestBean {
    public int pageNo;
    public int pageSize;
    public OptionalNewsStockBean[] stocks;
}
