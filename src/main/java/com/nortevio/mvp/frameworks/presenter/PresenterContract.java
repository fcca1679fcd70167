package com.nortevio.mvp.frameworks.presenter;

/**
 * What a page tells its presenter: shown again or hidden.
 */
public interface PresenterContract {
    void onResume();

    void onPause();
}
