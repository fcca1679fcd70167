/*
 * Display label with a mutable selection flag for multi-select lists.
 */
package com.soltetec.newstar.module.multidimensional.bean

data class MulSelectBean(val name: String = "", var isSelected: Boolean = false)
