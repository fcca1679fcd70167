package com.soltetec.newstar.module.webview

/**
 * Each constant carries an integer action code. The codes are not contiguous, so look them up by
 * type, never by ordinal.
 */
enum class WebActionType constructor(val type: Int) {

    None(0),  //默认行为

    Buy(1),  //支付后调此行为

    RecogniseSuccess(2),  //风险评测成功后调此行为

    RiskAccessSuccess(3),  //风险测评提交成功

    Login(5),  //去登陆

    ShowImage(6),  //使用图片预览

    BindPhone(7),  //绑定手机号

    QuoteDetail(8),  //行情详情

    PublisherDetail(9),  //专家详情

    PlateList(10),  //板块信息

    GoMiniProgram(11),  //拉起小程序

    GoGodEyeStock(12),  //上神眼,选股

    JumpNativeBrowser(13),  //跳转系统浏览器

    JumpOpenAccount(14),  //跳转开户

    MediaController(18),  //直播间

    MessageCenter(40),  //消息中心

    SupportInfo(41),  //人气点赞

    ColumnDetail(42),  //专栏详情

    PDF(43),  //打开文件

    CONCERN(44),  //关注

    SaveQrCodeToWechat(45),  //保存二维码图片到微信

    CopyNameToWechat(46),   //拷贝公众号名称

    ShareTdActivity(47),  //分享H5打开微信之前的平台

    JumpToMiniProgram(48),  //跳转小程序

    ShowBottomComment(49),  //底部按钮展示评论

    ChangeBottomCommentImg(50),  //底部输入框表情切换

    HaveOpenNotify(51),  //是否允许app获取推送消息

    GoSettingNotify(52), //app跳转设置消息接收开关

    GetDeviceInfo(53), //获取手机设备信息

    GetParameter(54),  //不回调，只传递数据

    COMPANY_MAP(56),  //公司地址

    ORDER_PAY(57),  //订单支付

    GetNetworkType(58), //获取网络类型

    VIP_PAY(59), //vip提醒支付

    ShowAboutUsPreview(60),

    ORDER_CUSTOMER_SERVICE(61), //H5唤起客服弹窗

    TOKEN_EXPIRED(62), //H5回传token过期

    E_BOOK_BACK(66), //阅读营返回上一页

    ACCESS_VOLUME_BACK(67), //获取手机音量

    SHOW_CHAIN_SELECT_DIALOG(68), //概念股链展示选择弹窗

    ENTER_CHAIN_STRUCTURE_PAGE(69), //进入产业链结构分析页面

    CHANGE_SCREEN_ORIENTATION(70), //切换横竖屏

    SHOW_OR_HIDE_CHAIN_TITLE(71), //显示/隐藏产业链标题

    ShowOrHidePhotoListEvent(3038);  //显示/隐藏圈子内图片列表


    companion object {
        /**
         * Exposed as a static method for Java callers; it behaves like findByType.
         */
        @JvmStatic
        fun fromValue(value: Int): WebActionType {
            return findByType(value)
        }

        /**
         * Linear scan over all values. An unknown code, e.g. 4, returns None instead of throwing.
         */
        fun findByType(type: Int): WebActionType {
            for (webActionType in values()) {
                if (type == webActionType.type) {
                    return webActionType
                }
            }
            return None
        }
    }
}
