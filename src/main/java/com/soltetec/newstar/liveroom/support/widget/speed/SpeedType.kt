/*
 * The five playback speeds, each with its multiplier and the label shown in the list.
 */
package com.soltetec.newstar.liveroom.support.widget.speed

enum class SpeedType(val value: Float, val tagName: String) {
    TYPE_TIMES2(2.0f, "2.0x"),
    TYPE_TIMES15(1.5f, "1.5x"),
    TYPE_TIMES125(1.25f, "1.25x"),
    TYPE_TIMES1(1.0f, "1.0x"),
    TYPE_TIMES05(0.5f, "0.5x")
}
