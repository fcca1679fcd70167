package com.sina.ggt.httpprovider.data.optional.optionalManager;

/**
 * Request of adding one stock to watchlist groups: the group names joined by commas and the
 * stock's server fields.
 */
public class OptionalAddRequestBean {
    public String groupNames;
    public String eicode;
    public String exchange;
    public String securityMarket;
    public String securityNo;
    public String securityName;
    public String serverId;
    public String token;
}
