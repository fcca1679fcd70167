/*
 * Guide steps: a main-index flow ending at GUIDE_FINISH, then per-indicator steps, mostly pairs of
 * a LOCK value and an INTRODUCTION value.
 */
package com.nortevio.stock.chart.interaction

enum class GuideStep {
    MAIN_INDEX_SELECT,                    //主图指标选择
    SET_BULL_BEAR_SWITCH,                 //作多作空开关设置
    BULL_BEAR_SWITCH,                     //作多作空开关定位
    GUIDE_FINISH,                         //引导结束

    INDEX_QUICK_VIEW,                     //查看指标
    RAINBOW_LOCK,
    RAINBOW_INTRODUCTION,
    TJQ_LOCK,
    TJQ_INTRODUCTION,
    FIVE_COLORS_LOCK,
    FIVE_COLORS_INTRODUCTION,
    MAIN_JETTON_LOCK,
    MAIN_JETTON_INTRODUCTION,
    AMBITION_LOCK,
    /**
     * Ambition alone has extra layout steps, for its parameter and warning line, between its lock
     * and introduction.
     */
    LAYOUT_AMBITION_PARAMETER,            //雄心参数
    LAYOUT_AMBITION_WARNING,              //雄心警戒线
    AMBITION_INTRODUCTION,                //雄心指标

    LAYOUT_WIN_LOCK,                      //赢
    WIN_INTRODUCTION,

    RIR_LOCK,                             //显著力-锁
    RIR_INTRODUCTION,                     //显著力-指标

    TREND_HONGTU_LOCK,
    TREND_HONGTU_INTRODUCTION,

    UPSPACE_LOCK,
    UPSPACE_INTRODUCTION, // 上冲空间
}
