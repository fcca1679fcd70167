/*
 * Overlays two content-less views that act as tap zones, stepping a bound RangeSeekBar's selected
 * maximum down or up by one. setupButtons lays out the zones, and bindViews attaches the seek bar
 * and the text that mirrors its value. Each tap then tells the SettingListener, if one is set,
 * which ChangeAction happened.
 */
package com.nortevio.chart.widget.indexSetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.widget.indexSetting.listener.SettingListener;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class AddOrSubtractButtonLayout extends LinearLayout {
    private View addButton;
    private View subtractButton;
    private TextView valueText;
    private RangeSeekBar<Integer> seekBar;
    private SettingListener settingListener;

    public AddOrSubtractButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButtons();
    }

    /**
     * Both zones share one LayoutParams with width 0 and weight 1, so they split the width
     * equally. Subtract is added first and sits on the left; add sits on the right.
     */
    private void setupButtons() {
        addButton = new View(getContext());
        subtractButton = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addButton.setLayoutParams(layoutParams);
        subtractButton.setLayoutParams(layoutParams);
        addView(subtractButton);
        addView(addButton);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // bindViews must run before any tap, since this handler reads seekBar and
                // valueText without a null check.
                int currentValue = seekBar.getSelectedMaxValue();
                // TODO:判断是否下线了？
                seekBar.setSelectedMaxValue(currentValue + 1);
                // The text shows the value read back from the seek bar after the set, not
                // currentValue + 1, so it matches whatever the bar reports.
                Object value = seekBar.getSelectedMaxValue();
                valueText.setText(String.valueOf(value));
                if (settingListener != null) {
                    settingListener.onSettingChanged(ChangeAction.SettingAdd);
                }
            }
        });

        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentValue = seekBar.getSelectedMaxValue();
                // TODO:判断是否下线了？
                seekBar.setSelectedMaxValue(currentValue - 1);
                Object value = seekBar.getSelectedMaxValue();
                valueText.setText(String.valueOf(value));
                if (settingListener != null) {
                    settingListener.onSettingChanged(ChangeAction.SettingSubtract);
                }

            }
        });
    }

    public void bindViews(RangeSeekBar<Integer> seekBar, TextView valueText) {
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * Only SettingAdd and SettingSubtract are sent from this layout.
     */
    public enum ChangeAction {
        SettingAdd, SettingSubtract, SettingConfirm, SettingCancel, SettingDefault
    }
}
