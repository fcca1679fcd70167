// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served by any reachable
// registry), under the obfuscated names its one caller (freeLoginSdk FreeLoginHelper) uses.
// One-key login is never available here: every request answers with a failure code, so the app
// falls back to its own SMS login. Nothing is sent anywhere and no phone number is ever returned.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import com.chuanglan.shanyan_sdk.h.b_2;

/** The login manager (a.b() is its single instance). */
public final class a {
    /** The one failure code answered to every request: not 1000 (success) and not 1022 (ready). */
    public static final int CODE_UNAVAILABLE = 1023;
    public static final String MSG_UNAVAILABLE = "one-key login is unavailable";

    private static final a INSTANCE = new a();

    /** Callback with a result code and a message. */
    public interface ResultListener {
        void a(int code, String result);
    }

    /** Callback for clicks on the auth page's own widgets; never called here, as no page opens. */
    public interface ActionListener {
        void a(int type, int state, String name);
    }

    private a() {
    }

    public static a b() {
        return INSTANCE;
    }

    /** Initialisation: answers unavailable. */
    public void d(Context context, String appId, ResultListener listener) {
        if (listener != null) {
            listener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
        }
    }

    /** Prefetch of the phone number: answers unavailable. */
    public void c(ResultListener listener) {
        if (listener != null) {
            listener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
        }
    }

    /** Auth page look: kept nowhere, as the page never opens. */
    public void g(b_2 config) {
    }

    /**
     * Opens the auth page: it cannot open, so the open listener gets the failure code and the
     * login listener is never called.
     */
    public void e(boolean finishOnSuccess, ResultListener openListener, ResultListener loginListener) {
        if (openListener != null) {
            openListener.a(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
        }
    }

    /** Widget click listener: never called. */
    public void f(ActionListener listener) {
    }

    /** Closes the auth page: there is none. */
    public void a() {
    }
}
