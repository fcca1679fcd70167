/*
 * A framework Fragment that relays its own lifecycle callbacks to two dispatchers: one for
 * SaveStateObserver instances and one for FullLifecycleObserver instances. Each callback calls
 * super, logs, and updates a six-bit flags field recording how far the fragment has progressed,
 * then dispatches. An observer added late is caught up by replaying, in order, each callback the
 * flags show has already happened. onDestroy also removes the fragment's tag from
 * FragmentRegistry, and some callbacks also notify an analytics helper.
 */
package com.nortevio.library.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.nortevio.logutil.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LifecycleFragment extends Fragment {

    /**
     * Fixed once at construction from toString(), so every log line from this instance carries the
     * same tag.
     */
    private final String logTag = toString();

    /**
     * The bundle from the last onCreate, possibly null. dispatchState hands it to observers added
     * after onCreate for their replayed onCreate, onViewCreated and onActivityCreated.
     */
    private Bundle savedState;

    // bit0, onAttach
    // bit1, onCreate
    // bit2, onViewCreated
    // bit3, onActivityCreated
    // bit4, onStart
    // bit5, onResume
    private int flags = 0;

    private SaveStateDispatcher saveStateDispatcher = new SaveStateDispatcher();
    private FullLifecycleDispatcher lifecycleDispatcher = new FullLifecycleDispatcher();
    private String tag;

    /**
     * Replays past callbacks to one new observer by walking bits 0 to 5 in lifecycle order and
     * stopping at the first clear bit. For flags = 0b011111 (31), a FullLifecycleObserver gets
     * onAttach, onCreate, onViewCreated, onActivityCreated and onStart but not onResume. A
     * SaveStateObserver gets only onCreate and onStart, because the other steps are full-observer
     * callbacks. Lower bits are checked first, so a later bit set without an earlier one is never
     * replayed.
     */
    private void dispatchState(LifecycleObserver observer) {
        if ((flags & 1) == 0) {
            // not attached
            return;
        }
        if (observer instanceof FullLifecycleObserver) {
            ((FullLifecycleObserver) observer).onAttach();
        }
        if ((flags & (1 << 1)) == 0) {
            // attached but not created
            return;
        }
        observer.onCreate(savedState);
        if ((flags & (1 << 2)) == 0) {
            // attached and created but view not created
            return;
        }
        if (observer instanceof FullLifecycleObserver) {
            ((FullLifecycleObserver) observer).onViewCreated(savedState);
        }
        if ((flags & (1 << 3)) == 0) {
            // view created but activity not created.
            return;
        }
        if (observer instanceof FullLifecycleObserver) {
            ((FullLifecycleObserver) observer).onActivityCreated(savedState);
        }
        if ((flags & (1 << 4)) == 0) {
            // activity created but not started
            return;
        }
        observer.onStart();
        if ((flags & (1 << 5)) == 0) {
            // started but not resumed
            return;
        }
        observer.onResume();
    }

    /**
     * SaveStateObserver is tested first, so an object implementing both interfaces is registered
     * only with the save-state dispatcher, and one implementing neither is ignored. Replay runs
     * only when the set actually grew, so adding the same observer twice doesn't repeat callbacks.
     */
    public void addObserver(LifecycleObserver observer) {
        boolean result = false;
        if (observer instanceof SaveStateObserver) {
            result = saveStateDispatcher.addObserver((SaveStateObserver) observer);
        } else if (observer instanceof FullLifecycleObserver) {
            result = lifecycleDispatcher.addObserver((FullLifecycleObserver) observer);
        }
        if (result) {
            dispatchState(observer);
        }
    }

    final SaveStateDispatcher getSaveStateDispatcher() {
        return saveStateDispatcher;
    }

    /**
     * Uses the same instanceof order as addObserver, so removal reaches the dispatcher the
     * observer was added to. No closing callbacks are sent to the removed observer.
     */
    public void removeObserver(LifecycleObserver observer) {
        if (observer instanceof SaveStateObserver) {
            saveStateDispatcher.removeObserver((SaveStateObserver) observer);
        } else if (observer instanceof FullLifecycleObserver) {
            lifecycleDispatcher.removeObserver((FullLifecycleObserver) observer);
        }
    }

    /**
     * This key is removed from FragmentRegistry in onDestroy.
     */
    public void setFragmentTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debugWithTag(logTag, "---------------------------onActivityCreated");
        // bit3
        flags |= 1 << 3;
        // dispatch lifecycle
        lifecycleDispatcher.dispatchActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debugWithTag(logTag, "---------------------------onAttach");
        // bit0
        flags |= 1;
        // dispatch lifecycle
        lifecycleDispatcher.dispatchAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debugWithTag(logTag, "---------------------------onCreate");
        // bundle is preserved for future called observers.
        savedState = savedInstanceState;
        // bit1
        flags |= 1 << 1;
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchCreate(savedInstanceState);
        // Flags and savedState are set before dispatch, so an observer that calls addObserver from
        // inside onCreate triggers a replay that already includes onCreate.
        lifecycleDispatcher.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugWithTag(logTag, "---------------------------onDestroy");

        // bit1
        flags &= ~(1 << 1);
        // dispatch lifecycle first, then save state
        lifecycleDispatcher.dispatchDestroy();
        // Here full observers are notified first, then save-state observers. onPause, onStop,
        // onStart and onSaveInstanceState use this order too, while onCreate and onResume notify
        // save-state observers first.
        saveStateDispatcher.dispatchDestroy();

        // Runs after both dispatchers have handled onDestroy. Only bit1 was cleared, and bit0
        // stays set until onDetach.
        FragmentRegistry.getInstance().remove(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debugWithTag(logTag, "---------------------------onDestroyView");
        // bit2
        flags &= ~(1 << 2);
        // dispatch lifecycle
        lifecycleDispatcher.dispatchDestroyView();
    }

    /**
     * Clears bit0 with 0xFFFFFFFE, which equals ~1. From then on, dispatchState returns before any
     * callback, so observers added after detach get no replay.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debugWithTag(logTag, "---------------------------onDetach");
        // bit0
        flags &= 0xFFFFFFFE;
        // dispatch lifecycle
        lifecycleDispatcher.dispatchDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debugWithTag(logTag, "---------------------------onPause");
        // bit5
        flags &= ~(1 << 5);
        // dispatch lifecycle first, then save state
        lifecycleDispatcher.dispatchPause();
        saveStateDispatcher.dispatchPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        Logger.debugWithTag(logTag, "---------------------------onResume");
        // bit5
        flags |= 1 << 5;
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchResume();
        lifecycleDispatcher.dispatchResume();

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debugWithTag(logTag, "---------------------------onSaveInstanceState");
        // dispatch lifecycle first, then save state
        lifecycleDispatcher.dispatchSaveInstanceState(outState);
        saveStateDispatcher.dispatchSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debugWithTag(logTag, "---------------------------onStart");
        // bit4
        flags |= 1 << 4;
        // dispatch lifecycle first, then save state
        lifecycleDispatcher.dispatchStart();
        saveStateDispatcher.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debugWithTag(logTag, "---------------------------onStop");
        // bit4
        flags &= ~(1 << 4);
        // dispatch lifecycle first, then save state
        lifecycleDispatcher.dispatchStop();
        saveStateDispatcher.dispatchStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debugWithTag(logTag, "---------------------------onViewCreated");
        // bit2
        flags |= 1 << 2;
        // dispatch lifecycle
        lifecycleDispatcher.dispatchViewCreated(savedInstanceState);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Hidden and user-visible changes are neither recorded in flags nor sent to observers; this
     * method and setUserVisibleHint only pass them to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
