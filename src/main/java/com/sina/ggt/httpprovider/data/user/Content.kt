/*
 * Pairs a text value with a color string, both empty by default.
 */
package com.sina.ggt.httpprovider.data.user

data class Content(var value: String = "", var color: String = "")
