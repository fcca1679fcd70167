/*
 * Callback the presenter uses to hand a successful newest-risk result to the screen.
 */
package com.soltetec.newstar.module.godeye.news;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.godeye.GodEyeNewestResult;

public interface GodEyeNewsView extends BaseView {
    void onNewestLoaded(GodEyeNewestResult result);
}
