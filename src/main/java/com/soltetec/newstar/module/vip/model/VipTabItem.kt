/*
 * Holds a VIP tab's title and position, both nullable and mutable.
 */
package com.soltetec.newstar.module.vip.model

class VipTabItem(var title: String?, var position: Int?)
