/*
 * Shows a list of large orders for one security, fetched each time the view is made visible.
 * loadData cancels any pending request, runs the service call on the io scheduler and delivers
 * results on the main thread. A successful response with a list goes to the adapter and hides the
 * error view; a failed request or missing data shows it. The request is cancelled on hide, detach
 * or reload, so at most one subscription is live. market and marketCode must be set before the
 * view turns visible, because loadData reads them then.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevio.retrofit2.RetrofitSubscriber;
import com.nortevio.retrofit2.exception.RetrofitException;
import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.BigOrderInfo;
import com.nortevio.stock.chart.api.BigOrderService;
import com.nortevio.stock.chart.widget.adapter.BigOrderAdapter;

import rx.schedulers.Schedulers;

public class BigOrderView extends FrameLayout {
    private FixedRecycleView recyclerView;
    private LinearLayoutManager layoutManager;
    private BigOrderAdapter adapter;
    private rx.Subscription subscription;//请求的订阅
    private ViewStub errorViewStub; //错误占位信息
    private View errorView;//错误占位

    private float priceScale = 26.48f;
    /**
     * Used when setMarket and setMarketCode are not called before the first load.
     */
    private String marketCode = "002212";
    private String market = "SZ";

    public BigOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_big_order, this, true);
        recyclerView = findViewById(R.id.rc_big_order);
        errorViewStub = findViewById(R.id.vs_error);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new BigOrderAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        applyTheme();
    }

    /**
     * A ViewStub can be inflated only once, so the result is cached and the stub is never inflated
     * again. Theme colors are applied only when the inflated root is a TextView.
     */
    private void ensureErrorView() {
        if (errorView == null) {
            errorView = errorViewStub.inflate();
            if (errorView instanceof TextView) {
                ((TextView) errorView).setTextColor(ChartTheme.current.textStyle.textColor);
                errorView.setBackgroundColor(ChartTheme.current.textStyle.backgroundColor);
            }
        }
    }

    private void loadData() {
        unsubscribeIfActive(subscription);
        subscription = BigOrderService.getBigOrders(marketCode, market)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<BigOrderInfo>() {
                    @Override
                    protected void onRequestFailed(RetrofitException error) {
                        super.onRequestFailed(error);
                        showError();
                    }

                    @Override
                    public void onNext(BigOrderInfo entity) {
                        // A response that is not successful changes nothing, leaving the earlier
                        // list or error on screen.
                        if (entity.isSuccess()) {
                            if (entity.getData() == null || entity.getData().list == null) {
                                showError();
                                return;
                            }
                            // The adapter gets the data before notifyDataSetChanged; showData also
                            // inflates the error stub so that it can be hidden.
                            adapter.setBigOrder(entity.getData());
                            showData();
                            adapter.notifyDataSetChanged();
                            showData();
                        }
                    }
                });
    }

    private void showData() {
        ensureErrorView();
        errorView.setVisibility(GONE);
        recyclerView.setEnableDispatch(true);
    }

    private void showError() {
        ensureErrorView();
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Accepts null and already cancelled subscriptions; the field still holds the old reference
     * afterwards.
     */
    private void unsubscribeIfActive(rx.Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void enableSelfConsumedTouch() {
        recyclerView.setOnlySelfConsumed(true);
    }

    public FixedRecycleView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Updates the background and any existing error text color, then rebinds the list. The error
     * background is set only when the stub is first inflated.
     */
    public void applyTheme() {
        setBackgroundColor(ChartTheme.current.textStyle.backgroundColor);
        if (errorView != null && errorView instanceof TextView) {
            ((TextView) errorView).setTextColor(ChartTheme.current.textStyle.textColor);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeIfActive(subscription);
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * Every call with VISIBLE starts a new request, even if the view was already visible;
     * INVISIBLE and GONE both cancel the pending one.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            loadData();
        } else {
            unsubscribeIfActive(subscription);
        }
    }
}
