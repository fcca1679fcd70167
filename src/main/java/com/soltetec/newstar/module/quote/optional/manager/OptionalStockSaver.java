/*
 * Writes a Stock list as Gson JSON into a named KvStore file under the given key, off the calling
 * thread.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import com.lorneza.data.Stock;
import com.google.gson.reflect.TypeToken;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.framework.NBSubscriber;

import java.util.List;

import rx.schedulers.Schedulers;

public class OptionalStockSaver {
    public synchronized static void saveStocks(final List<Stock> stocks, final  String key, final String fileName) {
        // observeOn runs onNext on an io thread after this method returns, so the synchronized
        // lock covers only the scheduling, and the list is read when the job runs.
        rx.Observable.just(1).observeOn(Schedulers.io()).subscribe(new NBSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                String json = OptionalStockManager.gson.toJson(stocks, new TypeToken<List<Stock>>() {
                }.getType());
                KvStore.putString4(fileName, key, json);
            }
        });
    }

}
