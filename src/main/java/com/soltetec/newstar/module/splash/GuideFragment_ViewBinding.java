/*
 * Assigns the guide fragment's pager and indicator fields from the given view tree, and nulls them
 * again on unbind, which throws if it is called a second time. The pager id comes from one
 * resource class and the indicator id from another, matching the fragment's own annotations, so
 * both must be present in the inflated layout.
 */
package com.soltetec.newstar.module.splash;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.indicator = null;
    }
}
