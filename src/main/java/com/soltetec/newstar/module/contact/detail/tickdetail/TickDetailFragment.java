/*
 * Shows the latest ticks for one instrument in a list that is built lazily. initData resolves the
 * instrument from arguments or saved state, createPresenter hands it to the presenter, and the
 * list views are inflated from stubs only on first visibility. The presenter pushes new ticks
 * through showTicks. refreshTicks then merges them with the rows already in the adapter, removes
 * duplicates, keeps the 20 newest and replaces the adapter data on the main thread.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevio.mvp.frameworks.LazyFragment;
import com.nortevio.support.core.ui.ViewHelper;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.model.Instrument;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.base.LastTradeDateModel;
import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;
import com.soltetec.newstar.support.widget.FuturesRecyclerView;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Function: 分笔数据.
 */

public class TickDetailFragment extends LazyFragment<TickDetailPresenter> implements TickDetailView2 {

    private static final String KEY_INSTRUMENT_ID = "key_instrument_id";

    private FuturesRecyclerView recyclerView;

    private TickDetailAdapter adapter;

    private String instrumentId;
    private Instrument contract;

    private TickDetailPresenter presenter;
    private ViewGroup rootView;


    /**
     * Inflates the title and list stubs; the null check on recyclerView makes a second call return
     * early, since a ViewStub can only be inflated once.
     */
    private void inflateViews() {

        if (recyclerView != null) {
            return;
        }

        ViewStub viewStub = ViewHelper.findView(rootView, R.id.vs_tick_detail_title);
        viewStub.inflate();

        viewStub = ViewHelper.findView(rootView, R.id.vs_recycler_view);
        recyclerView = (FuturesRecyclerView) viewStub.inflate();

    }

    /**
     * Must run after inflateViews, because recyclerView comes from the stub. It also needs the
     * contract that initData loaded.
     */
    private void setupRecyclerView() {

        // 竖向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNestedScrollingEnabled(true);

        adapter = new TickDetailAdapter(contract);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the instrument ID so initData can restore it when no arguments are present.
        outState.putString(KEY_INSTRUMENT_ID, instrumentId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle bundle;
        if (getArguments() != null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        // The contract is looked up here, before createPresenter and setupRecyclerView read it.
        instrumentId = bundle.getString(KEY_INSTRUMENT_ID);
        contract = ContractDao.getInstance().getContractById(instrumentId);
    }

    @Override
    public TickDetailPresenter createPresenter() {
        // The presenter receives the contract already loaded by initData and uses it for
        // subscriptions and static data.
        presenter= new TickDetailPresenter(new LastTradeDateModel(), this);
        presenter.setContract2(contract);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tick_detail, container, false);

        return rootView;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The adapter exists only after this runs; refreshTicks reads and replaces its data.
        inflateViews();
        setupRecyclerView();
    }



    //获取当前列表数据作为基础数据
    private List collectCurrentData(List ticks) throws Exception {
        // Appends the rows currently shown after the incoming ticks, so in the merged list the new
        // ticks come first and win in the later distinct step.
        List<TickDetailData> currentContent = adapter.getData();
        ticks.addAll(currentContent);
        return ticks;
    }

    public List collectTicks(final List ticks){
        try{
            collectCurrentData(ticks);
            return ticks;
        }catch (Throwable throwable){
            // Any throwable, checked or not, leaves collectTicks unchanged; the throw-expression
            // form satisfies the compiler, while sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }



    private void refreshTicks(List<TickDetailData> ticks) {
        // Runs on the main thread: the loader merges the current adapter rows into the incoming
        // list. The items are then deduplicated by getUniqueId, sorted by time string in
        // descending order and cut to 20. HH:mm:ss is zero padded, so "10:01:00" sorts before
        // "09:30:05".
        Observable.just(ticks).map(new TickDetailLoader(TickDetailFragment.this))
                .flatMap(Observable::fromIterable)
                .distinct(TickDetailData::getUniqueId)
                .sorted((o1, o2) -> o2.getTickTime().compareTo(o1.getTickTime()))
                .take(20)
                .toList()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TickDetailData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TickDetailData> ticks) {
                        // Replaces the whole list, so rows beyond the 20 newest drop out.
                        adapter.setNewData(ticks);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void showTicks(List<TickDetailData> ticks) {
        // An empty push leaves the current rows untouched.
        if (ticks.isEmpty()) {
            return;
        }

        // Moves the merge to the UI thread because refreshTicks reads and replaces adapter data.
        getActivity().runOnUiThread(() -> refreshTicks(ticks));
    }
}
