/*
 * Shows the guide pages. The fragment inflates its layout, binds the pager and its circle
 * indicator once the view exists, fills the pager from a guide adapter and links the indicator to
 * it. Binding happens in onViewCreated and is undone in onDestroyView, so the view fields are
 * valid only between those two calls.
 */
package com.soltetec.newstar.module.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltetec.newstar.module.guide.GuidePagerAdapter;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.uranus.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideFragment extends NBBaseFragment {
    private Unbinder binder;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(com.soltetec.newstar.R.id.vp)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(com.soltetec.newstar.R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binder = ButterKnife.bind(this, view);
        setupViewPager();
    }

    private void setupViewPager() {
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(getActivity());
        this.viewPager.setAdapter(guidePagerAdapter);
        this.indicator.setViewPager(this.viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onViewCreated; they are null from here on.
        this.binder.unbind();
    }
}
