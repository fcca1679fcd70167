/*
 * Callbacks the presenter drives: a sorted quotation list, or the loading, empty or error state.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.quotation.data.Quotation;

import java.util.List;

public interface HotNuggetView extends BaseView {
  void showQuotations(List<Quotation> quotations);

  void showLoading();

  void showEmpty();

  void showError();
}
