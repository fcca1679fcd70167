/*
 * Supplies the chart with the two ambition indicator parameters it requests through
 * ParameterProvider. It reads them from KvStore on every request, so the latest saved values are
 * always used, and every other parameter type gets null.
 */
package com.soltetec.newstar.base.permission2

import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.ParameterProvider
import com.nortevio.stock.chart.interaction.ParameterType
import com.nortevio.stock.chart.model.IndexAmbitionParameterType
import com.soltetec.newstar.base.format.KvStore

class AmbitionParameterProvider(private val chartFragment: ChartFragment) : ParameterProvider {

    override fun getParameter(commonValue: ParameterType): Any? {
        return when (commonValue) {
            ParameterType.INDEX_AMBITION_PARAMETER_TYPE -> buildAmbitionParameters()
            else -> null
        }
    }

    /**
     * Missing keys fall back to 1 and 3, so a user who never saved a choice gets
     * IndexAmbitionParameterType(1, 3).
     */
    private fun buildAmbitionParameters(): IndexAmbitionParameterType {
        // 获取参数
        val parameterOne = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 1)
        val parameterTwo = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 3)
        // 返回选中参数
        return IndexAmbitionParameterType(parameterOne, parameterTwo)
    }
}
