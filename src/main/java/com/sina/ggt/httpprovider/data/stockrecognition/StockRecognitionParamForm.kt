/*
 * Wraps a non-null list of image strings as one parameter form.
 */
package com.sina.ggt.httpprovider.data.stockrecognition

data class StockRecognitionParamForm(
    val images: List<String>
)
