/*
 * Supplies context, device, app and user values through plain getters. HttpApiFactory.init hands
 * an implementation to RetrofitFactory.
 */
package com.sina.ggt.httpprovider;

import android.content.Context;

public interface ParameterGetter {

    Context getContext();

    String getIMEI();

    String getAppId();

    String getMarketType();

    String getAppVersion();

    String getDeviceToken();

    String getToken();

    String getUid();

    String getOAID();

    String getIMSI();

    String getPhone();

    String getUserType();

}
