/*
 * Dialog with cancel and confirm views, styled by NetworkHintDialog, that reports which one was
 * tapped. Both handlers dismiss first and then call the optional OnNetworkHintClickListener,
 * wrapped in click-tracking hooks from the analytics libraries.
 */
package com.sina.ggt.ytxplayer.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;

public class NetworkHintDialog extends Dialog {

  private View cancleView;
  private View confirmView;
  private OnNetworkHintClickListener onNetworkHintClickListener;

  public NetworkHintDialog(Context context) {
    super(context, R.style.NetworkHintDialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_player_network_hint);
    // The views exist only after setContentView in onCreate. The listener is read at click time,
    // so it may be set before or after the dialog is shown.
    cancleView = findViewById(R.id.cancel);
    confirmView = findViewById(R.id.confirm);
    cancleView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing before the callback means the dialog is already closing when onCancel runs;
        // with no listener, the tap only closes it.
        dismiss();
        if (onNetworkHintClickListener != null) {
          onNetworkHintClickListener.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        if (onNetworkHintClickListener != null) {
          onNetworkHintClickListener.onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

  }

  public void setOnNetworkHintClickListener(OnNetworkHintClickListener onNetworkHintClickListener) {
    this.onNetworkHintClickListener = onNetworkHintClickListener;
  }

  public interface OnNetworkHintClickListener {
    void onCancel();

    void onConfirm();
  }
}
