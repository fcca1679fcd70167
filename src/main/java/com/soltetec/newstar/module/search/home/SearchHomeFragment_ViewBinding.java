/*
 * Connects the search home fragment's view fields to views in its inflated layout, and later
 * releases them. The constructor looks up eight views by id in the given root view and assigns
 * each to a field on the fragment. unbind clears the same fields so the fragment keeps no
 * references to a destroyed view tree. The constructor needs a root view that already contains
 * every id, and unbind works only once per binding.
 */
package com.soltetec.newstar.module.search.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

public class SearchHomeFragment_ViewBinding implements Unbinder {
    private SearchHomeFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the named class;
     * the quoted field name is what that error message reports.
     */
    public SearchHomeFragment_ViewBinding(SearchHomeFragment target, View source) {
        this.target = target;
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rc_hot_search, "field 'recyclerView'", RecyclerView.class);
        target.llHotSearch = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
        target.emptyChoose = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.empty_choose, "field 'emptyChoose'", FrameLayout.class);
        target.rlClear = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_clear_history, "field 'rlClear'", RelativeLayout.class);
        target.tvChart = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChart'", TextView.class);
        target.tvClearSearchHistory = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_clear_search_history, "field 'tvClearSearchHistory'", TextView.class);
        target.llHotUse = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_hot_use, "field 'llHotUse'", LinearLayout.class);
        target.hotUseRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rc_hot_use, "field 'hotUseRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SearchHomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes any second unbind call hit the check above and
        // throw instead of clearing again.
        this.target = null;
        target.recyclerView = null;
        target.llHotSearch = null;
        target.emptyChoose = null;
        target.rlClear = null;
        target.tvChart = null;
        target.tvClearSearchHistory = null;
        target.llHotUse = null;
        target.hotUseRecyclerView = null;
    }
}
