package com.soltetec.newstar.module.dragon.compose.pool

/**
 * Description:  智能调仓完成 事件
 */
class SmartAdjustFinishEvent
