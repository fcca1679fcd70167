/*
 * Hosts the live-room question screen. A launching intent carries the room number, period number,
 * room name and a push flag, which onCreate reads back into fields before placing a
 * QuestionFragment built from the first three. It also lets the window resize for the keyboard,
 * sets a transparent, dark-mode status bar and sends one entry analytics event whose source
 * depends on the push flag. Each lifecycle override wraps its superclass call in
 * performance-tracing begin and end calls. A result for request code 100 toggles the soft keyboard
 * after a half-second delay.
 */
package com.soltetec.newstar.module.newlive.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

@NBSInstrumented
public class QuestionActivity extends NBBaseActivity {

    private String roomNo;
    private String periodNo;
    private String roomName;
    private boolean fromPush;
    /**
     * The extra keys written here must match the ones onCreate reads, and the "source" key holds
     * the boolean formPush rather than a string. A context that is not an Activity, such as the
     * application context, cannot start an activity in the caller's task, so NEW_TASK is added in
     * that case.
     */
    public static Intent createIntent(Context context, String roomNo, String periodNo,
                                      String roomName, boolean formPush) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("roomNo", roomNo);
        intent.putExtra("periodNo", periodNo);
        intent.putExtra("roomName", roomName);
        intent.putExtra("source", formPush);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Method-reference target for the delayed post in onActivityResult.
     */
    private void showSoftInputDelayed() {
        showSoftInput();
    }

    private void trackEnterScripClick() {
        // The "source" parameter is "push" when fromPush is true and "publisher_scrip_button"
        // otherwise, so fromPush must already be read from the intent, as onCreate does.
        SensorsDataHelper.SensorsDataBuilder sensorsDataBuilder = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_scrip")
                .withParam("source",fromPush?"push":"publisher_scrip_button");
        sensorsDataBuilder.track();
    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing, so a call while it is visible
     * closes it rather than opening it.
     */
    public void showSoftInput() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The Handler is bound to the calling thread's looper, the main thread here, and shows
            // the keyboard 500 ms later rather than at once.
            new Handler().postDelayed(this::showSoftInputDelayed, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass setup is inside the measured span
        // that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_question);
        roomNo = getIntent().getStringExtra("roomNo");
        periodNo = getIntent().getStringExtra("periodNo");
        roomName = getIntent().getStringExtra("roomName");
        // A missing extra defaults to false, so launches without it are tracked as non-push.
        fromPush = getIntent().getBooleanExtra("source", false);
        replaceFragment(QuestionFragment.newInstance(roomNo, periodNo, roomName), false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens instead of letting it cover the
        // bottom of the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        // Runs on every onCreate, so a recreated activity sends the event again.
        trackEnterScripClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin call comes before super and the end call after it, so the span covers only the
        // superclass work; onResume and onStart follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
