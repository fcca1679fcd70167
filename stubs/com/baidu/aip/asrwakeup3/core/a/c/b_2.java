// Stand-in for the Baidu speech recognition SDK and its demo "core" module (com.baidu.aip.asrwakeup3,
// not served by any reachable registry), under the obfuscated names its one caller
// (module/ai/recognize/SpeechRecognizerManager) uses. There is no recognizer here: a start is
// answered with "nothing recognized"; no audio is recorded and nothing is sent.
package com.baidu.aip.asrwakeup3.core.a.c;

import android.os.Handler;
import android.os.Message;

/** The recognition listener that turns recognizer events into messages for the caller's handler. */
public class b_2 {
    /** Message code that the caller's handler reads as "nothing recognized, try again". */
    public static final int STATUS_NOT_RECOGNIZED = 7;

    private final Handler handler;

    public b_2(Handler handler) {
        this.handler = handler;
    }

    /** Tells the handler that nothing was recognized. */
    public void notRecognized() {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, STATUS_NOT_RECOGNIZED));
        }
    }
}
