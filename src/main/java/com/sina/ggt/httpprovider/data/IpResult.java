package com.sina.ggt.httpprovider.data;

/**
 * Answer of the IP lookup of the trade service.
 */
public class IpResult extends Result<String> {
}
