package com.soltetec.newstar.module.quote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.R;

public class OptionalTitleBar extends TitleBar {

    public OptionalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleBarLayout() {
        return R.layout.widget_optional_title_bar;
    }

    // 获取自选设置按钮
    public ImageView getLeftSettingView() {
        // This id comes from com.soltetec.uranus.R, not the app's R used below. Each cast throws if
        // the layout holds a different view type.
        return (ImageView) findViewById(com.soltetec.uranus.R.id.iv_title_left);
    }

    // 获取取消排序按钮
    public TextView getLeftCancelSortView() {
        return (TextView) findViewById(R.id.tv_title_left);
    }

    //获取顶部切换Group的radioGroup
    public RadioGroup getTopRadioGroup() {
        return (RadioGroup) findViewById(R.id.radio_group);
    }
}
