/*
 * Response holding a list of report periods; getFinancialReportTimeType labels the first one with
 * its year and report type.
 */
package com.sina.ggt.httpprovider.data.quote;

import android.text.TextUtils;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 财报最新一期返回结果
 */
public class HsFinancialReportTimeResult {

    public int code;
    public String errorMessage;
    public List<FinancialReportTime> data;
    public long timestamp;

    /**
     * 获取最新一期财报时间
     */
    public String getFinancialReportTimeType() {
        try {
            // Only the first entry counts; a null or empty list, or an empty EndDate or
            // ReportType, gives "--".
            if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).EndDate) && !TextUtils.isEmpty(data.get(0).ReportType)) {
                // The int year joins the type as text, e.g. EndDate "2019-12-31" and ReportType
                // "年报" give "2019年报"; a parse failure also ends in "--".
                return DateTime.parse(data.get(0).EndDate).getYear() + data.get(0).ReportType;
            }
        } catch (Exception e) {
        }
        return "--";
    }

    public static class FinancialReportTime {

        public String EndDate;
        //财报类型 年报、中报、季报
        public String ReportType;
    }
}
