/*
 * Data class with one mutable flag defaulting to false; equality compares it.
 */
package com.soltetec.newstar.event

data class GoBackActivityEvent(var showWechatOnceMessage: Boolean = false)
