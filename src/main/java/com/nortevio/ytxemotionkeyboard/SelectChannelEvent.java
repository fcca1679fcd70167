package com.nortevio.ytxemotionkeyboard;

import android.widget.TextView;

/**
 * Posted by the landscape player's line view: channelView shows the current line, and showPopup
 * asks for the line picker to open under it.
 */
public class SelectChannelEvent {
    public TextView channelView;
    public boolean showPopup;

    public SelectChannelEvent(TextView channelView, boolean showPopup) {
        this.channelView = channelView;
        this.showPopup = showPopup;
    }
}
