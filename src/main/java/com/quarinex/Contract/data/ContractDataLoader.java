package com.quarinex.Contract.data;

import android.content.Context;

/**
 * Start-up of the contract data: from application start the contract database is open on the
 * visitor's file, until AppInitializer.initContractDatabase opens the signed-in user's.
 */
public class ContractDataLoader {

    public static void init(Context context) {
        RealmUtil.initVisitorRealm(context.getApplicationContext());
    }
}
