/*
 * Binds IndividualFragment's view fields to views found in the inflated layout and wires six click
 * targets to fragment methods, after the parent binding has done its own work. Each click runs
 * through a debouncing listener wrapped in instrumentation enter and exit calls. Views that carry
 * listeners are kept in fields so unbind can detach them; unbind must run once, after which the
 * fragment's bound fields are null.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment_ViewBinding;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;

/**
 * Ids come from two resource classes, com.soltetec.uranus.R and com.soltetec.newstar.R, so each
 * lookup must keep the class its id belongs to.
 */
public class IndividualFragment_ViewBinding extends BaseFdzqQuotationFragment_ViewBinding {

    /**
     * The bound fragment; null once unbind has run, which is how a second unbind is detected.
     */
    private IndividualFragment target3;

    /**
     * Views holding click listeners, kept only so unbind can remove those listeners.
     */
    private View simulateTradeView;
    private View financialReportView;
    private View riskTopView;
    private View riskImageView;
    private View addOptionalButton;
    private View superVipView;

    /**
     * The parameter is final because the anonymous listeners call it directly; super runs first so
     * the parent's fields are bound before these.
     */
    public IndividualFragment_ViewBinding(final IndividualFragment target, View source) {
        super(target, source);

        target3 = target;

        // Optional lookups leave the field null when the layout has no such id, so the fragment
        // must null-check these fields; required lookups instead throw with the quoted field name
        // in the message.
        target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", FixedNestedScrollView.class);

        target.viewPageContainerView = Utils.findOptionalViewAsType(source, R.id.ll_view_page_container, "field 'viewPageContainerView'", ConstraintLayout.class);

        target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);

        target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);

        target.addOptionalView = Utils.findOptionalViewAsType(source, R.id.tv_add_optional, "field 'addOptionalView'", TextView.class);

        target.removeOptionalView = Utils.findOptionalViewAsType(source, R.id.tv_remove_optional, "field 'removeOptionalView'", TextView.class);

        // loginStub is required and resolved from the newstar resource class, unlike the optional
        // fields around it.
        target.loginStub = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.vb_login, "field 'loginStub'", ViewStub.class);

        target.nowPrice = Utils.findOptionalViewAsType(source, R.id.tv_current_price, "field 'nowPrice'", TextView.class);

        target.changed = Utils.findOptionalViewAsType(source, R.id.tv_change, "field 'changed'", TextView.class);

        target.changedPercent = Utils.findOptionalViewAsType(source, R.id.tv_change_percent, "field 'changedPercent'", TextView.class);

        target.rlPankouContent = Utils.findRequiredViewAsType(source, R.id.common_pankou_layout, "field 'rlPankouContent'", ViewGroup.class);

        target.pkContainer = Utils.findRequiredViewAsType(source, R.id.pankou_container, "field 'pkContainer'", ViewGroup.class);

        // One lookup serves both the field and the click method; castView then checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.tv_simulate_trade, "field 'tvSimulateTrade' and method 'onSimulateDialogClicked'");
        target.tvSimulateTrade = Utils.castView(view, com.soltetec.newstar.R.id.tv_simulate_trade, "field 'tvSimulateTrade'", TextView.class);
        simulateTradeView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one already handled;
        // the instrumentation enter and exit calls bracket the fragment callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onSimulateDialogClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // fragmentContainer is required; rlDialogBg and rlPankouDialogBg are required too but
        // bound as plain Views with no type cast.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);

        target.rlDialogBg = Utils.findRequiredView(source, R.id.rl_dialog_bg, "field 'rlDialogBg'");

        target.rlPankouDialogBg = Utils.findRequiredView(source, R.id.rl_pankou_dialog_bg, "field 'rlPankouDialogBg'");

        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.financial_report, "field 'financialReport' and method 'onFinancialReportClick'");
        target.financialReport = Utils.castView(view, com.soltetec.newstar.R.id.financial_report, "field 'financialReport'", TextView.class);
        financialReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onFinancialReportClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.tv_optional_market_percent = Utils.findRequiredViewAsType(source, R.id.tv_optional_market_percent, "field 'tv_optional_market_percent'", TextView.class);

        target.tv_optional_market_name = Utils.findRequiredViewAsType(source, R.id.tv_optional_market_name, "field 'tv_optional_market_name'", TextView.class);

        // llPreviewContainer, iv_optional_market_downUp and spaceTop are bound without any type
        // check.
        target.llPreviewContainer = Utils.findRequiredView(source, com.soltetec.newstar.R.id.llPreviewContainer, "field 'llPreviewContainer'");

        target.iv_optional_market_downUp = Utils.findRequiredView(source, com.soltetec.newstar.R.id.iv_optional_market_downUp, "field 'iv_optional_market_downUp'");

        target.spaceTop = Utils.findRequiredView(source, com.soltetec.newstar.R.id.space_top, "field 'spaceTop'");

        target.imgCountry = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.img_country, "field 'imgCountry'", ImageView.class);

        target.imgRong = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.img_rong, "field 'imgRong'", ImageView.class);

        target.imgTong = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.img_tong, "field 'imgTong'", ImageView.class);
        // Both risk areas, con_top_risk and con_image, call onRiskImage with the clicked view, so
        // the handler receives which of the two was tapped.
        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.con_top_risk, "method 'onRiskImage'");
        riskTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onRiskImage(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.con_image, "method 'onRiskImage'");
        riskImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onRiskImage(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // fl_add_optional is bound for its click only; no fragment field points to it.
        view = Utils.findRequiredView(source, R.id.fl_add_optional, "method 'onAddOptional'");
        addOptionalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onAddOptional(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // onSuperVipClick takes no argument, unlike onRiskImage and onAddOptional.
        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.super_vip, "method 'onSuperVipClick'");
        superVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onSuperVipClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Releases references in a fixed order: this class's fragment fields, then its listeners, then
     * the parent's bindings.
     */
    @Override
    public void unbind() {
        IndividualFragment target = target3;
        // A second call fails here, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding already reads as unbound even if a later step
        // throws.
        target3 = null;

        // Nulling these lets the views be collected while the fragment object lives on.
        target.nestedScrollView = null;
        target.viewPageContainerView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.addOptionalView = null;
        target.removeOptionalView = null;
        target.loginStub = null;
        target.nowPrice = null;
        target.changed = null;
        target.changedPercent = null;
        target.rlPankouContent = null;
        target.pkContainer = null;
        target.tvSimulateTrade = null;
        target.fragmentContainer = null;
        target.rlDialogBg = null;
        target.rlPankouDialogBg = null;
        target.financialReport = null;
        target.tv_optional_market_percent = null;
        target.tv_optional_market_name = null;
        target.llPreviewContainer = null;
        target.iv_optional_market_downUp = null;
        target.spaceTop = null;
        target.imgCountry = null;
        target.imgRong = null;
        target.imgTong = null;

        // Listeners are removed because they capture the fragment; leaving them would keep it
        // reachable from the views.
        simulateTradeView.setOnClickListener(null);
        simulateTradeView = null;
        financialReportView.setOnClickListener(null);
        financialReportView = null;
        riskTopView.setOnClickListener(null);
        riskTopView = null;
        riskImageView.setOnClickListener(null);
        riskImageView = null;
        addOptionalButton.setOnClickListener(null);
        addOptionalButton = null;
        superVipView.setOnClickListener(null);
        superVipView = null;


        // Parent unbind runs last, as the counterpart of the super call in the constructor.
        super.unbind();
    }
}
