/*
 * Keeps the user's ordered list of chosen contract IDs in a static LinkedHashMap and mirrors it as
 * JSON in the "file_contract_custom" cache. The add methods lazily load the map through
 * getCachedContracts, change it, save it through saveContractCache and post an EventBus event. The
 * cache key for the selection depends on login state, which getCachedContracts records in
 * isLoggedIn so refreshSelectedContract can compare it later. getSelectedContracts turns the
 * stored IDs into Instrument rows in stored order.
 */
package com.quarinex.Contract.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.CacheUtils;
import com.quarinex.Contract.event.ContractAddedEvent;
import com.quarinex.Contract.event.ContractSelectionEvent;
import com.quarinex.Contract.model.Instrument;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
@SuppressWarnings({"PMD.AvoidStaticFieldInNonSingletonClassRule", "PMD.UnusedPrivateMethod", "PMD.EmptyMethodInAbstractClassShouldBeAbstract"})
public class ContractCustomUtil {
    // Keys are contract IDs mapped to themselves, so only key order matters; null until first
    // loaded.
    public static LinkedHashMap<String, String> selectedContracts;
    // Login state seen at the last load of the selected key.
    private static boolean isLoggedIn;

    /**
     * 添加默认自选合约
     */
    public static void addDefaultSelection(Context context) {
        // Each add puts its ID in front, so the list ends reversed: the repeated name's match 0,
        // its match 1, then the second name, then the first. Each lookup needs enough matches (two
        // for the repeated name) or get throws IndexOutOfBoundsException.
        String name = "美元指数";
        List<Instrument> instruments = ContractDao.getInstance().filterContracts(name);
        addSelectedContract(context, instruments.get(0).getInstrumentID(), false);

        name = "白银延期";
        instruments = ContractDao.getInstance().filterContracts(name);
        addSelectedContract(context, instruments.get(0).getInstrumentID(), false);

        name = "黄金延期";
        instruments = ContractDao.getInstance().filterContracts(name);
        addSelectedContract(context, instruments.get(1).getInstrumentID(), false);

        name = "黄金延期";
        instruments = ContractDao.getInstance().filterContracts(name);
        addSelectedContract(context, instruments.get(0).getInstrumentID(), false);
    }

    public static void addSelectedContract(Context context, String contractCode, boolean isReplace) {
        Logger.debugWithTag("ContractCustomUtil", "addSelectedContract");
        if (selectedContracts == null) {
            selectedContracts = getCachedContracts(context, "key_contract_selected");
        }
        // The new ID goes first and keeps that slot even if putAll meets it again, so re-adding
        // moves it to the front, e.g. {B, C} plus C gives {C, B}.
        LinkedHashMap<String, String> changedHashMap = new LinkedHashMap<>();
        changedHashMap.put(contractCode, contractCode);
        changedHashMap.putAll(selectedContracts);
        selectedContracts.clear();
        selectedContracts.putAll(changedHashMap);
        saveContractCache(context, "key_contract_selected", NBSGsonInstrumentation.toJson(new Gson(), selectedContracts));
        EventBus.getDefault().post(new ContractAddedEvent(true));
        if (isReplace) {
            Toast.makeText(context, "已添加自选", Toast.LENGTH_SHORT).show();
        }
    }

    public static void addSelectedContracts(Context context, LinkedHashMap<String, String> selectedContracts, boolean isReplace) {
        Logger.debugWithTag("ContractCustomUtil", "addSelectedContract");
        if (ContractCustomUtil.selectedContracts == null) {
            ContractCustomUtil.selectedContracts = getCachedContracts(context, "key_contract_selected");
        }
        // With isReplace the stored selection is dropped; otherwise new IDs are appended and
        // present ones keep their place, e.g. {A, B} plus {B, C} gives {A, B, C}.
        if (isReplace) {
            ContractCustomUtil.selectedContracts.clear();
        }
        ContractCustomUtil.selectedContracts.putAll(selectedContracts);
        saveContractCache(context, "key_contract_selected", NBSGsonInstrumentation.toJson(new Gson(), ContractCustomUtil.selectedContracts));
        EventBus.getDefault().post(new ContractSelectionEvent(true));
    }

    /**
     * 获取合约缓存信息
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, String> getCachedContracts(Context context, String key) {
        String defValue = "";
        String contracts = (String) CacheUtils.getCacheValue(context, "file_contract_custom", key, defValue);
        // For the selected key, records login state and, when logged in, reads the login key
        // instead of the value just read.
        if ("key_contract_selected".equals(key)) {
            isLoggedIn = isUserLoggedIn();
            if (isLoggedIn) {
                contracts = (String) CacheUtils.getCacheValue(context, "file_contract_custom", "key_contract_selected_login", defValue);
            }
        }
        // A missing or empty value gives a new empty map, never null.
        if (TextUtils.isEmpty(contracts)) {
            return new LinkedHashMap<>();
        }
        // Gson fills a LinkedHashMap, so JSON key order becomes selection order.
        return (LinkedHashMap<String, String>) NBSGsonInstrumentation.fromJson(new Gson(), contracts,
                new TypeToken<LinkedHashMap<String, String>>() {}.getType());
    }

    public static List<Instrument> getSelectedContracts(Context context) {
        List<String> selectedShoppingContractsStr = getSelectedContractIds(context);
        List<Instrument> instruments = ContractDao.getInstance().getContractsByIds(selectedShoppingContractsStr.toArray(new String[0]));
        // Puts the rows from ContractDao back into stored ID order.
        List<Instrument> selectedShoppingContracts = ContractUtil.sortContractsByIds(instruments, selectedShoppingContractsStr);
        return selectedShoppingContracts;
    }

    public static boolean isUserLoggedIn() {
        return false;
    }

    public static List<String> getSelectedContractIds(Context context) {
        Logger.debugWithTag("ContractCustomUtil", "getSelectedContract");
        if (selectedContracts == null) {
            selectedContracts = new LinkedHashMap<>();
        }
        // Merges instead of replacing: cached IDs already held keep their place, new ones are
        // appended, and held IDs absent from the cache remain.
        selectedContracts.putAll(getCachedContracts(context, "key_contract_selected"));
        ArrayList<String> selectList = new ArrayList<>(selectedContracts.keySet());
        return selectList;
    }

    /**
     * 如果状态有变化，则return true, 否则return false
     */
    public static boolean refreshSelectedContract(Context context) {
        Logger.debugWithTag("ContractCustomUtil", "refreshSelectedContract");
        // A changed login state reloads the map from the cache key for the new state.
        if (isLoggedIn != isUserLoggedIn()) {
            if (selectedContracts != null) {
                selectedContracts.clear();
                selectedContracts = null;
            }
            selectedContracts = getCachedContracts(context, "key_contract_selected");
            return true;
        }
        return false;
    }

    private static void saveContractCache(Context context, String key, String jsonString) {
        // Mirrors getCachedContracts: when logged in, the selected key is written under its login
        // key.
        if ("key_contract_selected".equals(key) && isUserLoggedIn()) {
            CacheUtils.putCacheValue(context, "file_contract_custom", "key_contract_selected_login", jsonString);
            return;
        }
        CacheUtils.putCacheValue(context, "file_contract_custom", key, jsonString);
    }
}
