package com.sina.ggt.httpprovider.data.quote.select;

import com.sina.ggt.httpprovider.data.Result;

/**
 * Answer of the AI star-stock diagnosis of the user.
 */
public class StarStockDiagnosisResult extends Result<Object> {
}
