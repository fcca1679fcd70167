/*
 * Binds the index fragment's views and click handlers from an inflated layout, after the base
 * binding has bound its own fields. The constructor looks up each view by id, stores it into the
 * fragment's fields, and attaches debounced listeners that forward taps to the fragment's handler
 * methods. The four clickable views are also kept in this object so that unbind can detach their
 * listeners. Calling unbind clears every field it set, then lets the base class clear its own; a
 * second call throws.
 */
package com.soltetec.newstar.module.quote.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;

public class IndexFragment_ViewBinding extends BaseFdzqQuotationFragment_ViewBinding {
    /**
     * Held only so unbind can remove the listener; the fragment's own addOptional field points at
     * the same view.
     */
    private View addOptionalView;
    /**
     * Non-null from construction until the first unbind; unbind uses null here to detect a
     * repeated call.
     */
    private IndexFragment target;
    private View removeOptionalView;

    public IndexFragment_ViewBinding(IndexFragment indexFragment, View view) {
        // The base binding runs first, so the fields it owns are already set before this class
        // adds the index-specific ones.
        super(indexFragment, view);
        this.target = indexFragment;
        // Optional lookups leave the field null when the id is absent from this layout, so
        // fragment code must null-check these four views and the three price texts below.
        indexFragment.nestedScrollView = Utils.findOptionalViewAsType(view, R.id.nested_scroll_view, "field 'nestedScrollView'", FixedNestedScrollView.class);
        indexFragment.viewPageContainerView = Utils.findOptionalViewAsType(view, R.id.ll_view_page_container, "field 'viewPageContainerView'", ConstraintLayout.class);
        indexFragment.tabLayout = Utils.findOptionalViewAsType(view, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        indexFragment.viewPager = Utils.findOptionalViewAsType(view, R.id.view_page, "field 'viewPager'", ViewPager.class);
        // A required lookup throws when the id is missing, and the description string names the
        // handler method in that error. The same view is then cast to TextView for the field.
        View addOptionalButton = Utils.findRequiredView(view, R.id.tv_add_optional, "method 'onAddOptional'");
        indexFragment.addOptional = Utils.castView(addOptionalButton, R.id.tv_add_optional, "field 'addOptional'", TextView.class);
        this.addOptionalView = addOptionalButton;
        // The debouncing base class suppresses rapid repeat taps. The tracing enter and exit calls
        // bracket the fragment handler so the click is recorded around it.
        addOptionalButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                indexFragment.onAddOptional(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View removeOptionalButton = Utils.findRequiredView(view, R.id.tv_remove_optional, "method 'onRemoveOptional'");
        indexFragment.removeOptional = Utils.castView(removeOptionalButton, R.id.tv_remove_optional, "field 'removeOptional'", TextView.class);
        this.removeOptionalView = removeOptionalButton;
        removeOptionalButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                indexFragment.onRemoveOptional(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Required lookups from here to imgCountry throw at bind time if the layout lacks the id
        // or the view has the wrong type.
        indexFragment.quoteTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'quoteTitleBar'", QuoteTitleBar.class);
        // This id comes from com.soltetec.newstar.R, not the com.soltetec.uranus R used for the other
        // views.
        indexFragment.fragmentContainer = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        indexFragment.pankouContainer = Utils.findRequiredViewAsType(view, R.id.pankou_container, "field 'pankouContainer'", ConstraintLayout.class);
        indexFragment.nowPrice = Utils.findOptionalViewAsType(view, R.id.tv_current_price, "field 'nowPrice'", TextView.class);
        indexFragment.changed = Utils.findOptionalViewAsType(view, R.id.tv_change, "field 'changed'", TextView.class);
        indexFragment.changedPercent = Utils.findOptionalViewAsType(view, R.id.tv_change_percent, "field 'changedPercent'", TextView.class);
        indexFragment.rlPankouContent = Utils.findRequiredViewAsType(view, R.id.common_pankou_layout, "field 'rlPankouContent'", ViewGroup.class);
        indexFragment.adView = Utils.findRequiredViewAsType(view, R.id.ll_quote_ad, "field 'adView'", LinearLayout.class);
        indexFragment.rlPankouDialogBg = Utils.findRequiredView(view, R.id.rl_pankou_dialog_bg, "field 'rlPankouDialogBg'");
        // Like fragmentContainer, this id is resolved through the newstar R class rather than the
        // uranus one.
        indexFragment.imgCountry = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.img_country, "field 'imgCountry'", ImageView.class);
        // Bound only for its click handler; the fragment gets no field for this view.
        View addWarningButton = Utils.findRequiredView(view, R.id.tv_add_warning, "method 'onAddWarning'");
        this.addWarningView = addWarningButton;
        addWarningButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                indexFragment.onAddWarning(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View shareButton = Utils.findRequiredView(view, R.id.tv_share, "method 'onShareStock'");
        this.shareView = shareButton;
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                indexFragment.onShareStock(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Declared after the constructor, but with no initializer, so they keep the values the
     * constructor assigned.
     */
    private View addWarningView;
    private View shareView;

    @Override
    public void unbind() {
        // Clearing target before the field resets makes any later call fall through to the
        // exception.
        IndexFragment indexFragment = this.target;
        if (indexFragment != null) {
            this.target = null;
            indexFragment.nestedScrollView = null;
            indexFragment.viewPageContainerView = null;
            indexFragment.tabLayout = null;
            indexFragment.viewPager = null;
            indexFragment.addOptional = null;
            indexFragment.removeOptional = null;
            indexFragment.quoteTitleBar = null;
            indexFragment.fragmentContainer = null;
            indexFragment.pankouContainer = null;
            indexFragment.nowPrice = null;
            indexFragment.changed = null;
            indexFragment.changedPercent = null;
            indexFragment.rlPankouContent = null;
            indexFragment.adView = null;
            indexFragment.rlPankouDialogBg = null;
            indexFragment.imgCountry = null;
            // Removing each listener drops the anonymous class's reference to the fragment. The
            // view fields are non-null here because the constructor set all four or threw.
            this.addOptionalView.setOnClickListener(null);
            this.addOptionalView = null;
            this.removeOptionalView.setOnClickListener(null);
            this.removeOptionalView = null;
            this.addWarningView.setOnClickListener(null);
            this.addWarningView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            // Runs last so the base class clears its own fields only after this subclass is done.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
