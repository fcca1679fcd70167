package com.sina.ggt.httpprovider.data;

import com.lorneza.data.Stock;

/**
 * One index future of the futures index list.
 */
public class FutureIndexData {
    public Stock stock;
}
