/*
 * Landscape variant of the text input fragment. It inflates its own layout and adds a live-channel
 * label beside the editor. setupViews posts a TextViewState for that label on the default
 * EventBus, with false at setup and true on each tap. The idle and typing states swap the submit
 * button and the label, change the editor backgrounds, and hide or show the character counters.
 * Lifecycle methods wrap the superclass calls with NBS session tracing.
 */
package com.nortevio.ytxemotionkeyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment;
import com.nortevio.ytxemotionkeyboard.KeyboardStateHolder;
import com.nortevio.ytxemotionkeyboard.R;
import com.nortevio.ytxemotionkeyboard.TextViewState;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class EmotionTextInputFragmentLand extends EmotionTextInputFragment {
    private TextView liveChannelView;
    private RelativeLayout editContainer2;
    private int inputMode = 1;

    @Override
    protected void setupViews(View rootView) {
        // Inherited setup runs first; the two landscape-only views are bound afterwards and are
        // then used by restoreIconLayout and switchToSendLayout.
        super.setupViews(rootView);
        liveChannelView = rootView.findViewById(R.id.tv_current_live_channel);
        editContainer2 = rootView.findViewById(R.id.ll_edit_container);
        // Announces the label with a false flag as soon as it is bound, before any tap.
        EventBus.getDefault().post(new TextViewState(liveChannelView, false));
        liveChannelView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each tap posts a new state event carrying the same label view with a true flag.
                EventBus.getDefault().post(new TextViewState(liveChannelView, true));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Subscribe
    public void onCommentHide(KeyboardStateHolder keyboardStateHolder) {
        // Only acts while the fragment is added and still has a view.
        if (getView() != null && isAdded()) {
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand", container);


        // Landscape layout, inflated without attaching so the fragment framework can add it.
        View view = inflater.inflate(R.layout.fragment_emoji_keyboard_land, container,
                false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand");
        return view;
    }

    @Override
    protected void restoreIconLayout() {
        // Idle state: the submit button is removed and the channel label is shown in its place.
        submitView.setVisibility(View.GONE);
        liveChannelView.setVisibility(View.VISIBLE);
        directEditContainer.setBackgroundResource(R.drawable.bg_edit_normal_landscape);
        editContainer2.setBackgroundResource(R.drawable.bg_edittext_bottom);
        // INVISIBLE rather than GONE keeps the counters' space, so the editor does not shift when
        // typing starts.
        numberLimitText.setVisibility(View.INVISIBLE);
        maxNumText.setVisibility(View.INVISIBLE);
        clearInputFocus();
    }

    @Override
    protected void switchToSendLayout() {
        // Typing state mirrors restoreIconLayout: submit replaces the label and the inputting
        // backgrounds are applied.
        submitView.setVisibility(View.VISIBLE);
        liveChannelView.setVisibility(View.GONE);
        directEditContainer.setBackgroundResource(R.drawable.bg_edit_inputing_landscape);
        editContainer2.setBackgroundResource(R.color.bg_edittext_color_landscape);
        numberLimitText.setVisibility(View.VISIBLE);
        maxNumText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate so that work is included.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The session pause is recorded before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand");
        // The superclass resume runs between the NBS begin and end marks.
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand");
    }


    @Override
    public void onStart() {
        // The superclass start runs between the NBS begin and end marks.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionTextInputFragmentLand");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The NBS visibility hook runs before the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
