package com.nortevio.library.lifecycle;

import android.os.Bundle;

/**
 * Receives every forwarded callback, including the view and activity stages that SaveStateObserver
 * never gets, and is replayed through them when added late.
 */
public interface FullLifecycleObserver extends LifecycleObserver {

    void onSaveInstanceState(Bundle outState);

    /**
     * Callback for {@code Fragment#onAttach(Activity)}.
     */
    void onAttach();

    /**
     * Callback for {@code Fragment#onDetach()}.
     */
    void onDetach();
    
    /**
     * Callback for {@code Fragment#onActivityCreated(Bundle)}.
     *
     * @param savedInstanceState saved state
     */
    void onActivityCreated(Bundle savedInstanceState);

    /**
     * Callback for {@code Fragment#onViewCreated(View, Bundle)}.
     *
     */
    void onViewCreated(Bundle savedInstanceState);

    /**
     * Callback for {@code Fragment#onDestroyView()}.
     */
    void onDestroyView();
}
