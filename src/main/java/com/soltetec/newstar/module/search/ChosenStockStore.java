/*
 * Persists the user's chosen stocks as one JSON string in KvStore, under a fixed store name and
 * key. Gson is given a TypeToken so the generic ArrayList<Stock> element type is kept when the
 * list is read back. saveChosenStocks overwrites any earlier list, getChosenStocks reads it back
 * through the private loader, and clearChosenStocks wipes the store. SearchActivity reads the list
 * and clears it when it is destroyed.
 */
package com.soltetec.newstar.module.search;

import android.text.TextUtils;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.lorneza.data.Stock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.format.KvStore;

import java.util.ArrayList;

@NBSInstrumented
public class ChosenStockStore extends ModelHelper {

    private static final String STORENAME = "chooseName";
    private static final String KEY = "key_choose";

    public static void saveChosenStocks(ArrayList<Stock> list) {
        Gson gson = new Gson();
        String data = NBSGsonInstrumentation.toJson(gson, list, new TypeToken<ArrayList<Stock>>() {
        }.getType());
        KvStore.putString4(STORENAME, KEY, data);
    }

    private static ArrayList<Stock> loadChosenStocks() {
        String data = KvStore.getString5(STORENAME, KEY);
        ArrayList<Stock> list = new ArrayList<>();
        // With nothing stored (null or empty string), the method returns a new empty list instead
        // of parsing.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            list = NBSGsonInstrumentation.fromJson(gson, data, new TypeToken<ArrayList<Stock>>() {
            }.getType());
        }
        return list;
    }

    public static void clearChosenStocks() {
        // Clears the whole named store, not just KEY, so anything else written under STORENAME is
        // lost too.
        KvStore.clear2(STORENAME);
    }

    public static ArrayList<Stock> getChosenStocks() {
        return loadChosenStocks();
    }
}
