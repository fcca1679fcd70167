/*
 * Hot-search and history screen of the report search, shown by ResearchSearchActivity.
 * ReadResearchPresenter, built with a ResearchSearchModel, delivers history through showStockList
 * and hot quotations through showQuotationList, and both feed the ResearchSearchAdapter created in
 * onViewCreated. Taps come back through the adapter's listener and go to
 * ResearchStockHelper.selectStock with a source tag that separates hot picks from history picks.
 * The remaining lifecycle overrides wrap the base calls in NBS session tracking.
 */
package com.soltetec.newstar.module.readresearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.uranus.R;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class ResearchSearchFragment extends NBLazyFragment<ReadResearchPresenter> implements ReadResearchView, ResearchSearchAdapter.OnSearchItemClickListener {


    private ResearchSearchAdapter adapter;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    @Override
    public ReadResearchPresenter createPresenter() {
        return new ReadResearchPresenter(new ResearchSearchModel(), this);
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        return super.buildTrackViewScreen()
                .withTitle("股票搜索页");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment",container);
            View inflateView = inflater.inflate(com.soltetec.newstar.R.layout.fragment_search_research, container, false);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment");
            return inflateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Adapter and layout manager are created per view, so showStockList and showQuotationList must
     * not run before onViewCreated, while the adapter is still null.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rc);
        adapter = new ResearchSearchAdapter();
        adapter.setListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showStockList(List<Stock> stocks) {
        adapter.setHistoryStocks(stocks);
    }

    @Override
    public void onHotStockClick(Quotation stock) {
        // Hot entries are Quotations, and StockConverter turns each into a Stock because
        // selectStock takes a Stock.
        Stock fullStock = StockConverter.fromQuotation(stock);
        // getActivity returns null once the fragment is detached; a tap is then dropped.
        if (getActivity() != null)
            ResearchStockHelper.selectStock(getActivity(), fullStock, "caibao_main_resou");
    }

    @Override
    public void showQuotationList(List<Quotation> quotations) {
        if (quotations != null && quotations.size() > 0) {
            // The caller's list is shuffled in place before the adapter keeps its first 6, so the
            // hot row is a random pick: 10 returned quotations show a different 6 on each
            // delivery.
            Collections.shuffle(quotations);
        }
        adapter.setHotQuotations(quotations);
    }

    @Override
    public void onHistoryStockClick(Stock stock) {
        if (getActivity() != null)
            ResearchStockHelper.selectStock(getActivity(), stock, "caibao_main_lishi");
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.soltetec.newstar.module.readresearch.ResearchSearchFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
