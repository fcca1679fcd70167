/*
 * Realm object wrapping a single int, so that int sequences can be stored as a RealmList, as
 * TradeTime's duration does.
 */
package com.quarinex.Contract.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class IntValue extends RealmObject {
    @Getter
    @Setter
    private int value;

    public IntValue(int value) {
        this.value = value;
    }
}
