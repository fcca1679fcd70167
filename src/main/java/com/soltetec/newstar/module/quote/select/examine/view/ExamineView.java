package com.soltetec.newstar.module.quote.select.examine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;

/**
 * The AI examination page as ExaminePresenter sees it.
 */
public interface ExamineView extends BaseView {

    /** The list the examined stocks are shown in. */
    RecyclerView getStockRecycler();

    /** How many examinations have been made, and the history text (may be empty). */
    void showExamResult(String examNum, String history);

    /** The stock at the top of the page. */
    void showStock(StarStock stock);

    View createErrorView();

    View createEmptyView();

    void onRetryRequested();
}
