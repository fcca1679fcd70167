/*
 * Lists hot quotations vertically through HotNuggetAdapter, with three RedCheckBox filters whose
 * state is sent to HotNuggetPresenter as filter types 0, 1 and 2. The presenter drives the
 * ProgressContent states and delivers quotations to showQuotations; tapping a quotation opens its
 * detail screen, and the question view opens a web page explaining the list. Views are bound by
 * ButterKnife in onViewCreated, which must happen before setupViews uses them.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.select.hotnugget.adapter.HotNuggetAdapter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.RedCheckBox;

import java.util.List;

public class HotNuggetFragment extends NBLazyFragment<HotNuggetPresenter> implements HotNuggetView, HotNuggetAdapter.OnItemActionListener, ProgressContent.ProgressItemClickListener2, RedCheckBox.OnCheckClickListener {
    private Unbinder unbinder;
    private HotNuggetAdapter adapter;

    /**
     * This id and the recycler's come from com.soltetec.uranus.R; the checkbox, container and
     * question ids come from the app's R.
     */
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(com.soltetec.uranus.R.id.rc)
    RecyclerView recyclerView;
    @BindView(R.id.cb_whfl)
    RedCheckBox whfl;
    @BindView(R.id.cb_zjlr)
    RedCheckBox zjlr;
    @BindView(R.id.cb_dtqs)
    RedCheckBox dtqs;
    @BindView(R.id.ll_cb_container)
    LinearLayout checkboxContainer;

    public static HotNuggetFragment newInstance() {
        return new HotNuggetFragment();
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout for the base fragment to inflate, as this class does not override
        // onCreateView.
        return R.layout.fragment_hot_nugget;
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
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran, in which case there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.tv_question)
    public void onQuestionClick(View view) {
        startActivity(WebViewIntentHelper.selectStockHotExplainIntent(getContext(),"热股淘金", "hotStock"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while visible, the list is made unable to take focus in either touch or non-touch
        // mode.
        if (isVisible()) {
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        StatusBarHelper.setTransparentStatusBar(getActivity());
        setupViews();
    }

    @Override
    public void onErrorClick() {
        presenter.refresh();
    }

    @Override
    public void showQuotations(List<Quotation> quotations) {
        // A null progressContent means the views are not bound, so the update is skipped;
        // otherwise the full list goes to the adapter.
        if (progressContent != null) {
            adapter.setQuotations(quotations);
            progressContent.showContent();
        }
    }

    private void setupViews() {
        adapter = new HotNuggetAdapter();
        // The adapter is given the RecyclerView so it can listen to its scrolling, before the list
        // gets its layout manager and adapter.
        adapter.attachScrollListener(recyclerView);

        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The fragment is the item, progress and checkbox listener, so all these callbacks arrive
        // in this class.
        adapter.setListener(this);
        progressContent.setProgressItemClickListener(this);
        whfl.setRedCheckBoxClickListener(this);
        zjlr.setRedCheckBoxClickListener(this);
        dtqs.setRedCheckBoxClickListener(this);
    }

    @Override
    public void onItemClick(Quotation quotation) {
        // Does nothing once the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivity(QuotationDetailActivity.createParcelableIntent(getActivity(), StockConverter.fromQuotation(quotation),"xuanguan_rgtj"));
    }

    @Override
    public void onAddOptional(Quotation quotation) {

    }

    @Override
    public void onCheckClicked(RedCheckBox box) {
        int type;
        // Maps the box to a filter type: cb_whfl gives 0, cb_zjlr gives 1, any other box gives 2.
        // Checking cb_zjlr sends setFilter(1, true); unchecking it sends setFilter(1, false).
        if (box.getId() == R.id.cb_whfl) {
            type = 0;
        } else if (box.getId() == R.id.cb_zjlr){
            type = 1;
        } else {
            type = 2;
        }

        presenter.setFilter(type, box.isChecked());
    }

    @Override
    public void onEmptyClick() {

    }

}
