/*
 * Generic list wrapper; Gson fills list from a list, lists or data key.
 */
package com.sina.ggt.httpprovider.data.quote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LenientListWrapper<T> {

    @SerializedName(value = "list", alternate = {"lists", "data"})
    public List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * Treats null and zero size alike, so callers need not null-check list first.
     */
    public boolean isListEmpty() {
        return list == null || list.size() == 0;
    }
}
