/*
 * Turns tick pushes from QuoteManager into TickDetailData rows for the view. activate registers
 * the listener and subscribes to tick data for the contract, and deactivate unregisters and
 * unsubscribes. onDynaPush keeps only tick pushes for this contract and builds rows with the
 * builder that onInactive creates, so that builder must exist before pushes arrive.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail;

import com.quarinex.Contract.model.Instrument;
import com.google.common.collect.Lists;
import com.soltetec.newstar.module.contact.base.ContactPresenter;
import com.soltetec.newstar.module.contact.base.LastTradeDateModel;
import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.util.ContractConverter;

import app.quote.data.DataType;
import app.quote.data.QuoteStatistics;
import app.quote.data.QuoteManager;
import app.quote.data.QuoteRequestWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import quote.Service;
import quote.TickOuterClass;

/**
 * 分笔成交
 */

public class TickDetailPresenter extends ContactPresenter<TickDetailView2> implements QuoteManager.QuoteListener {

    private TickDetailData.Builder builder;

    public TickDetailPresenter(LastTradeDateModel model, TickDetailView2 view) {
        super(model, view);
    }

    @Override
    public void onStatisticsPush(String code, String codeName, QuoteStatistics cache) {

    }

    @Override
    public void onDynaPush(QuoteRequestWrapper.RequestParams params) {

        if (params.dataType!= DataType.TICK){
            return;
        }

        // The attachment holds the pushed ticks; each element is cast to TickOuterClass.Tick
        // below.
        ConcurrentLinkedQueue  tickList=(ConcurrentLinkedQueue) params.attachment;

        if(tickList.isEmpty()){
            return;
        }

        // Pushes for another code or name are dropped, so the view only sees this contract's
        // ticks.
        if(!isSameContract(params.code,params.name)){
            return;
        }

        List<TickDetailData> ticks = new ArrayList<>();
        for (Object t:tickList) {
            TickOuterClass.Tick tick=(TickOuterClass.Tick)t;
            // Static data is set before each build, because build reads the price decimal count
            // from it.
            ticks.add(builder.withStaticData(contract.getStaticData()).build(tick));
        }
        view.showTicks(ticks);
    }

    @Override
    public void onInactive() {
        super.onInactive();

        // Passes the contract from setContract2 to the parent's setContract.
        setContract(contract);

        builder = new TickDetailData.Builder();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        QuoteManager.getInstance().unregister(this);

        // Mirrors activate with SubOff for the same one-contract list.
        QuoteFacade.getInstance().subscribe2(DataType.TICK, Service.SubType.SubOff, ContractConverter.toInstrumentList(Lists.newArrayList(contract)),null,0, 0);
    }

    @Override
    public void activate() {
        super.activate();
        QuoteManager.getInstance().register(this);
        QuoteFacade.getInstance().subscribe2(DataType.TICK, Service.SubType.SubOn, ContractConverter.toInstrumentList(Lists.newArrayList(contract)),null,0, 0);
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sets the contract field directly; createPresenter calls it right after construction.
     */
    public void setContract2(Instrument contract){
        this.contract=contract;
    }
}
