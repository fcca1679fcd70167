/*
 * Shows a small dialog listing the order entries queued at one price level, with a header of
 * price, total volume and average volume per order. It is created and shown in one step through
 * newInstance, which passes the side and the price as arguments and the quote and dismiss listener
 * as fields. onCreateView reads those arguments and builds the header, onViewCreated then attaches
 * the list adapter, and onResume sizes the window. Callers push data through updateDeals or
 * updateDealList, both of which refill the list and rewrite the header. Closing the dialog
 * notifies the listener.
 */
package com.nortevio.stock.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.depth.contract.DepthModelContract;
import com.nortevio.stock.chart.fragment.entrust.EntrustLevelAdapters;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class PriceQuoteDialog extends DialogFragment {

    /**
     * Source of the previous close; updateDeals reads it without a null check, so it must be set
     * before that call, as newInstance does.
     */
    private DepthModelContract quote;
    /**
     * Price in thousandths, shown after dividing by 1000, so 12340 displays as 12.34.
     */
    private long price;
    private RecyclerView recyclerView;
    private EntrustLevelAdapters.EntrustDividerAdapter adapter;
    private boolean isBuy;
    private View topHeadLayout;
    private TextView priceText;
    private TextView totalCountText;
    private TextView avgText;
    private OnDismissListener dismissListener;

    public void setQuote(DepthModelContract quote) {
        this.quote = quote;
    }

    /**
     * showNow commits the transaction synchronously, so the fragment has been added by the time
     * the instance is returned.
     */
    public static PriceQuoteDialog newInstance(FragmentManager fragmentManager, DepthModelContract quote, boolean isBuy, long price, OnDismissListener listener) {
        PriceQuoteDialog priceQuoteDialog = new PriceQuoteDialog();
        priceQuoteDialog.setQuote(quote);
        priceQuoteDialog.setDismissListener(listener);
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_is_buy", isBuy);
        arguments.putLong("key_price", price);
        priceQuoteDialog.setArguments(arguments);
        priceQuoteDialog.showNow(fragmentManager, "PriceQuoteDialog");
        return priceQuoteDialog;
    }

    private void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.nortevio.stock.chart.dialog.PriceQuoteDialog", container);
        // The header lookup below depends on this layout providing layout_top_head with the three
        // text views.
        View v = inflater.inflate(R.layout.dialog_price_quote, container, false);
        this.recyclerView = v.findViewById(R.id.recyclerView);
        this.topHeadLayout = v.findViewById(R.id.layout_top_head);
        // Must run before initHeader, which picks the header background from isBuy.
        readArguments();
        initHeader();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
        return v;
    }

    /**
     * With no arguments, isBuy stays false and price stays 0.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        this.isBuy = arguments.getBoolean("key_is_buy", false);
        this.price = arguments.getLong("key_price");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, so a dialog built without one dismisses quietly.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
        super.onResume();
        Dialog dialog = getDialog();
        Context context = getContext();
        // getDialog is used without a null check, so this relies on the dialog existing by the
        // time the fragment resumes.
        Window window = dialog.getWindow();
        FragmentActivity activity = getActivity();
        // Throws a NullPointerException if the fragment is no longer attached to an activity.
        Objects.requireNonNull(activity);
        WindowManager windowManager = activity.getWindowManager();
        // If any of these is missing, the window keeps its default size, but the instrumentation
        // end hooks still run before returning.
        if (context == null || window == null || windowManager == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;

        // The size is a fraction of the display: a 1080 by 2340 screen gives a 648 by 819 window.
        layoutParams.width = (int) (width * 0.6);
        layoutParams.height = (int) (height * 0.35);

        window.setAttributes(layoutParams);
        // Zero dim and, where supported, zero elevation keep the screen behind the dialog from
        // darkening or showing a shadow.
        window.setDimAmount(0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.setElevation(0f);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void initHeader() {
        // One background color marks the sell side and the other marks the buy side.
        if (!isBuy) {
            topHeadLayout.setBackgroundColor(Color.parseColor("#E2F1EA"));
        } else {
            topHeadLayout.setBackgroundColor(Color.parseColor("#F7E5E5"));
        }
        priceText = topHeadLayout.findViewById(R.id.tv_price);
        totalCountText = topHeadLayout.findViewById(R.id.tv_total_count);
        avgText = topHeadLayout.findViewById(R.id.tv_avg);
        // Placeholders remain until the first update supplies real values.
        setHeaderTexts("- -", "- -", "- -");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView, so it uses the isBuy value already read from the
        // arguments; the list is laid out as five columns with dividers.
        this.adapter = new EntrustLevelAdapters.EntrustDividerAdapter(R.layout.item_deal_count, isBuy);
        adapter.setColumns(5);
        adapter.setShowDivider(true);
        adapter.bindToRecyclerView(recyclerView);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * An empty string leaves the current text in that view unchanged, so callers can update only
     * some fields.
     */
    private void setHeaderTexts(String price, String totalCount, String avg) {
        if (!price.isEmpty()) {
            priceText.setText(price);
        }
        if (!totalCount.isEmpty()) {
            totalCountText.setText(totalCount);
        }
        if (!avg.isEmpty()) {
            avgText.setText(avg);
        }
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        // Returns false before the dialog has been created or after it is gone.
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    /**
     * The price color is chosen by comparing the price with the previous close. For example, an
     * allTotalCount of 900 over 3 entries gives an average of 300.0, formatted with the "手" unit
     * and a "/单" suffix. An empty or null list gives an average of 0.0 instead of dividing by
     * zero.
     */
    public void updateDeals(boolean isBuy, List<EntrustPriceLevel.EntrustListBean> deals, long allTotalCount) {
        final float preClose = quote.getPreClose();
        priceText.setTextColor(ChartFormatter.compareColorIndex(price / 1000f, preClose));
        this.adapter.setNewData(deals);
        double avgLevelDeal;
        if (deals != null && deals.size() != 0) {
            avgLevelDeal = (allTotalCount * 1.0) / deals.size();
        } else {
            avgLevelDeal = 0.0;
        }
        String priceTextString = ChartFormatter.formatWithPattern(price / 1000f, "0.00");
        String dealTextString = ChartFormatter.formatAmount(allTotalCount, 1, "手", false);
        String avgTextString = String.format("%s/单", ChartFormatter.formatAmountPrecise(avgLevelDeal, 1, "手", true));
        setHeaderTexts(priceTextString, dealTextString, avgTextString);
    }

    /**
     * 更新深度列表
     */
    public void updateDealList(boolean isBuy, List<EntrustPriceLevel.EntrustListBean> deals, long allTotalCount) {
        this.adapter.setNewData(deals);
        String priceTextString;
        String dealTextString;
        String avgTextString;
        if (deals != null && deals.size() > 0) {
            double totalCount = allTotalCount;
            double avgLevelDeal = totalCount / deals.size();
            priceTextString = ChartFormatter.formatWithPattern(price / 1000f, "0.00");
            dealTextString = ChartFormatter.formatAmount(totalCount, 1, "手", false);
            avgTextString = String.format("%s/单", ChartFormatter.formatAmountPrecise(avgLevelDeal, 1, "手", true));
            setHeaderTexts(priceTextString, dealTextString, avgTextString);
        } else {
            this.adapter.setNewData(null);
            priceTextString = ChartFormatter.formatWithPattern(price / 1000f, "0.00");
            setHeaderTexts(priceTextString, "- -", "- -");
        }
    }

    /**
     * Returns the raw value in thousandths, not the displayed decimal.
     */
    public long getPrice() {
        return price;
    }

    /**
     * The overrides from here down to the listener interface only wrap the superclass calls in
     * instrumentation hooks and add no behavior of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.dialog.PriceQuoteDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Called from onDismiss after the superclass has handled the dismissal.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

}
