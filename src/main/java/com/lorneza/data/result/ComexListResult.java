package com.lorneza.data.result;

import com.lorneza.data.Stock;

import java.util.List;

/**
 * Payload of the COMEX list reply (QuoteListApi.getComexList): the stocks of the list.
 */
public class ComexListResult {

    public List<Stock> comexList;

}
