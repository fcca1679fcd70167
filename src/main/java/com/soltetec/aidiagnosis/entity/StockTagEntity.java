/*
 * Carries a stock tag's display name and colour as a serializable pair, filled in by the
 * constructor.
 */
package com.soltetec.aidiagnosis.entity;

import java.io.Serializable;

/**
 * 股票的标签信息装载实体
 */
public class StockTagEntity implements Serializable {
    public Integer tagColor;
    public String tagName;

    public StockTagEntity(String tagName, Integer tagColor) {
        this.tagColor = tagColor;
        this.tagName = tagName;
    }
}
