package com.nortevio.library.lifecycle;

import android.os.Bundle;

/**
 * Callbacks shared by both observer kinds. The interface is package-private, so outside code
 * implements FullLifecycleObserver or SaveStateObserver, and addObserver ignores any other type.
 */
interface LifecycleObserver {

    /**
     * Callback for {@code Fragment#onCreate(Bundle)}.
     *
     * @param savedInstanceState saved instance state.
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Callback for {@code Fragment#onDestroy()}.
     */
    void onDestroy();

    /**
     * Callback for {@code Fragment#onPause()}.
     */
    void onPause();

    /**
     * Callback for {@code Fragment#onResume()};
     */
    void onResume();

    /**
     * Callback for {@code Fragment#onStart()}.
     */
    void onStart();

    /**
     * Callback for {@code Fragment#onStop()}
     */
    void onStop();

}
