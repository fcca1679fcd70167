package com.example.simulatetrade.helper

/**
 * Settings of the simulated-trade pages.
 */
object InitSimulateHelper {

    /**
     * Seconds between two polls of the holdings while the holdings page is shown.
     */
    const val REFRESH_TIME = 5L
}
