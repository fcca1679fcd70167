/*
 * Callbacks the presenter uses to hand the fragment either the loaded detail or a failure notice.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo

interface StockAnalysisView : BaseView {

  /**
   * 展示详情数据
   * @param data 详情信息
   */
  fun showDetailInfo(data: TechnologyDetailInfo)

  /**
   * 数据缺失
   */
  fun showLoadError()

}
