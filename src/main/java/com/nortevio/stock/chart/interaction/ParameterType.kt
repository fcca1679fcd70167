/*
 * Lookup keys for ParameterProvider; the only key is the ambition indicator parameter.
 */
package com.nortevio.stock.chart.interaction

enum class ParameterType{
    INDEX_AMBITION_PARAMETER_TYPE  //雄心指标参数
}
