/*
 * Callback the category presenter uses to hand a loaded list result back to its screen.
 */
package com.soltetec.newstar.module.godeye.detail.category;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.godeye.GodEyeCategoryListResult;

public interface GodEyeCategoryView extends BaseView {
    void showCategoryList(GodEyeCategoryListResult godEyeCategoryListResult);
}
