/*
 * Holds one plate's quote: identity fields, rate and a topName string.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

data class PlateQuote(val name: String, val code: String, val market: String, val exchange: String, val rate: Double, val topName: String)
