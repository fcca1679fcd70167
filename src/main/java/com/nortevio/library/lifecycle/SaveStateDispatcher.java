/*
 * Adds onSaveInstanceState delivery to the base dispatcher, passing one outState bundle to each
 * SaveStateObserver.
 */
package com.nortevio.library.lifecycle;

import android.os.Bundle;

public final class SaveStateDispatcher extends LifecycleDispatcher<SaveStateObserver> {

    void dispatchSaveInstanceState(Bundle outState) {
        for (SaveStateObserver observer : observers) {
            observer.onSaveInstanceState(outState);
        }
    }
}
