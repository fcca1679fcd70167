/*
 * Binds a plate quotation fragment's views after the base binding has run. Views looked up as
 * optional may be left null, while required ones make the lookup fail if absent. Four buttons get
 * debounced click listeners that call the fragment's handlers between NBS enter and exit calls.
 * unbind nulls every field set here and detaches those listeners before the base class clears its
 * own bindings.
 */
package com.soltetec.newstar.module.quote.detail.plate;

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
import com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment_ViewBinding;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;

public class PlateQuotationFragment_ViewBinding extends BaseFdzqQuotationFragment_ViewBinding {

    /**
     * Kept apart from the base class's target so unbind can tell whether this level was already
     * cleared.
     */
    private PlateQuotationFragment target4;

    /**
     * Stored so unbind can remove the click listeners; two of the four buttons have no fragment
     * field.
     */
    private View addOptionalView;
    private View removeOptionalView;
    private View addWarningView;
    private View shareView;

    public PlateQuotationFragment_ViewBinding(PlateQuotationFragment target, View source) {
        super(target, source);

        target4 = target;

        // Optional lookups leave the field null when the layout lacks the id, so fragment code
        // must allow null in these four fields and in the three price fields.
        target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", FixedNestedScrollView.class);
        target.viewPageContainerView = Utils.findOptionalViewAsType(source, R.id.ll_view_page_container, "field 'viewPageContainerView'", ConstraintLayout.class);
        target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        // The description names the handler method and is used in the exception text if the view
        // is absent; the same view is then cast and stored as a field as well.
        View addOptionalButton = Utils.findRequiredView(source, R.id.tv_add_optional, "method 'onAddOptional'");
        target.addOptional = Utils.castView(addOptionalButton, R.id.tv_add_optional, "field 'addOptional'", TextView.class);
        addOptionalView = addOptionalButton;
        // Debouncing collapses rapid repeat taps into one call, and the NBS enter and exit calls
        // bracket the handler call.
        addOptionalButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onAddOptional(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View removeOptionalButton = Utils.findRequiredView(source, R.id.tv_remove_optional, "method 'onRemoveOptional'");
        target.removeOptional = Utils.castView(removeOptionalButton, R.id.tv_remove_optional, "field 'removeOptional'", TextView.class);
        removeOptionalView = removeOptionalButton;
        removeOptionalButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onRemoveOptional(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.quoteTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'quoteTitleBar'", QuoteTitleBar.class);
        // This id comes from com.soltetec.newstar.R, not the imported R. Switching the class would
        // resolve a different id.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        // Required lookups throw when the id is absent from the layout.
        target.pankouContainer = Utils.findRequiredViewAsType(source, R.id.pankou_container, "field 'pankouContainer'", ConstraintLayout.class);
        target.nowPrice = Utils.findOptionalViewAsType(source, R.id.tv_current_price, "field 'nowPrice'", TextView.class);
        target.changed = Utils.findOptionalViewAsType(source, R.id.tv_change, "field 'changed'", TextView.class);
        target.changedPercent = Utils.findOptionalViewAsType(source, R.id.tv_change_percent, "field 'changedPercent'", TextView.class);
        target.rlPankouContent = Utils.findRequiredViewAsType(source, R.id.common_pankou_layout, "field 'rlPankouContent'", ViewGroup.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ll_quote_ad, "field 'adView'", LinearLayout.class);
        // Kept as a plain View, since no type is given to cast to.
        target.rlPankouDialogBg = Utils.findRequiredView(source, R.id.rl_pankou_dialog_bg, "field 'rlPankouDialogBg'");
        // Also resolved from com.soltetec.newstar.R, like fragmentContainer.
        target.imgCountry = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.img_country, "field 'imgCountry'", ImageView.class);
        // Add-warning and share only need a listener, so no fragment field is set for them.
        View addWarningButton = Utils.findRequiredView(source, R.id.tv_add_warning, "method 'onAddWarning'");
        addWarningView = addWarningButton;
        addWarningButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onAddWarning(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View shareButton = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareStock'");
        shareView = shareButton;
        shareButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onShareStock(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PlateQuotationFragment target = target4;
        // A second call finds target4 null and throws, so unbind must run once per binding.
        if (target != null) {
            target4 = null;

            target.nestedScrollView = null;
            target.viewPageContainerView = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.addOptional = null;
            target.removeOptional = null;
            target.quoteTitleBar = null;
            target.fragmentContainer = null;
            target.pankouContainer = null;
            target.nowPrice = null;
            target.changed = null;
            target.changedPercent = null;
            target.rlPankouContent = null;
            target.adView = null;
            target.rlPankouDialogBg = null;
            target.imgCountry = null;

            // Removing the listeners drops the anonymous classes' hold on the fragment.
            addOptionalView.setOnClickListener(null);
            addOptionalView = null;
            removeOptionalView.setOnClickListener(null);
            removeOptionalView = null;
            addWarningView.setOnClickListener(null);
            addWarningView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            // super.unbind runs last, after this level's fields are cleared, so the base class
            // then clears its own bindings.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
