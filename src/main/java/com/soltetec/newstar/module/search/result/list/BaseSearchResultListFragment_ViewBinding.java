/*
 * Binds the shared search result list fragment's progress wrapper, list, see-more row, description
 * text and divider to views found in its layout, and clears them again on unbind. The ids come
 * from two resource classes, so the inflated tree must hold views from both.
 */
package com.soltetec.newstar.module.search.result.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class BaseSearchResultListFragment_ViewBinding implements Unbinder {
    private BaseSearchResultListFragment target;

    public BaseSearchResultListFragment_ViewBinding(BaseSearchResultListFragment target, View source) {
        this.target = target;
        // Typed lookups throw when an id is absent or the view has another class. The divider at
        // the end uses the untyped lookup, so any View subclass is accepted there.
        target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc, "field 'recyclerView'", RecyclerView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_see_more, "field 'seeMore'", TextView.class);
        target.llSeeMore = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_see_more, "field 'llSeeMore'", LinearLayout.class);
        target.tvSearchDesc = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_search_desc, "field 'tvSearchDesc'", TextView.class);
        target.vDivider = Utils.findRequiredView(source, com.soltetec.newstar.R.id.v_divider, "field 'v_divider'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BaseSearchResultListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as spent, so a later unbind throws.
        this.target = null;
        target.progressContent = null;
        target.recyclerView = null;
        target.seeMore = null;
        target.llSeeMore = null;
        target.tvSearchDesc = null;
        target.vDivider = null;
    }
}
