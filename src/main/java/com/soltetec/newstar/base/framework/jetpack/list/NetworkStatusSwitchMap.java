/*
 * Gives each listed NetworkStatus a fixed branch number from 1 to 7, stored at the status's
 * ordinal. Because the table is built from ordinal() when the class loads, a switch on these
 * numbers keeps matching the right status even if the enum's order changes.
 */
package com.soltetec.newstar.base.framework.jetpack.list;

import com.sina.ggt.httpprovider.lifecycle.NetworkStatus;

/**
 * NetworkStatus 到 switch 分支序号的映射
 */
public final class NetworkStatusSwitchMap  {
    /**
     * Sized to the enum's value count so every ordinal has a slot. Any slot not assigned below
     * keeps Java's default of 0.
     */
    public static final int[] $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus = new int[NetworkStatus.values().length];

    static {
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_LOADING.ordinal()] = 1;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_EMPTY.ordinal()] = 2;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_SUCCESS.ordinal()] = 3;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.LOAD_MORE_COMPLETED.ordinal()] = 4;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.PAGE_FAILED.ordinal()] = 5;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.REFRESH_END.ordinal()] = 6;
        $SwitchMap$com$sina$ggt$httpprovider$lifecycle$NetworkStatus[NetworkStatus.LOAD_MORE_END.ordinal()] = 7;
    }
}
