package com.soltetec.newstar.module.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.mvp.frameworks.view.MvpView;

/**
 * The message list of one MessageTab as ChartMessagePresenter drives it.
 */
public interface ChartMessageView extends MvpView {

    RecyclerView getRecyclerView();

    View getEmptyView();

    View getErrorView();

    void onLoadRetry();

    void loadData();

    void showNoLogin();

    void showContent();
}
