package com.nortevio.support.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Client information sent when the app identifies itself to a server.
 */
public class ClientInfoUtils {
    private static final String PREFS = "client_info";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Id of this installation: made once and kept in the app's preferences, so every connection
     * from this install carries the same id.
     */
    public static synchronized String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
