/*
 * Callback through which the risk presenter hands the fetched watchlist result, or null on error,
 * to its screen.
 */
package com.soltetec.newstar.module.godeye.risk;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.godeye.GodEyeOptionalResult;

public interface GodEyeRiskView  extends BaseView {
    void showOptionalResult(GodEyeOptionalResult godEyeOptionalResult);
}
