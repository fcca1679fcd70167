/*
 * Four required strings; every field must be passed at construction.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class Data(
    val market: String,
    val name: String,
    val score: String,
    val secucode: String
)
