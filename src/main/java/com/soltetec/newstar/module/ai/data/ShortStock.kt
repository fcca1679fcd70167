/*
 * Wraps an optional list of QuoteSector entries that stays null until assigned.
 */
package com.soltetec.newstar.module.ai.data

import com.sina.ggt.httpprovider.data.QuoteSector

data class ShortStock(var list: List<QuoteSector>? = null)
