package com.sina.ggt.httpprovider.data;

/**
 * One entry of a recommended research report's stock attribute (a JSON array): the issuing
 * institute and the report id.
 */
public class RecommendStock {
    public String orgName;
    public String reportId;
}
