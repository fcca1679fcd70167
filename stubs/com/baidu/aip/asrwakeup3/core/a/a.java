// Stand-in for the Baidu speech recognition SDK and its demo "core" module (com.baidu.aip.asrwakeup3,
// not served by any reachable registry), under the obfuscated names its one caller
// (module/ai/recognize/SpeechRecognizerManager) uses. There is no recognizer here: a start is
// answered with "nothing recognized"; no audio is recorded and nothing is sent.
package com.baidu.aip.asrwakeup3.core.a;

import android.content.Context;
import com.baidu.aip.asrwakeup3.core.a.c.b_2;
import java.util.Map;

/** The recognizer: b() release, c(params) start, d() stop. */
public class a {
    private final b_2 listener;

    public a(Context context, b_2 listener) {
        this.listener = listener;
    }

    /** Start: no recognizer, so the listener reports that nothing was recognized. */
    public void c(Map<String, Object> params) {
        if (listener != null) {
            listener.notRecognized();
        }
    }

    public void d() {
    }

    public void b() {
    }
}
