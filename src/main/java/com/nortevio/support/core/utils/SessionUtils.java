package com.nortevio.support.core.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Id of the current app session: made on first use and kept until the process ends, so a new
 * start of the app gets a new id.
 */
public class SessionUtils {
    private static String sessionId;

    public static synchronized String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
