/*
 * Holds seven mutable Int settings, each defaulting to zero when not given.
 */
package com.sina.ggt.httpprovider.data.live

data class SpeedConfig(
        var width: Int = 0,
        var height: Int = 0,
        var background: Int = 0,
        var textSelectedColor: Int = 0,
        var textDefaultColor: Int = 0,
        var itemHeight: Int = 0,
        var itemBg: Int = 0
)
