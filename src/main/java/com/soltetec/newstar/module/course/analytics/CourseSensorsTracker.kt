/*
 * Sends course-screen clicks and entries to Sensors analytics through SensorsBaseEvent.onEvent.
 * Each method fires one fixed event name, either with no properties or with a single key/value
 * pair taken from its argument. @JvmStatic lets Java callers invoke them directly on the object.
 */
package com.soltetec.newstar.module.course.analytics

import com.sina.ggt.sensorsdata.SensorsBaseEvent

object CourseSensorsTracker {

/*
 * 课程相关神策埋点
 */

@JvmStatic fun onClickExplain() {
    SensorsBaseEvent.onEvent("click_Course_explain")
}

@JvmStatic fun onEnterZbgj(source: String) {
    SensorsBaseEvent.onEvent("enter_Course_zbgj", "source", source)
}

@JvmStatic fun onClickBk(code: String) {
    SensorsBaseEvent.onEvent("click_Course_zbgj_Bk", "code", code)
}

@JvmStatic fun onClickWzggMore() {
    SensorsBaseEvent.onEvent("click_Course_zbgj_wzggMore")
}

@JvmStatic fun onClickNotice() {
    SensorsBaseEvent.onEvent("click_Course_notice")
}

/**
 * The time argument is sent under the property key "title", not "time".
 */
@JvmStatic fun onClickZhbxButton(time: String) {
    SensorsBaseEvent.onEvent("click_Course_zbgj_zhbx_button", "title", time)
}

@JvmStatic fun onClickZhbxName(title: String) {
    SensorsBaseEvent.onEvent("click_Course_zbgj_zhbx_name", "zb_name", title)
}

@JvmStatic fun onClickDszzHpTc(title: String) {
    SensorsBaseEvent.onEvent("click_Course_dszzhp_tc", "title", title)
}

@JvmStatic fun onClickDszzSp() {
    SensorsBaseEvent.onEvent("click_Course_dszzhp_sp")
}

@JvmStatic fun onClickDszzMore() {
    SensorsBaseEvent.onEvent("click_Course_zbgj_dszzMore")
}

@JvmStatic fun onClickDszzHp() {
    SensorsBaseEvent.onEvent("click_Course_dszz_hp")
}

@JvmStatic fun onClickDszzTc(title: String) {
    SensorsBaseEvent.onEvent("click_Course_dszz_tc", "title", title)
}
}
