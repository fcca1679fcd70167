package com.soltetec.newstar.provider.dialog

/**
 * Each method selects one chart indicator (or Level-2) in the stock screen. None has a default body, so implementers must supply all of
 * them.
 */
interface DialogActionCallback {
    /**强弱趋势*/
    fun onWinSelected()
    /**太极趋*/
    fun onTjqSelected()
    /**Level-2 行情*/
    fun onLevelTwoSelected()
    /**布林彩虹*/
    fun onRainbowSelected()
    /**趋势鸿图*/
    fun onTrendHongtuSelected()
    /**上层空间*/
    fun onUpSpaceSelected()
    /**志量N型*/
    fun onAmbitionSelected()
    /**主力吸筹*/
    fun onMainJettonSelected()
    /**五色量柱*/
    fun onFiveColorSelected()
    /**牛熊点*/
    fun onBullBearSelected()
    /**红中红*/
    fun onRirSelected()

}
