package com.sina.ggt.httpprovider.data;

/**
 * A hot-searched stock. Field names are those of the search service, capitalised.
 */
public class SearchHotStock {
    public String Name;
    public String Symbol;
    public String Market;
    public String Exchange;
}
