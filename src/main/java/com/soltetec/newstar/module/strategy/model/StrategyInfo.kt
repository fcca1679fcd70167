/*
 * Holds an Int type, a public did string and a private name.
 */
package com.soltetec.newstar.module.strategy.model

class StrategyInfo(val type: Int, val did: String, private val name: String)
