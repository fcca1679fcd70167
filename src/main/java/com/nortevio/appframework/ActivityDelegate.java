package com.nortevio.appframework;

import android.os.Bundle;

/**
 * Extra behaviour attached to a {@link BaseActivity}, registered through
 * {@link AppEnvironment#registerDelegate}; the activity forwards its lifecycle to it.
 */
public class ActivityDelegate {

    protected final BaseActivity activity;

    public ActivityDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
