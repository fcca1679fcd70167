/*
 * Pairs a file name with its full name, using data-class equality.
 */
package com.sina.ggt.httpprovider.data

data class Data(
    val fileName: String,
    val fullName: String
)
