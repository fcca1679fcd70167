package com.nortevio.ngt.quotation.data;

/**
 * Kind of a quoted security: an index or an individual stock.
 */
public enum QuotationType {
    INDEX,
    INDIVIDUAL
}
