/*
 * Requests the runtime permissions named in the "permissions" string-array extra with request code
 * 42. It passes the result to the PermissionHelper instance and then finishes itself. With no
 * permissions to request, it finishes at once. The other overrides only wrap the lifecycle calls
 * with performance-monitoring hooks.
 */
package com.soltetec.newstar.provider.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.android.kotlin.ext.ActivityExtKt;

@TargetApi(23)
@NBSInstrumented
public class ShadowActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the whole creation is measured. It is closed by
    // activityCreateEndIns at the end of the method.
    NBSTraceEngine.startTracing(getClass().getName());
    ActivityExtKt.fixOrientation(this);
    super.onCreate(savedInstanceState);
    // On a recreated activity the request is not repeated, so the same permissions are not asked
    // for twice. The result of the pending request is still delivered to
    // onRequestPermissionsResult.
    if (savedInstanceState == null) {
      requestPermissionsFromIntent(getIntent());
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Uses the new intent directly, without setIntent, so getIntent still returns the intent that
    // first started the activity.
    requestPermissionsFromIntent(intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
                                         int[] grantResults) {
    // Forwards every result whatever its request code, then finishes. Each request therefore ends
    // this activity.
    PermissionHelper
        .getInstance(this)
        .onRequestPermissionsResult(requestCode, permissions, grantResults);
    finish();
  }

  private void requestPermissionsFromIntent(Intent intent) {
    String[] permissions = intent.getStringArrayExtra("permissions");
    // A missing or empty array finishes the activity without showing the system prompt.
    if (permissions == null || permissions.length == 0) {
      finish();
    } else {
      // Activity.requestPermissions exists only from API 23, which the class-level TargetApi(23)
      // reflects.
      requestPermissions(permissions, 42);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
