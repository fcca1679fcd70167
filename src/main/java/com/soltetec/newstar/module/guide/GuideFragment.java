/*
 * Shows the first-launch guide pages in a SideViewPager. The guide can be finished in three ways:
 * the jump button in the host activity's layout, a leftward swipe on the last page, or a tap on
 * the last page inside the adapter. All three end in GuidePagerAdapter.finishGuide.
 */
package com.soltetec.newstar.module.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 启动页面
 */
@NBSInstrumented
public class GuideFragment extends NBBaseFragment {

    /**
     * Assigned in onViewCreated. The jump button and swipe callbacks both depend on it.
     */
    private GuidePagerAdapter guideAdapter;

    /**
     * 初始化点击事件
     */
    private View bindJumpButton() {
        // Looks the button up in the activity's layout rather than this fragment's view. Returns
        // null if the activity is absent, finishing or destroyed.
        View view;
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            view = getActivity().findViewById(R.id.btnGuideJump);
        } else {
            return null;
        }
        if (view != null) {
            // The listener is set only when none exists, so repeated calls keep the first one.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener((View v) -> {
                    onJumpClick(v);
                });
            }
        }
        return view;
    }

    @SensorsDataInstrumented
    private void onJumpClick(View v) {
        guideAdapter.finishGuide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Used as the pager's swipe listener.
     */
    private void finishGuide() {
        guideAdapter.finishGuide();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment", container);
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SideViewPager vp = view.findViewById(R.id.vp);
        // The activity is the adapter's context. finishGuide navigates only when that activity is
        // a SplashActivity.
        guideAdapter = new GuidePagerAdapter(getActivity());
        vp.setOnSideListener(this::finishGuide);
        vp.setAdapter(guideAdapter);
        // The second call finds the listener already set and only returns the button to make it
        // visible.
        if (bindJumpButton() != null) {
            bindJumpButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * These lifecycle overrides only wrap the super call with monitoring session calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.guide.GuideFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
