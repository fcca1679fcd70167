// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any reachable registry).
// Written from the one caller (support/utils/oaid/OaidHelper): there is no device id here.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
