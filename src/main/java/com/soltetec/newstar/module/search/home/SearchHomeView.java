/*
 * Callbacks through which the search home presenter pushes hot quotes, icons, stored history and
 * result stock lists into the screen.
 */
package com.soltetec.newstar.module.search.home;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.sina.ggt.httpprovider.data.IconData;

import java.util.List;

/**
 * Description: 搜索首页页面，展现历史搜索股票
 *
 */
public interface SearchHomeView extends BaseView {
  /**
   * 显示热门股票
   */
  void showHotStocks(List<Stock> data);

  /**
   * 返回显示热门使用
   */
  void showIcons(List<IconData> data);

  /**
   * 显示历史记录
   */
  void showSearchHistoryResult(List<Stock> data);

  /**
   * 显示搜索结果
   */
  void showSearchResult(List<Stock> data);

  /**
   * Receives the hot-search quotations shown in the hot grid.
   */
  void showQuotes(List<Quotation> data);
}
