/*
 * Holds one labelled row of values. Only key and valueStr must be given, and the other fields have
 * defaults.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

data class StrategyDetailTopBean(
    val key: String,
    val valueStr: String,
    val needChangeColor: Boolean = false,
    val value: Double = 0.0,
    val valueSupStr: String = ""
)
