/*
 * Realm-persisted record pairing an instrument name, which is the primary key, with its market
 * identifier; Lombok generates the accessors.
 */
package com.quarinex.Contract.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ContractInfo extends RealmObject {
    @Getter
    @Setter
    @PrimaryKey
    private String instrument;
    @Getter
    @Setter
    private String marketId;

}
