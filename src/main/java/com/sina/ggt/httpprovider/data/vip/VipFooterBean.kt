/*
 * Holds an optional warning text that stays null unless given.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipFooterBean(val warning: String? = null)
