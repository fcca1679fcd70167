/*
 * The callback the presenter uses to deliver a loaded blacklist result to the screen.
 */
package com.soltetec.newstar.module.godeye.detail;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;

public interface GodEyeDetailView extends BaseView {
    void onBlacklistLoaded(GodEyeDetailBlackListResult result);
}
