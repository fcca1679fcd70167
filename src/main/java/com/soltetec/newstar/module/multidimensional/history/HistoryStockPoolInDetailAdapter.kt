package com.soltetec.newstar.module.multidimensional.history

import com.soltetec.newstar.R

/**
 * describe: 股票池内的股票的item
 **/
class HistoryStockPoolInDetailAdapter :
    HistoryStockPoolBaseAdapter(R.layout.item_history_stock_pool_no_scroll)
