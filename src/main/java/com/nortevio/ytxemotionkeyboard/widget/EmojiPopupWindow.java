/*
 * A square popup whose content is a bare ImageView. It is 80 dp on each side and is dismissed by a
 * touch outside it.
 */
package com.nortevio.ytxemotionkeyboard.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The preview shown above an emoji while it is long-pressed (EmotionComplateFragment).
 */
public class EmojiPopupWindow extends PopupWindow {

    public EmojiPopupWindow(Activity activity) {
        super(activity);
        // The 80 dp are converted to pixels and truncated to an int.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());
        setContentView(new ImageView(activity));
        setWidth(size);
        setHeight(size);
        setOutsideTouchable(true);
    }
}
