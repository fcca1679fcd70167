package com.nortevio.stock.chart.interaction;

import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData;

/**
 * Callbacks for filter, switch, paging and load state of the entrust detail list.
 */
public interface EntrustFilterListener {
    void onFilterChanged(String newFilterName);

    void onSwitchChanged(boolean checked);

    void onPageChanged(int selectedPos,int pageStartIndex,boolean isRetry);

    void onLoading();

    void onDataLoaded();

    void onEmpty();

    void onFilterApplied(EntrustDetailFilterData filterData);
}
