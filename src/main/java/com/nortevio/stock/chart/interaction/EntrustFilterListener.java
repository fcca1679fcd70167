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

    /**
     * The upgrade button of the no-permission cover was clicked. The host's upgrade is its
     * onLoading (LevelTwoActivity opens the VIP tab's courses there), which nothing else calls.
     */
    default void onUpgradeClick() {
        onLoading();
    }

    /**
     * A row's commission dialog was shown, for its buy or sell side.
     */
    default void onCommissionDialogShown(boolean isBuy) {
    }
}
