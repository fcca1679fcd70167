/*
 * Holds five nullable float scores (ability, risk, earnings, volatility, error), each zero unless
 * set.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonRadar(
        val abilityScore: Float? = 0f, //能力分
        val riskScore: Float? = 0f, //风险分
        val earningsScore: Float? = 0f, //收益分
        val volatilityScore: Float? = 0f, //波动分
        val errorScore: Float? = 0f
)
