/*
 * Base fragment for depth screens that holds a DepthBase presenter, an EntrustFilterListener
 * source and a Handler for subclasses; both setters store their value and return this fragment for
 * chaining.
 */
package com.nortevio.stock.chart.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.interaction.EntrustFilterListener;
import com.nortevio.stock.chart.depth.model.DepthBase;

@SuppressLint("ValidFragment")
public class QuoteFragment<T extends DepthBase> extends LazyFragment {

    protected T presenter;
    protected EntrustFilterListener dataSource;
    protected Handler handler = new Handler();

    public QuoteFragment setPresenter(T presenter) {
        this.presenter = presenter;
        return this;
    }

    /**
     * Returns Fragment rather than QuoteFragment, so chaining setPresenter after this needs a
     * cast.
     */
    public Fragment setDataSource(EntrustFilterListener filterListener) {
        this.dataSource = filterListener;
        return this;
    }
}
