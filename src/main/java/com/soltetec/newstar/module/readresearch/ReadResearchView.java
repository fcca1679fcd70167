/*
 * Callbacks through which ReadResearchPresenter hands the stock history and the filtered quotation
 * list to the screen.
 */
package com.soltetec.newstar.module.readresearch;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;

import java.util.List;

public interface ReadResearchView extends BaseView{
    void showStockList(List<Stock> list);

    void showQuotationList(List<Quotation> quotations);
}
