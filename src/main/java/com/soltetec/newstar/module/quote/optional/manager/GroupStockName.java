/*
 * Holds one optional-stock group's name plus its display and default flags as plain ints.
 * OptionalStockCache builds a list of these when it writes group names out through
 * OptionalStockManager.cacheGroupStockNames.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import androidx.annotation.Keep;

/**
 * 自选股分组名称及其展示、默认状态
 */
@Keep
public class GroupStockName {

    private String groupName;
    private int isDisPlay;
    private int isDefault;

    public GroupStockName(String groupName, int isDisPlay, int isDefault) {
        this.groupName = groupName;
        this.isDisPlay = isDisPlay;
        this.isDefault = isDefault;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDisPlay() {
        return isDisPlay;
    }

    /**
     * setDisPlay and setIsDisPlay assign the same field, so either one changes the value
     * getIsDisPlay returns.
     */
    public void setDisPlay(int isDisPlay) {
        this.isDisPlay = isDisPlay;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDisPlay(int isDisPlay) {
        this.isDisPlay = isDisPlay;
    }
}
