/*
 * Operations a tab container offers for moving the index selection and reporting changes.
 */
package com.nortevio.chart.widget.indexSetting;

import com.nortevio.chart.gesture.IndexItemListener;

public interface IndexTabHost {

    void selectNextTab();

    void selectTab(String indexType);

    String getCurrentIndexType();

    void setOnIndexChangedListener(IndexItemListener indexItemListener);
}
