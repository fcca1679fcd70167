/*
 * Reads and writes contract data in the Realm database configured by RealmUtil, through one shared
 * instance. Each read opens a Realm, runs one query, copies the results into detached objects with
 * copyFromRealm so they stay usable after the Realm is closed, closes it and logs the elapsed
 * milliseconds. saveContracts writes market groups in one transaction.
 */
package com.quarinex.Contract.data;

import com.nortevio.logutil.Logger;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.MarketGroup;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ContractDao {
    /**
     * Private so the only instance comes from ContractDaoHolder.
     */
    private ContractDao() {

    }

    public static final ContractDao getInstance() {
        return ContractDaoHolder.instance;
    }

    public List<MarketGroup> getAllContracts() {
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        List<MarketGroup> allContracts = realm.copyFromRealm(realm.where(MarketGroup.class).findAll());
        realm.close();
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "getAllContract cost time: " + (end - start));
        return allContracts;
    }

    public void saveContracts(final RealmList<MarketGroup> marketList) {
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inserts new groups and overwrites stored objects whose primary key matches.
                    realm.copyToRealmOrUpdate(marketList);
                }
            });
        } finally {
            // Closed in finally so a failed transaction still releases the Realm.
            realm.close();
        }
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "saveContract cost time: " + (end - start));
    }

    public List<Instrument> filterContracts(String filterKey) {
        Logger.debugWithTag("ContractDao", "filterContract: " + filterKey);
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        // Case-sensitive substring match on the instrument name, so a fragment matches every name
        // containing it.
        List<Instrument> result = realm.copyFromRealm(realm.where(Instrument.class)
                .contains("staticData.instrumentName", filterKey, Case.SENSITIVE).findAll());
        realm.close();
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "filterContract cost time: " + (end - start));
        return result;
    }

    public List<Instrument> getContractsByMarketId(String marketId) {
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        List<Instrument> datas = realm.copyFromRealm(realm.where(Instrument.class)
                .equalTo("marketId", marketId).findAll());
        realm.close();
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "getContractList cost time: " + (end - start));
        return datas;
    }

    public Instrument getContractById(String contractId) {
        Logger.debugWithTag("ContractDao", "getContractCodeData: \t" + "contractId:" + contractId);
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        // findFirst returns null when no ID matches; only a found row is copied, and null is
        // returned as is.
        Instrument instrument = realm.where(Instrument.class).equalTo("staticData.instrumentID", contractId).findFirst();
        if (instrument != null) {
            instrument = realm.copyFromRealm(instrument);
        }
        realm.close();
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "getContractCodeData cost time: " + (end - start));
        return instrument;
    }

    public List<Instrument> getContractsByIds(String... contractIds) {
        Logger.debugWithTag("ContractDao", "getContractCodeData: \t" + "contractIds:" + NBSGsonInstrumentation.toJson(new Gson(), contractIds));
        // Copies into a mutable list so removeAll can drop every empty and null ID before the
        // query.
        List<String> filterIdList = new ArrayList<String>(Arrays.asList(contractIds));
        filterIdList.removeAll(Arrays.asList("", null));
        String[] filterContractIds = filterIdList.toArray(new String[0]);
        Logger.debugWithTag("ContractDao", "getContractCodeData: \t" + "filterContractIds:" + NBSGsonInstrumentation.toJson(new Gson(), filterContractIds));
        // With no usable ID left, returns an empty list without opening a Realm.
        if (filterContractIds.length == 0) {
            return new ArrayList<>();
        }
        long start = System.currentTimeMillis();
        Realm realm = RealmUtil.getRealm();
        // Matches any remaining ID; the result is not reordered to the argument order, so callers
        // that need it sort it, as getSelectedContracts does.
        List<Instrument> datas = realm.copyFromRealm(realm.where(Instrument.class).in("staticData.instrumentID", filterContractIds).findAll());
        realm.close();
        long end = System.currentTimeMillis();
        Logger.debugWithTag("ContractDao", "getContractCodeDatas cost time: " + (end - start));
        return datas;
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class ContractDaoHolder {
        private static final ContractDao instance = new ContractDao();
    }
}
