/*
 * Sends BKFXB tracking events through track, each with a single key-value property; the public
 * functions fix the event name and pick the value.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.plate.util

import com.sina.ggt.sensorsdata.track

/**
 * BKFXB 相关埋点
 */

fun trackEnterBkfxbMain(source: String) {
    trackEvent(
        event = "enter_bkfxb_main",
        key = "source",
        value = source
    )
}

fun trackEnterBkrdDetailPage() {
    trackEvent(
        event = "enter_bkrd_detail_page",
        key = "source",
        value = "bkfxb_main"
    )
}

fun trackSwitchBkrd(key: Int) {
    // Keys other than 0 and 1 still send the event, with an empty name value.
    trackEvent(
        event = "switch_bkrd",
        key = "name",
        value = when (key) {
            0 -> "rdz"
            1 -> "hsl"
            else -> ""
        }
    )
}

fun trackSwitchBkfxbTab(position: Int) {
    // Positions outside 0 to 3 likewise still send the event, with an empty rank.
    trackEvent(
        event = "switch_bkfxb_tab",
        key = "rank",
        value = when (position) {
            0 -> "fkq"
            1 -> "ssq"
            2 -> "tcq"
            3 -> "yyq"
            else -> ""
        }
    )
}

private fun trackEvent(event: String, key: String, value: String) {
    track(event, key to value)
}
