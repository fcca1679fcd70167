package com.sina.ggt.httpprovider.data.quote.select;

/**
 * A user entry of the star stock switcher; nothing reads its fields.
 */
public class StarStockUserHeadImage {
}
