/*
 * Plain holder pairing a summary item's display name with its numeric value.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter.data;

public class SummaryItemBean {

    public String summaryItemName;

    public double summaryItemValue;


    public SummaryItemBean(String summaryItemName, double summaryItemValue) {
        this.summaryItemName = summaryItemName;
        this.summaryItemValue = summaryItemValue;
    }
}
