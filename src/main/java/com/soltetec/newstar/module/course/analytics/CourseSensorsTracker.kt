package com.soltetec.newstar.module.course.analytics

import com.sina.ggt.sensorsdata.SensorsBaseEvent

/*
 * 课程相关神策埋点
 */

fun onClickExplain() {
    // Event names and property keys are sent exactly as written. Changing a string records the
    // data under a different name.
    SensorsBaseEvent.onEvent("click_Course_explain")
}

fun onEnterZbgj(source: String) {
    SensorsBaseEvent.onEvent("enter_Course_zbgj", "source", source)
}

fun onClickBk(code: String) {
    SensorsBaseEvent.onEvent("click_Course_zbgj_Bk", "code", code)
}

fun onClickWzggMore() {
    SensorsBaseEvent.onEvent("click_Course_zbgj_wzggMore")
}

fun onClickNotice() {
    SensorsBaseEvent.onEvent("click_Course_notice")
}

fun onClickZhbxButton(time: String) {
    // The time argument is sent under the key "title", not "time".
    SensorsBaseEvent.onEvent("click_Course_zbgj_zhbx_button", "title", time)
}

fun onClickZhbxName(title: String) {
    SensorsBaseEvent.onEvent("click_Course_zbgj_zhbx_name", "zb_name", title)
}

fun onClickDszzHpTc(title: String) {
    SensorsBaseEvent.onEvent("click_Course_dszzhp_tc", "title", title)
}

fun onClickDszzSp() {
    SensorsBaseEvent.onEvent("click_Course_dszzhp_sp")
}

fun onClickDszzMore() {
    SensorsBaseEvent.onEvent("click_Course_zbgj_dszzMore")
}

fun onClickDszzHp() {
    SensorsBaseEvent.onEvent("click_Course_dszz_hp")
}

fun onClickDszzTc(title: String) {
    SensorsBaseEvent.onEvent("click_Course_dszz_tc", "title", title)
}
