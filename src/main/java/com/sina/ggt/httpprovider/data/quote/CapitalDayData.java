package com.sina.ggt.httpprovider.data.quote;

/**
 * One day's capital flow of a stock: the time (seconds), the in / out shares of the total (percent
 * strings), and per order size (big, mid, little) the share (percent string) and the amount (_val).
 * Field names start with an upper-case letter, like those of CapitalAnalysis.CapitalMinData.
 */
public class CapitalDayData {

    private String Date;
    private String FlowInTotalCapital;
    private String FlowInBigCapital;
    private long FlowInBigCapital_val;
    private String FlowInMidCapital;
    private long FlowInMidCapital_val;
    private String FlowInLittleCapital;
    private long FlowInLittleCapital_val;
    private String FlowOutTotalCapital;
    private String FlowOutBigCapital;
    private long FlowOutBigCapital_val;
    private String FlowOutMidCapital;
    private long FlowOutMidCapital_val;
    private String FlowOutLittleCapital;
    private long FlowOutLittleCapital_val;

    public String getDate() {
        return Date;
    }

    public String getFlowInTotalCapital() {
        return FlowInTotalCapital;
    }

    public String getFlowInBigCapital() {
        return FlowInBigCapital;
    }

    public long getFlowInBigCapital_val() {
        return FlowInBigCapital_val;
    }

    public String getFlowInMidCapital() {
        return FlowInMidCapital;
    }

    public long getFlowInMidCapital_val() {
        return FlowInMidCapital_val;
    }

    public String getFlowInLittleCapital() {
        return FlowInLittleCapital;
    }

    public long getFlowInLittleCapital_val() {
        return FlowInLittleCapital_val;
    }

    public String getFlowOutTotalCapital() {
        return FlowOutTotalCapital;
    }

    public String getFlowOutBigCapital() {
        return FlowOutBigCapital;
    }

    public long getFlowOutBigCapital_val() {
        return FlowOutBigCapital_val;
    }

    public String getFlowOutMidCapital() {
        return FlowOutMidCapital;
    }

    public long getFlowOutMidCapital_val() {
        return FlowOutMidCapital_val;
    }

    public String getFlowOutLittleCapital() {
        return FlowOutLittleCapital;
    }

    public long getFlowOutLittleCapital_val() {
        return FlowOutLittleCapital_val;
    }
}
