// Stand-in for the Baidu speech recognition SDK and its demo "core" module (com.baidu.aip.asrwakeup3,
// not served by any reachable registry), under the obfuscated names its one caller
// (module/ai/recognize/SpeechRecognizerManager) uses. There is no recognizer here: a start is
// answered with "nothing recognized"; no audio is recorded and nothing is sent.
package h.c.a.a.a.a;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

/** The demo's online recognition parameters, read from preferences: none are set here. */
public class b_2 {
    public Map<String, Object> a(SharedPreferences preferences) {
        return new HashMap<>();
    }
}
