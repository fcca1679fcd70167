/*
 * Keeps one futures contract for a view and switches its quote feeds on and off through the
 * QuoteFacade singleton. Both subscribeContract and unsubscribeContract read the contract field at
 * call time, so setContract should run first. subscribeContract first switches off the feeds for
 * whatever contract is stored, then requests them again. isSameContract lets subclasses tell
 * whether incoming quote data belongs to the stored contract.
 */
package com.soltetec.newstar.module.contact.base;

import com.nortevio.mvp.frameworks.BasePresenter;
import com.nortevio.mvp.frameworks.view.MvpView;
import com.quarinex.Contract.model.Instrument;
import com.google.common.collect.Lists;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.util.ContractConverter;

import app.quote.data.InstrumentKey;
import app.quote.data.DataType;

import java.util.List;

import quote.Service;

/**
 * 合约行情订阅的基础 Presenter
 */
public class ContactPresenter<V extends MvpView> extends BasePresenter<LastTradeDateModel, V> {

    /**
     * Stays null until setContract receives a non-null value.
     */
    protected Instrument contract;

    public ContactPresenter(LastTradeDateModel model, V view) {
        super(model, view);
    }

    /**
     * False while no contract is stored; otherwise both the market id and the instrument id must
     * match with equals.
     */
    protected boolean isSameContract(String marketId, String instrumentId) {
        return (contract != null &&
                contract.getMarketId().equals(marketId) &&
                contract.getInstrumentID().equals(instrumentId));
    }

    /**
     * A null argument is ignored, so a stored contract cannot be cleared through this method.
     */
    public void setContract(Instrument contract) {
        if (contract == null) {
            return;
        }
        this.contract = contract;
    }

    protected void subscribeContract() {
        unsubscribeContract();

        List<Instrument> contracts = Lists.newArrayList(contract);
        List<InstrumentKey> instruments = ContractConverter.toInstrumentList(contracts);

        // 订阅合约的静态数据
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubNone, instruments, null, 0, Long.MAX_VALUE);

        // 订阅合约的实时数据
        List<InstrumentKey> activeInstruments = ContractConverter.toActiveInstrumentList(contracts);
        // The five feeds switched on here are the same five that unsubscribeContract switches off;
        // the SubNone statistic request above, over the full instrument list, has no matching off
        // call.
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOn, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOn, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.INSTRUMENTSTATUS, Service.SubType.SubOn, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.MMP, Service.SubType.SubOn, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.TICK, Service.SubType.SubOn, activeInstruments, null, 0, 0);
    }

    protected void unsubscribeContract() {
        List<Instrument> contracts = Lists.newArrayList(contract);
        List<InstrumentKey> activeInstruments = ContractConverter.toActiveInstrumentList(contracts);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOff, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOff, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.INSTRUMENTSTATUS, Service.SubType.SubOff, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.MMP, Service.SubType.SubOff, activeInstruments, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.TICK, Service.SubType.SubOff, activeInstruments, null, 0, 0);
    }
}
