// Stand-in for the in-house JsBridge library (com.nortevio.jsbridge): the reply of the page to a
// message sent to one of its handlers.
package com.nortevio.jsbridge;

public interface ResponseCallback {
    void callback(String data);
}
