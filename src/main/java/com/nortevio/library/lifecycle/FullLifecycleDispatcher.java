/*
 * Adds to the base dispatcher the attach, detach, view, activity-created and save-state callbacks
 * that only FullLifecycleObserver declares. Each method forwards one fragment callback to every
 * registered observer.
 */
package com.nortevio.library.lifecycle;

import android.os.Bundle;

public final class FullLifecycleDispatcher extends LifecycleDispatcher<FullLifecycleObserver> {

    /**
     * Set true in dispatchAttach and false in dispatchDetach before observers run; viewCreated is
     * set and cleared the same way by dispatchViewCreated and dispatchDestroyView.
     */
    private boolean attached;
    private boolean viewCreated;

    void dispatchActivityCreated(Bundle savedInstanceState) {
        for (FullLifecycleObserver observer : observers) {
            observer.onActivityCreated(savedInstanceState);
        }
    }

    void dispatchDestroyView() {
        viewCreated = false;
        for (FullLifecycleObserver observer : observers) {
            observer.onDestroyView();
        }
    }

    void dispatchAttach() {
        attached = true;
        for (FullLifecycleObserver observer : observers) {
            observer.onAttach();
        }
    }

    void dispatchDetach() {
        attached = false;
        for (FullLifecycleObserver observer : observers) {
            observer.onDetach();
        }
    }


    /**
     * Every observer gets the same outState bundle, so later observers see keys written by earlier
     * ones.
     */
    void dispatchSaveInstanceState(Bundle outState) {
        for (FullLifecycleObserver observer : observers) {
            observer.onSaveInstanceState(outState);
        }
    }

    void dispatchViewCreated(Bundle savedInstanceState) {
        viewCreated = true;
        for (FullLifecycleObserver observer : observers) {
            observer.onViewCreated(savedInstanceState);
        }
    }
}
