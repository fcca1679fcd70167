package com.lorneza.socketprovider;

import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.FdzqQuotation;

import java.util.List;

/**
 * Time-share (minute) data of an HTTP or socket reply as quotations.
 */
public class MinDataConverter {

    public static List<FdzqQuotation> toQuotations(Service.ResponseMin response) {
        return QuoteConverter.convertMin(response);
    }
}
