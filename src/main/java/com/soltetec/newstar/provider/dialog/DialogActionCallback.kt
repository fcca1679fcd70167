package com.soltetec.newstar.provider.dialog

/**
 * Each method is one button action. None has a default body, so implementers must supply all of
 * them.
 */
interface DialogActionCallback {
    /**授权登录*/
    fun onAuthorizeLogin()
    /**我知道了 */
    fun onAcknowledge()
    /** 继续完成交易 */
    fun onContinueCompleteTrade()
    /**查看详情*/
    fun onViewDetail()
    /**开通港股通*/
    fun onOpenHkConnect()
    /**取消*/
    fun onCancelAction()
    /**去设置*/
    fun onGoSetting()
    /**继续交易*/
    fun onContinueTrade()
    /**启用安全键盘 */
    fun onEnableSafeKeyboard()
    /** 前往手机通知设置-打开通知*/
    fun onOpenNotificationSetting()
    /** 前往查看*/
    fun onGoView()

}
