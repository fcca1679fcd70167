/*
 * Holds one chart point: a timestamp with optional line and bar values, all nullable.
 */
package com.sina.ggt.httpprovider.data.ai

class ChartData {
    var date: Long? = null
    var dataLine: Float? = null
    var dataBar: Float? = null
}
