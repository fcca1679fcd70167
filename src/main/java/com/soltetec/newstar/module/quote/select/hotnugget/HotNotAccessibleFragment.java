/*
 * Shows at most three hot quotations from HotNuggetPresenter in a horizontal list, switching a
 * ProgressContent between loading, empty, error and content states as the presenter reports.
 * Tapping a quotation opens its detail screen, and an error tap asks the presenter to refresh.
 * While its view exists the fragment is registered on EventBus, and a Flag event replaces the host
 * activity with HotNuggetDetailActivity. Lifecycle overrides wrap the super calls in NBS
 * instrumentation calls, with begin calls before them and end calls after.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.ngt.quotation.data.Quotation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.select.hotnugget.adapter.HotNotAccessibleAdapter;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.RedCheckBox;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class HotNotAccessibleFragment extends NBLazyFragment<HotNuggetPresenter> implements HotNuggetView, ProgressContent.ProgressItemClickListener2, RedCheckBox.OnCheckClickListener {
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private HotNotAccessibleAdapter adapter;
    /**
     * Loaded in initViews, so it is null until the view is created, which both visibility
     * callbacks check.
     */
    private Animation goAnimation;

    /**
     * Looked up by id in initViews rather than bound by ButterKnife.
     */
    private ProgressContent progressContent;
    private RecyclerView recyclerView;

    public static HotNotAccessibleFragment newInstance() {
        return new HotNotAccessibleFragment();
    }

    @Override
    public void onErrorClick() {
        presenter.refresh();
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void showQuotations(List<Quotation> quotations) {
        if (progressContent != null) {
            // Only the first three quotations are shown: ten give indices 0 to 2, two give both,
            // and an empty list gives none. The null check skips the update before initViews has
            // run.
            adapter.replaceData(quotations.subList(0, Math.min(3, quotations.size())));
            progressContent.showContent();
        }
    }

    @Override
    public HotNuggetPresenter createPresenter() {
        return new HotNuggetPresenter(new HotNuggetModel(), this);
    }

    @Override
    public void showLoading() {
        progressContent.showLoading();
    }

    @Override
    public void showEmpty() {
        progressContent.showEmpty();
    }

    @Override
    public void showError() {
        progressContent.showError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment", container);
        // Inflated without attaching to container; the views are looked up later in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_hot_not_accessible, container, false);
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated; EventBus throws when the same subscriber is
        // registered twice, so each created view must be matched by this call.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe
    public void onLoginSuccess(Flag event) {
        // The event may arrive after the fragment has left its activity, so a null activity ends
        // the handler. Otherwise the detail activity is started and the current one finished, so
        // back does not return here.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(HotNuggetDetailActivity.createIntent(activity));
        activity.finish();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Cancelling when the fragment turns invisible and starting again when it turns visible
        // ties the animation to visibility.
        if (goAnimation != null)
            goAnimation.cancel();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (goAnimation != null) {
            goAnimation.start();
        }
    }

    private void initAnimation() {
        goAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hot_stock_go);
        goAnimation.reset();
        // Fill-after keeps the animation's end state once it completes instead of snapping back.
        goAnimation.setFillAfter(true);
    }

    private void initViews(View view) {
        // These ids come from com.soltetec.uranus.R, not from the app's R class used for the layout.
        progressContent = view.findViewById(com.soltetec.uranus.R.id.progress_content);
        recyclerView = view.findViewById(com.soltetec.uranus.R.id.recycler_view);

        adapter = new HotNotAccessibleAdapter(getContext());
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        initAnimation();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getActivity() != null) {
            // The clicked entry is read from the adapter's data at position and converted to a
            // stock, and a fixed source string goes with it into the detail intent; nothing
            // happens while detached.
            Quotation quotation = (Quotation) adapter.getData().get(position);
            getActivity().startActivity(QuotationDetailActivity.createParcelableIntent(getActivity(), StockConverter.fromQuotation(quotation),"xuanguan_rgtj"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the view from onCreateView, so it runs here after super; registration on
        // EventBus follows and is undone in onDestroyView.
        initViews(view);
        EventBus.getDefault().register(this);
        StatusBarHelper.setTransparentStatusBar(getActivity());
    }


    @Override
    public void onCheckClicked(RedCheckBox box) {
    }
    
  
    @Override
    public void onCreate(@Nullable Bundle arg0) {
        // Tracing starts before super.onCreate and the end mark follows it, so the measured span
        // covers the base class's work; the other lifecycle overrides bracket their super calls
        // the same way.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
    
    @Override
    public void onPause() {
        // Pause is reported together with whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment");
    }
    
   @Override 
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.soltetec.newstar.module.quote.select.hotnugget.HotNotAccessibleFragment");
    }
    
   @Override 
    public void setUserVisibleHint(boolean visible) {
        // The visibility hint is reported to NBS before the base class acts on it.
        NBSFragmentSession.setUserVisibleHint(visible,this.getClass().getName());
        super.setUserVisibleHint(visible);
    }
}
