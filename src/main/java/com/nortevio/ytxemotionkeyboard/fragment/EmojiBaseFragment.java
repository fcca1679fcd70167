/*
 * Abstract base for the keyboard fragments. It builds instances by reflection with a given
 * argument bundle. When the view is created it stores those arguments in a protected field before
 * handing the root view to the subclass's setupViews, so subclasses can read them there. Each
 * lifecycle and visibility callback runs the superclass code first, then reports to the Sensors
 * Data auto-track helper.
 */
package com.nortevio.ytxemotionkeyboard.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class EmojiBaseFragment extends Fragment {
    protected Bundle arguments;

    /**
     * Creates the fragment through its no-argument constructor, attaches args and returns it with
     * an unchecked cast to whatever T the caller expects, so clx must name a concrete Fragment
     * class with an accessible no-argument constructor.
     */
    public static <T extends Fragment> T newFragment(Class clx, Bundle args) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clx.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(args);
        return (T) fragment;
    }

    protected abstract void setupViews(View rootView);

    /**
     * Reads the current resource configuration at call time, so the result follows the orientation
     * in effect when the fragment's resources were last updated.
     */
    protected boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Cached before setupViews runs so subclass setup code can read it; it is null when no
        // arguments were set.
        arguments = this.getArguments();
        this.setupViews(view);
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
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
