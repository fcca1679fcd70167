/*
 * Shows a message list for one MessageTab, switching among a list, a login prompt and a loading
 * indicator that share one FrameLayout root. The tab comes from fragment arguments or saved state
 * and is handed to a ChartMessagePresenter. loadData asks that presenter for messages, and the
 * presenter answers through the ChartMessageView methods showContent and showNoLogin. Child views
 * are built only when the fragment is first visible, so the show and hide methods depend on that
 * having happened. A login Flag posted on the EventBus reloads at once if the page is visible, and
 * otherwise when it next becomes visible.
 */
package com.soltetec.newstar.module.contact.detail.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.logutil.Logger;
import com.nortevio.mvp.frameworks.LazyFragment;
import com.nortevio.mvp.frameworks.BasePresenter;
import com.nortevio.support.core.ui.ViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.ChartMessageView;
import com.soltetec.newstar.module.contact.ChartMessagePresenter;
import com.soltetec.newstar.module.contact.MessageTab;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.support.widget.FuturesRecyclerView;
import com.soltetec.newstar.support.widget.YtxLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChartMessageFragment extends LazyFragment implements ChartMessageView, View.OnClickListener {

    /**
     * Appends hashCode so log lines from different instances of this fragment can be told apart.
     */
    private final String logTag = "ChartMessageFragment" + hashCode();
    private FrameLayout rootLayout;
    private RecyclerView recyclerView;

    private ViewGroup noLoginLayout;
    private View loginButton;
    private MessageTab tab;
    private YtxLoadingView loadingView;

    /**
     * Set when a login event arrives while the page is hidden, and cleared when onUserVisible
     * performs the deferred reload.
     */
    private boolean needRefreshOnVisible = false;

    @Override
    public BasePresenter createPresenter() {
        return h();
    }

    public static ChartMessageFragment newInstance(MessageTab tab) {
        Bundle args = new Bundle();
        // Uses the same key that readTabArgument reads and onSaveInstanceState writes.
        args.putParcelable("argument_message_tab", tab);

        ChartMessageFragment messageFragment = new ChartMessageFragment();
        messageFragment.setArguments(args);
        return messageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab is read before super.onCreate, so it is already set when the base class runs its
        // creation step; h() passes the tab to the presenter.
        readTabArgument(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void readTabArgument(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over the original arguments; if both are null, tab stays
        // null.
        Bundle mergeArgument = savedInstanceState;
        if (mergeArgument == null) {
            mergeArgument = getArguments();
        }
        if (mergeArgument != null) {
            tab = mergeArgument.getParcelable("argument_message_tab");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("argument_message_tab", tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_chart_message, container, false);
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once.
        EventBus.getDefault().register(this);
        return rootLayout;
    }

    public ChartMessagePresenter h() {
        // Passes the current tab, which is still null if this runs before readTabArgument.
        return new ChartMessagePresenter(this, new ChartMessageModel(), this, tab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstUserVisible() {
        // Views are built before the base call so they exist for anything it triggers; until then
        // recyclerView, noLoginLayout and loadingView are null.
        initViews();
        super.onFirstUserVisible();
    }

    private void initViews() {
        FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Children stack in the order they are added: the list at the bottom, the login prompt
        // above it, and the centered loading view on top.
        recyclerView = new FuturesRecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        rootLayout.addView(recyclerView, matchParams);

        // rootLayout is given only to obtain layout params; the view is attached explicitly below
        // and stays hidden until showNoLogin.
        noLoginLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.in_no_login_message_layout, rootLayout, false);
        noLoginLayout.setVisibility(View.GONE);
        loginButton = ViewHelper.findView(noLoginLayout, R.id.btn_login);
        loginButton.setOnClickListener(this);
        rootLayout.addView(noLoginLayout);

        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapParams.gravity = Gravity.CENTER;
        loadingView = new YtxLoadingView(getContext());
        rootLayout.addView(loadingView, wrapParams);
    }

    @Override
    protected void onUserVisible() {
        Logger.debugWithTag(logTag, "===onUserVisible");
        super.onUserVisible();
        // reload deferred by a login event that arrived while hidden
        if (needRefreshOnVisible && tab.needLogin()) {
            needRefreshOnVisible = false;
            loadData();
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    protected void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public View getErrorView() {
        return null;
    }

    @Override
    public void onLoadRetry() {

    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        hideNoLogin();
    }

    @Override
    public void loadData() {
        // Shows loading and hides the login prompt before the request, so the presenter's later
        // showContent or showNoLogin call replaces this state.
        showLoading();
        ((ChartMessagePresenter) presenter).loadMessages();
    }

    @Override
    public void showNoLogin() {
        noLoginLayout.setVisibility(View.VISIBLE);
        hideLoading();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        hideLoading();
        hideNoLogin();
    }

    private void hideNoLogin() {
        noLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the whole handler so click instrumentation records each
        // click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_login:
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onLoginEvent(Flag loginEvent) {
        Logger.debugWithTag(logTag, "===onLoginEvent, isVisible:" + isUserVisible());
        // Visibility decides between reloading immediately and setting needRefreshOnVisible for
        // onUserVisible to handle.
        if (isUserVisible()) {
            loadData();
        } else {
            needRefreshOnVisible = true;
        }
    }
}
