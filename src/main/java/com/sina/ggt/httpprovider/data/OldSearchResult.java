/*
 * Mirrors a response holding status, info and a nested data object whose list carries Stock
 * entries.
 */
package com.sina.ggt.httpprovider.data;

import com.lorneza.data.Stock;

import java.util.List;

/**
 * 老的搜索结果实体类
 */
@Deprecated
public class OldSearchResult {
    public int status;
    public String info;
    public DataBean data;


    public static class DataBean {
        public List<Stock> list;
    }
}
