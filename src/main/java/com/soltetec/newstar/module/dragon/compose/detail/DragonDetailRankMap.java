/*
 * Lookup table that turns a DragonDetailRankType into a small case number through its ordinal:
 * DEFAULT gives 1, DES gives 2 and ASC gives 3. The array has one slot per constant, so any other
 * constant reads as 0.
 */
package com.soltetec.newstar.module.dragon.compose.detail;

import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType;

/**
 * DragonDetailRankType 的 switch 映射表
 */
public final class DragonDetailRankMap {
    public static final int[] $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType = new int[DragonDetailRankType.values().length];

    static {
        $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType[DragonDetailRankType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType[DragonDetailRankType.DES.ordinal()] = 2;
        $SwitchMap$com$sina$ggt$httpprovider$data$dragon$DragonDetailRankType[DragonDetailRankType.ASC.ordinal()] = 3;
    }
}
