package com.soltetec.newstar.testing;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * A phone starts an activity in the orientation its manifest entry asks for
 * (android:screenOrientation), and getRequestedOrientation() reports it; Robolectric's own shadow
 * reports "unspecified" until the app sets one. This one reports the manifest's orientation until
 * the app requests another.
 */
@Implements(Activity.class)
public class ManifestOrientationShadow extends ShadowActivity {
    @RealObject
    private Activity activity;
    private boolean requested;

    @Override
    @Implementation
    protected void setRequestedOrientation(int orientation) {
        requested = true;
        super.setRequestedOrientation(orientation);
    }

    @Override
    @Implementation
    protected int getRequestedOrientation() {
        if (!requested) {
            try {
                int declared = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
                if (declared != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    return declared;
                }
            } catch (Exception notDeclared) {
                // an activity of the tests, not of the manifest
            }
        }
        return super.getRequestedOrientation();
    }
}
