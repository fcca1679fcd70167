/*
 * A dialog whose layout and close button are set up once in the constructor, then filled from a
 * PublisherData on each show(publisher) call. Every shown field is rewritten before showing, so
 * one instance can be reused for different publishers.
 */
package com.soltetec.newstar.module.newlive.text;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.ImageLoader2;
import com.sina.ggt.httpprovider.live.data.PublisherData;

/**
 * The teacher card of a text live room: avatar, name, certification and introduction of the
 * publisher.
 */
public class TeacherInfoDialog extends Dialog {

    public TeacherInfoDialog(Context context) {
        super(context);
        // The content view is set here rather than in onCreate, so show(publisher) can find and
        // fill the views before the dialog is first shown.
        setContentView(R.layout.dialog_text_live_teacher_info);
        findViewById(R.id.iv_teacher_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(PublisherData publisher) {
        // publisher is dereferenced without a check, so it must be non-null. The default circle
        // avatar stands in while the logo loads and if loading fails.
        ImageLoader2.with(getContext()).load(publisher.getLogo())
                .placeholder(R.mipmap.ic_default_circle_avatar)
                .error(R.mipmap.ic_default_circle_avatar)
                .into((ImageView) findViewById(R.id.iv_teacher_info_avatar));
        ((TextView) findViewById(R.id.tv_teacher_info_name)).setText(publisher.getRealName());
        // The attribute object may be absent; certification is then null, and the view below is
        // hidden for null and for an empty string alike.
        String certification = publisher.getAttribute() == null ? null : publisher.getAttribute().getCertification();
        TextView certificationView = findViewById(R.id.tv_teacher_info_certification);
        certificationView.setText(certification);
        certificationView.setVisibility(TextUtils.isEmpty(certification) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_teacher_info_introduction)).setText(publisher.getIntroduction());
        // The plain Dialog.show() runs only after all views are filled.
        show();
    }
}
