/*
 * An androidx Fragment with the same observer-relay design as the framework fragment. Each
 * callback calls super, logs and updates a six-bit flags field, then fans out to a
 * SaveStateObserver dispatcher and a FullLifecycleObserver dispatcher. Late observers are caught
 * up by replaying what the flags record. In every callback that both dispatchers handle,
 * save-state observers are notified before full observers. It returns an empty Space as its view,
 * and performance-tracing calls surround create, view creation, start, pause, resume and
 * visibility changes, alongside the analytics helper.
 */
package com.nortevio.library.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;

import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SupportLifecycleFragment extends Fragment {

    /**
     * Taken once from toString() at construction and used as the tag of every log line, including
     * the flags value logged on each replay.
     */
    private final String logTag = toString();

    /**
     * The onCreate bundle, possibly null, reused by dispatchState for replayed onCreate,
     * onViewCreated and onActivityCreated calls.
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
     * Catches a newly added observer up with the fragment by testing flag bits 0 to 5 in lifecycle
     * order and stopping at the first clear one. With flags = 0b000111 (7: attached, created, view
     * created), a FullLifecycleObserver receives onAttach, onCreate(savedState) and
     * onViewCreated(savedState). A SaveStateObserver receives only onCreate, because the attach
     * and view callbacks exist only on the full interface.
     */
    private void dispatchState(LifecycleObserver observer) {
        Logger.debugWithTag(logTag, "---------------------------callLifecycle: " + flags);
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
        if(observer instanceof FullLifecycleObserver) {
            observer.onResume();
        } else {
            observer.onResume();
        }
    }

    /**
     * Type-check order matters: an object implementing both interfaces lands in the save-state
     * dispatcher only, and one implementing neither is dropped. Replay runs only when the set's
     * add returned true, so a duplicate gets no second round of callbacks.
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
     * Gives package code the full-observer dispatcher, whose isStarted, isResumed and isDestroyed
     * reflect the last dispatched callbacks.
     */
    final FullLifecycleDispatcher getLifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    /**
     * Uses the same type order as addObserver; the removed observer receives no further callbacks.
     */
    public void removeObserver(LifecycleObserver observer) {
        if (observer instanceof SaveStateObserver) {
            saveStateDispatcher.removeObserver((SaveStateObserver) observer);
        } else if (observer instanceof FullLifecycleObserver) {
            lifecycleDispatcher.removeObserver((FullLifecycleObserver) observer);
        }
    }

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
        // Tracing starts before super.onCreate and ends after both dispatches, so the traced span
        // covers the base call and every observer's onCreate.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Logger.debugWithTag(logTag, "---------------------------onCreate");
        // bundle is preserved for future called observers.
        savedState = savedInstanceState;
        // bit1
        flags |= 1 << 1;
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchCreate(savedInstanceState);
        // Flags and savedState are set before dispatch, so an observer added from inside onCreate
        // gets a replay that already includes onCreate.
        lifecycleDispatcher.dispatchCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment", container);
        Logger.debugWithTag(logTag, "---------------------------onCreateView");
        // An empty Space serves as the view, so the fragment shows nothing but still receives
        // onViewCreated and onDestroyView, which set and clear bit2.
        View view = new Space(getContext());
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugWithTag(logTag, "---------------------------onDestroy");

        // bit1
        flags &= ~(1 << 1);
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchDestroy();
        lifecycleDispatcher.dispatchDestroy();

        // Runs after both dispatchers have handled onDestroy. bit0 stays set until onDetach.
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
     * Clears bit0 with 0xFFFFFFFE, which equals ~1. With bit0 clear, dispatchState returns before
     * any callback, so observers added after detach get no replay.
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
        // The pause is reported to the tracing session before super.onPause, together with whether
        // the fragment is visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        Logger.debugWithTag(logTag, "---------------------------onPause");
        // bit5
        flags &= ~(1 << 5);
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchPause();
        lifecycleDispatcher.dispatchPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume tracing begins before super.onResume and ends after both dispatches, so each
        // observer's onResume work falls inside the traced span.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment");
        super.onResume();
        Logger.debugWithTag(logTag, "---------------------------onResume");
        // bit5
        flags |= 1 << 5;
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchResume();
        lifecycleDispatcher.dispatchResume();

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debugWithTag(logTag, "---------------------------onSaveInstanceState");

        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchSaveInstanceState(outState);
        // outState is shared, so full observers see keys already written by save-state observers.
        lifecycleDispatcher.dispatchSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // The tracing session is told of the start before super.onStart, and fragmentStartEnd
        // follows both dispatches.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment");
        super.onStart();
        Logger.debugWithTag(logTag, "---------------------------onStart");
        // bit4
        flags |= 1 << 4;
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchStart();
        lifecycleDispatcher.dispatchStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.nortevio.library.lifecycle.SupportLifecycleFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debugWithTag(logTag, "---------------------------onStop");
        // bit4
        flags &= ~(1 << 4);
        // dispatch save state first, then lifecycle
        saveStateDispatcher.dispatchStop();
        lifecycleDispatcher.dispatchStop();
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

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing session is informed before super and the analytics helper after; the change
        // is neither recorded in flags nor sent to observers.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
