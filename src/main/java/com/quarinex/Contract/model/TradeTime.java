/*
 * Realm-persisted trading-time record. Gson maps the JSON keys "Timezone" and "Duration" onto its
 * fields, and the durations are stored as IntValue wrappers so that Realm can hold them in a list.
 */
package com.quarinex.Contract.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class TradeTime extends RealmObject {
    @Getter
    @Setter
    @SerializedName("Timezone")
    private int timezone;
    @Getter
    @Setter
    @SerializedName("Duration")
    private RealmList<IntValue> duration;
    @Getter
    @Setter
    private int Pre;

    /**
     * Unwraps the duration list into a plain int array in list order, so wrappers holding 3 and 7
     * give {3, 7}; an empty list gives an empty array.
     */
    public int[] getFormatDuration(){
        int[] result = new int[getDuration().size()];
        for(int i = 0;i < getDuration().size();i++){
            result[i] = getDuration().get(i).getValue();
        }
        return result;
    }
}
