// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any reachable registry).
// Written from the one caller (support/utils/oaid/OaidHelper): there is no device id here.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** Result code for a device that offers no identifier (the caller logs it as unsupported). */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** The device is unsupported: the listener is never called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
