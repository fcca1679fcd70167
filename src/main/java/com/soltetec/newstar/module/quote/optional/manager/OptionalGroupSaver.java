/*
 * Writes a list of GroupStockName entries as Gson JSON into a named KvStore file under the given
 * key, off the calling thread.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import com.google.gson.reflect.TypeToken;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.framework.NBSubscriber;

import java.util.List;

import rx.schedulers.Schedulers;

public class OptionalGroupSaver {

    public synchronized static void saveGroups(final List<GroupStockName> groups,
                                                final  String fileName,
                                                final String key) {
        // The emitted value only triggers the work: observeOn moves onNext to an io thread. The
        // class lock therefore covers only the scheduling, and the list is serialized later, in
        // whatever state it has at that time.
        rx.Observable.just(1).observeOn(Schedulers.io()).subscribe(new NBSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                String json = OptionalStockManager.gson.toJson(groups, new TypeToken<List<GroupStockName>>() {
                }.getType());
                KvStore.putString4(fileName, key, json);
            }
        });
    }

}
