/*
 * Permission keys checked through PermissionChecker2; most features pair a base value with an
 * _EXPIRE value, while GUIDE, BULL_BEAR_SWITCH, WIN_FUN and LOGIN stand alone.
 */
package com.nortevio.stock.chart.interaction

enum class Permission2{
    TJQ,
    TJQ_EXPIRE,
    AMBITION,
    AMBITION_EXPIRE,
    MAIN_JETTON,
    MAIN_JETTON_EXPIRE,
    RAINBOW,
    RAINBOW_EXPIRE,
    GUIDE,
    FIVE_COLORS,
    FIVE_COLORS_EXPIRE,
    BULL_BEAR,
    BULL_BEAR_EXPIRE,
    BULL_BEAR_SWITCH,       //作多作空开关
    WIN,
    WIN_EXPIRE,
    WIN_FUN,          //赢标识
    LOGIN,
    UP_SPACE,
    UP_SPACE_EXPIRE,
    RIR,              //显著力
    RIR_EXPIRE,
    TREND_HONGTU,
    TREND_HONGTU_EXPIRE
}
