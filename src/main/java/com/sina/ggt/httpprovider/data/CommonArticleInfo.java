package com.sina.ggt.httpprovider.data;

import com.lorneza.data.Stock;

import java.util.ArrayList;
import java.util.List;

/**
 * An article pushed to the user (sign-in benefit list). stockList is the JSON text of its related
 * stocks; the app parses it into specialTopicStocks and stocks.
 */
public class CommonArticleInfo {
    public String newsId;
    public String title;
    public String newsPicture;
    public long pushTime;
    public String stockList;
    /** 1 once the user has read it. */
    public int haveRead;

    public List<SpecialTopicStock> specialTopicStocks = new ArrayList<>();
    public List<Stock> stocks = new ArrayList<>();
}
