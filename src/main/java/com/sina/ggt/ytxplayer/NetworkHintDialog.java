/*
 * Dialog with a cancel and a confirm button, each of which dismisses the dialog and then forwards
 * the choice to an optional listener. The button views are looked up and wired in onCreate, which
 * the platform runs when the dialog is first shown, so the layout must contain both ids. The
 * listener is read at click time, so it can be set before or after showing. With no listener,
 * either button just closes the dialog.
 */
package com.sina.ggt.ytxplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NetworkHintDialog extends Dialog {

    private View cancleView;
    private View confirmView;
    private OnNetworkHintClickListener onNetworkHintClickListener;

    public NetworkHintDialog(Context context) {
        // Applies the NetworkHintDialog style resource to the window.
        super(context, R.style.NetworkHintDialog);
    }

    public void setOnNetworkHintClickListener(OnNetworkHintClickListener onNetworkHintClickListener) {
        this.onNetworkHintClickListener = onNetworkHintClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_player_network_hint);

        cancleView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);

        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismisses before calling back, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (onNetworkHintClickListener != null) {
                    onNetworkHintClickListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same order as cancel: dismiss first, then report onConfirm.
                dismiss();
                if (onNetworkHintClickListener != null) {
                    onNetworkHintClickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Receives the user's choice; exactly one method fires per button click.
     */
    public interface OnNetworkHintClickListener {
        void onConfirm();

        void onCancel();
    }


}
