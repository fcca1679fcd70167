package com.nortevio.library.lifecycle;

import android.os.Bundle;

/**
 * Receives onCreate through onDestroy plus onSaveInstanceState, but never onAttach, onViewCreated
 * or onActivityCreated.
 */
public interface SaveStateObserver extends LifecycleObserver {

    /**
     * Callback for {@code Fragment#onSaveInstanceState(Bundle)}.
     *
     * @param outState state data saved in outState.
     */
    void onSaveInstanceState(Bundle outState);
}
