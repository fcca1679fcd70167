/*
 * Same ordinal-indexed lookup as the rank map, but covering only the two sort directions: ASC
 * gives 1 and DES gives 2, while DEFAULT and any other constant stay 0.
 */
package com.soltetec.newstar.module.dragon.compose.detail;

import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType;

/**
 * DragonDetailRankType 的 switch 映射表（升序/降序）
 */
public final class DragonDetailRankOrderMap {
    public static final int[] $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType = new int[DragonDetailRankType.values().length];

    static {
        $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType[DragonDetailRankType.ASC.ordinal()] = 1;
        $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType[DragonDetailRankType.DES.ordinal()] = 2;
    }
}
