/*
 * Plain bean of a date description, an int date_type and a date_value string, with getters and
 * setters and no checks.
 */
package com.sina.ggt.httpprovider.data.quote;

public class HsFinancialBusinessYear {

    private String date_description;
    /**
     * An unset type reads as 0, so 0 cannot be told apart from a missing value.
     */
    private int date_type;
    private String date_value;

    public String getDate_description() {
        return date_description;
    }

    public void setDate_description(String date_description) {
        this.date_description = date_description;
    }

    public int getDate_type() {
        return date_type;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public String getDate_value() {
        return date_value;
    }

    public void setDate_value(String date_value) {
        this.date_value = date_value;
    }
}
