package com.soltetec.newstar.module.newlive.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.soltetec.newstar.R;

/**
 * One-time guide of a live room pointing at its questions: "ask" hands over to the listener,
 * "close" just dismisses.
 */
public class LiveQuestionDialog extends Dialog {

    public interface OnAskListener {
        void onAsk();
    }

    private OnAskListener onAskListener;

    public LiveQuestionDialog(Context context) {
        super(context);
    }

    /**
     * The activity the guide belongs to; the dialog is dropped with it.
     */
    public void attachActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    public void setOnAskListener(OnAskListener onAskListener) {
        this.onAskListener = onAskListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_question_guide);
        findViewById(R.id.tv_live_question_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAskListener != null) {
                    onAskListener.onAsk();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.iv_live_question_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
