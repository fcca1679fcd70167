/*
 * Models one row of a multi-type course list, with each constructor filling only the fields for
 * its kind and fixing itemType from the mode. Question rows get type 2 in MODE_EXPAND and 1
 * otherwise, course rows get 4 or 3, and the see-more row is always 5 whatever the mode.
 */
package com.soltetec.newstar.module.flowingcapitalselection.adapter.item

import com.soltetec.newstar.module.dragon.compose.question.adapter.item.QuestionItem
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean

/**
 * 流动资金调仓选股 課程列表 recyclerView item
 */
class FlowingCapitalItem : QuestionItem {

    companion object {

        /**
         * 展开模式
         */
        const val MODE_EXPAND = 0
    }

    var text: String? = null
        private set
    private val mode: Int
    /**
     * The public setter lets the list toggle selection after construction; the question
     * constructor defaults it to true, unlike this initializer.
     */
    var selected = false
    var homeListBean: FlowCapitalHomeListBean? = null
        private set
    var count = 0
        private set
    var emptyText = ""
        private set

    /**
     * question item
     */
    constructor(text: String?, mode: Int, selected: Boolean = true) : super() {
        this.text = text
        this.mode = mode
        this.selected = selected
        itemType = if (mode == MODE_EXPAND) 2 else 1
    }

    /**
     * courseItem
     */
    constructor(homeListBean: FlowCapitalHomeListBean?, mode: Int) : super() {
        this.homeListBean = homeListBean
        this.mode = mode
        itemType = if (mode == MODE_EXPAND) 4 else 3
    }

    /**
     * see more item
     */
    constructor(count: Int, emptyString: String, mode: Int) : super() {
        // count and the empty text are only stored here; mode is kept but has no effect on
        // itemType.
        this.count = count
        this.emptyText = emptyString
        this.mode = mode
        itemType = 5
    }
}
