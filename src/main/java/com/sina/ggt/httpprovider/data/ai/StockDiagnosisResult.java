/*
 * Result response whose payload is a single DiagnosisResponseDTO held in the result field.
 */
package com.sina.ggt.httpprovider.data.ai;

import com.sina.ggt.httpprovider.data.Result;

public class StockDiagnosisResult extends Result {

    public DiagnosisResponseDTO result;

}
