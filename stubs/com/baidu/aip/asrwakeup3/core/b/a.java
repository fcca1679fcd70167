// Stand-in for the Baidu speech recognition SDK and its demo "core" module (com.baidu.aip.asrwakeup3,
// not served by any reachable registry), under the obfuscated names its one caller
// (module/ai/recognize/SpeechRecognizerManager) uses. There is no recognizer here: a start is
// answered with "nothing recognized"; no audio is recorded and nothing is sent.
package com.baidu.aip.asrwakeup3.core.b;

import android.os.Handler;

/** The demo logger: a.d(handler) would route log lines to the handler; nothing is logged here. */
public final class a {
    private a() {
    }

    public static void d(Handler handler) {
    }
}
