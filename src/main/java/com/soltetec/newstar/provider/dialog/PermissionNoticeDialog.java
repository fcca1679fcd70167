/*
 * Picture-access permission notice on SimpleDialog with its own layout and 好/不允许 buttons that only
 * dismiss by default; taps outside do not close it.
 */
package com.soltetec.newstar.provider.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;

import com.soltetec.newstar.R;

public class PermissionNoticeDialog extends SimpleDialog {

    public PermissionNoticeDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.permission_access_picture_title));
        setRightText("好");
        setLeftText("不允许");
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_permission_notice;
    }

    @Override
    protected void updateContent() {
        // Content always comes from a string resource and ignores setContentText(). The link
        // movement method makes links in it tappable, and the text is left-aligned.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setGravity(Gravity.LEFT);
        contentView.setText(getContext().getString(R.string.permission_access_picture_content));
    }

}
