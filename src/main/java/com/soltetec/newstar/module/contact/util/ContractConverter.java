/*
 * Turns Instrument lists into InstrumentKey lists, building each key from the static data's
 * exchange name, instrument ID and exchange ID, in that order. toInstrumentList keeps every
 * instrument that has static data and skips null entries. toActiveInstrumentList also drops
 * instruments that InstrumentUtil.isExcluded reports for their exchange and instrument IDs. Both
 * keep the input order.
 */
package com.soltetec.newstar.module.contact.util;

import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.StaticData;

import app.quote.data.InstrumentKey;

import app.quote.data.InstrumentUtil;

import java.util.ArrayList;
import java.util.List;

public class ContractConverter {
    /**
     * 获取仪表列表集合
     *
     * @return {@link InstrumentKey}全集
     */
    public static List<InstrumentKey> toInstrumentList(List<Instrument> list) {
        List<InstrumentKey> result = new ArrayList<>();
        for (Instrument instrument : list) {
            if (instrument == null) {
                continue;
            }
            StaticData staticData = instrument.getStaticData();
            if (staticData == null) {
                continue;
            }
            result.add(new InstrumentKey(staticData.getExchangeName(),
                    staticData.getInstrumentID(), staticData.getExchangeID()));
        }
        return result;
    }

    /**
     * 获取仪表列表集合
     *
     * @return {@link InstrumentKey}非排除
     */
    public static List<InstrumentKey> toActiveInstrumentList(List<Instrument> list) {
        List<InstrumentKey> result = new ArrayList<>();
        for (Instrument instrument : list) {
            StaticData staticData = instrument.getStaticData();
            if (staticData == null) {
                continue;
            }

            // The exchange ID checked here is the market ID that processContractData copies into
            // the static data.
            if (InstrumentUtil.isExcluded(staticData.getExchangeID(), staticData.getInstrumentID())) {
                continue;
            }
            result.add(new InstrumentKey(staticData.getExchangeName(),
                    staticData.getInstrumentID(), staticData.getExchangeID()));
        }
        return result;
    }
}
