/*
 * Gives each NetworkStatus constant a case number from 1 to 4, stored at the index of its ordinal,
 * so code can switch on an int for the page loading, success, failed and empty states.
 */
package com.soltetec.newstar.module.me.mypurchasedcourse;

import com.sina.ggt.httpprovider.lifecycle.NetworkStatus;

public final class NetworkStatusSwitchMap {
    /**
     * Sized by values(), so every ordinal is a valid index. Constants not set below keep 0.
     */
    public static final int[] $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus = new int[NetworkStatus.values().length];

    static {
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_LOADING.ordinal()] = 1;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_SUCCESS.ordinal()] = 2;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_FAILED.ordinal()] = 3;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_EMPTY.ordinal()] = 4;
    }
}
