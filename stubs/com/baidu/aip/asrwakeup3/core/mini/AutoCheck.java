// Stand-in for the Baidu speech recognition SDK and its demo "core" module (com.baidu.aip.asrwakeup3,
// not served by any reachable registry), under the obfuscated names its one caller
// (module/ai/recognize/SpeechRecognizerManager) uses. There is no recognizer here: a start is
// answered with "nothing recognized"; no audio is recorded and nothing is sent.
package com.baidu.aip.asrwakeup3.core.mini;

import android.content.Context;
import android.os.Handler;
import java.util.Map;

/** The demo's set-up self check: e(params) checks nothing; i() is its (empty) report. */
public class AutoCheck {
    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
    }

    public void e(Map<String, Object> params) {
    }

    public String i() {
        return "";
    }
}
