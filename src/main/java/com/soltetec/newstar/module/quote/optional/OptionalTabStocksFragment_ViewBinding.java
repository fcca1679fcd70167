/*
 * Binds the fragment's layout views into its fields by id and attaches debounced click listeners
 * that call goLogin, onNoDataContainerClick and onAiAddStockClick. Each of those calls is
 * bracketed by tracing enter and exit hooks. The clicked views are kept in fields so unbind can
 * detach their listeners, and unbind also nulls every bound field on the fragment.
 */
package com.soltetec.newstar.module.quote.optional;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.optional.view.OpticalStockListHeadWrap;

public class OptionalTabStocksFragment_ViewBinding implements Unbinder {
    private OptionalTabStocksFragment target;

    private View loginView;
    private View addView;
    private View addAiView;

    public OptionalTabStocksFragment_ViewBinding(OptionalTabStocksFragment target, View source) {
        this.target = target;

        View view;
        // The list is the one optional lookup and may be null, which is why the fragment checks
        // recyclerView before building adapters; every other lookup throws when its id is missing.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_optional_stock_list, "field 'recyclerView'", RecyclerView.class);
        target.noStocksContainer = Utils.findRequiredViewAsType(source, R.id.fl_no_data_container, "field 'noStocksContainer'", FrameLayout.class);
        // One lookup serves both the field and the goLogin click handler.
        view = Utils.findRequiredView(source, R.id.rl_optional_login, "field 'rlOptionalLogin' and method 'goLogin'");
        target.rlOptionalLogin = Utils.castView(view, R.id.rl_optional_login, "field 'rlOptionalLogin'", RelativeLayout.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.goLogin(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvNoOptionalLogin = Utils.findRequiredViewAsType(source, R.id.tv_no_optional_login, "field 'tvNoOptionalLogin'", TextView.class);
        target.dataContainer = Utils.findRequiredViewAsType(source, R.id.cl_data_container, "field 'dataContainer'", ConstraintLayout.class);
        target.opticalStockListHeadWrap = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.oshw, "field 'opticalStockListHeadWrap'", OpticalStockListHeadWrap.class);
        target.topShadow = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.top_shadow, "field 'topShadow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onNoDataContainerClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onNoDataContainerClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_ai, "method 'onAiAddStockClick'");
        addAiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onAiAddStockClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        OptionalTabStocksFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noStocksContainer = null;
        target.rlOptionalLogin = null;
        target.tvNoOptionalLogin = null;
        target.dataContainer = null;
        target.opticalStockListHeadWrap = null;
        target.topShadow = null;

        // Listeners are removed before the view references are dropped so the views stop calling
        // into the fragment.
        loginView.setOnClickListener(null);
        loginView = null;
        addView.setOnClickListener(null);
        addView = null;
        addAiView.setOnClickListener(null);
        addAiView = null;
    }
}
