/*
 * A handle whose single method undoes a registration.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent;

public interface Registration {
    void unregister();
}
