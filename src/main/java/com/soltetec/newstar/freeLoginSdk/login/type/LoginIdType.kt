/*
 * Lists the login entry identifiers, each pairing a lowercase key string with a Chinese display
 * description. Both properties are declared as var on the single enum instance, so assigning
 * either one changes it for every user of that constant.
 */
package com.soltetec.newstar.freeLoginSdk.login.type

enum class LoginIdType(var typeName: String, var description: String) {
    /**太极趋*/
    LOGIN_ID_TJQ("login_id_tjq", "太极趋"),

    /**志量N型*/
    LOGIN_ID_AMBITION("login_id_ambition", "志量N型"),

    /**主力吸筹*/
    LOGIN_ID_MAIN_JETTON("login_id_main_jetton", "主力吸筹"),

    /**布林彩虹*/
    LOGIN_ID_RAINBOW("login_id_rainbow", "布林彩虹"),

    /**强弱趋势*/
    LOGIN_ID_INDEX_WIN("login_id_index_win", "强弱趋势"),

    /**五色量柱*/
    LOGIN_ID_INDEX_FIVE_COLORS("login_id_index_five_colors", "五色量柱"),

    /**牛熊点*/
    LOGIN_ID_INDEX_BULL_BEAR("login_id_index_bull_bear", "牛熊点"),

    /**板块风向标*/
    LOGIN_ID_BK_WIND_INDEX("login_id_bk_wind_index", "板块风向标"),

    /**红中红*/
    LOGIN_ID_RIR("login_id_rir", "红中红"),
    /**上层空间*/
    LOGIN_ID_UPSPACE("login_id_upspace", "上层空间"),

    /**趋势鸿图*/
    LOGIN_ID_TREND_HONGTU("login_id_trend_hongtu", "趋势鸿图");
}
