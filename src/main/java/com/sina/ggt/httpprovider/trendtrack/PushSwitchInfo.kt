package com.sina.ggt.httpprovider.trendtrack

/**
 * 信息推送开关
 */
class PushSwitchInfo(
    var permissionPushSwitch: Int? = 0, //permission 信号推送开关
    var courseNo: String? = "", //课程ID
    var name: String? = "", //课程名称
    var username: String? = "", //用户uid
    var createTime: String? = "", //创建时间
    var updateTime: String? = "", //最近一次更新时间
    var expireTime: String? = "", //期数到期时间
    var startTime: String? = "", //开始时间
    var times: String? = "", //期数
    var refId: String? = "", //订阅关系
    var accessTime: String? = "", //购买时间
    var referPushSwitch: Int? = 0, //refer 信号推送开关
    var appCode: String? = ""
) {
}
