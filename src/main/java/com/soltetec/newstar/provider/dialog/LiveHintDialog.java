/*
 * Live-stream hint built on SimpleDialog, whose title, content and both button labels come from
 * string resources. Each button dismisses through the base hook and then notifies an optional
 * ButtonClickListener.
 */
package com.soltetec.newstar.provider.dialog;

import android.content.Context;

import com.soltetec.newstar.R;

public class LiveHintDialog extends SimpleDialog  {

    /**
     * Optional; with none set, the buttons only dismiss.
     */
    private ButtonClickListener listener;
    public LiveHintDialog(Context context) {
        super(context);
        setTitleText(context.getResources().getString(R.string.dialog_hint_title));
        setContentText(context.getResources().getString(R.string.dialog_live_hint_content));
        setLeftText(context.getResources().getString(R.string.dialog_live_left_bottom));
        setRightText(context.getResources().getString(R.string.dialog_live_right_bottom));
    }

    @Override
    protected void onLeftClick() {
        // The base hook dismisses first, so the listener runs after the dialog has closed.
        super.onLeftClick();
        if(null != listener){
            listener.onLeftClicked();
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        if( null != listener){
            listener.onRightClicked();
        }
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }


    public interface ButtonClickListener{
        public void onRightClicked();

        public void onLeftClicked();
    }
}
