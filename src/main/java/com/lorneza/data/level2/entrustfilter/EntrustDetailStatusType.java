/*
 * The five order states the filter can match, each with a code string and a display label: fully
 * filled, partly filled, fully cancelled, partly cancelled and still queued.
 */
package com.lorneza.data.level2.entrustfilter;

/**
 * Level2 委托明细-委托状态
 */
public enum EntrustDetailStatusType {

    ALL_DEAL("ALL_DEAL", "全部成交"),      // 全部成交
    PART_DEAL("PART_DEAL", "部分成交"),            // 部分成交
    ALL_CANCEL("ALL_CANCEL", "全部撤单"),        // 全部撤单
    PART_CANCEL("PART_CANCEL", "部分撤单"),        // 部分撤单
    QUEUE_BILL("QUEUE_BILL", "排队挂单"),       // 排队挂单
    ;

    private String detailStatusValue;
    private String introduction;

    EntrustDetailStatusType(String name, String introduction) {
        this.detailStatusValue = name;
        this.introduction = introduction;
    }

}
