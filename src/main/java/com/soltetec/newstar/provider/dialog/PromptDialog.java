/*
 * Confirmation shown before leaving a page, warning that filled-in content will be cleared. Its 确定
 * and 取消 buttons dismiss by default, and taps outside do not close it.
 */
package com.soltetec.newstar.provider.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;

import com.soltetec.newstar.R;

/**
 * 返回提示
 */
public class PromptDialog extends SimpleDialog {
    private Context context;

    public PromptDialog(Context context) {
        super(context);
        this.context = context;
        setTitleText("提示");
        setRightText("确定");
        setLeftText("取消");
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected void updateContent() {
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setGravity(Gravity.LEFT);
        // This fixed text replaces anything passed to setContentText().
        contentView.setText("退出后，填写的内容会清空，确定要退出当前页面吗？");
    }

}
