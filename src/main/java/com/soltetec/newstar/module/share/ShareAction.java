/*
 * Kotlin Function0 callback that carries an activity and fragment manager into the storage
 * permission flow and, when invoked, runs RiskShareHelper.shareRiskView with them, returning null.
 */
package com.soltetec.newstar.module.share;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class ShareAction implements kotlin.jvm.functions.Function0 {
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public ShareAction(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        RiskShareHelper.shareRiskView(this.activity, this.fragmentManager);
        return null;
    }
}
