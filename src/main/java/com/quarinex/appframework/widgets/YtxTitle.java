/*
 * Inflates its own layout into itself and wires the two buttons so that each click is forwarded to
 * one settable listener. Clicks before a listener is set, or after it is set to null, do nothing.
 */
package com.quarinex.appframework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarinex.appframework.R;

/**
 * Title bar of the framework pages (id ytx_title): a left (back) and a right (action) button that
 * report to an {@link OnActionListener}.
 */
public class YtxTitle extends RelativeLayout {

    public interface OnActionListener {
        void onLeftClick();

        void onRightClick();
    }

    private OnActionListener onActionListener;

    public YtxTitle(Context context) {
        this(context, null);
    }

    public YtxTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children are added under this layout and the
        // findViewById calls below can reach the two buttons; a layout lacking either id would
        // make them throw a NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.widget_ytx_title, this, true);
        findViewById(R.id.ytx_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onLeftClick();
                }
            }
        });
        findViewById(R.id.ytx_title_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onRightClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, since only one is kept; passing null makes both buttons do
     * nothing.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
