package com.soltetec.newstar.module.dragon.compose.pool

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean

/**
 * Description: 智能调仓交互接口
 */
interface  DragonSmartAdjustView: BaseView{
    /**
     * 智能调仓 成功
     */
    fun onSmartAdjustSuccess() {}

    /**
     * 智能调仓 失败
     */
    fun onSmartAdjustFailed() {}

    /**
     * 调仓批次详情加载成功
     */
    fun onAdjustDetailLoaded(adjustBean: DragonAdjustBean?)

    /**
     * 调仓批次详情加载失败
     */
    fun onAdjustDetailFailed()

    /**
     * 调仓 成功
     */
    fun onAdjustSuccess() {}

    /**
     * 调仓 失败
     */
    fun onAdjustFailed() {}
}
