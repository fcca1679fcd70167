/*
 * Shows a popup image dialog. onCreate sets a transparent-backed layout and binds the close
 * button, container, image and progress views. show opens the dialog only when imageUrl is set,
 * then loads that URL as a bitmap into bitmapTarget, and tapping close dismisses it. This class
 * never assigns imageUrl or bitmapTarget, and its constructor is protected, so a subclass or
 * same-package caller sets both before show.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LiveHallDialog extends Dialog {
    public com.bumptech.glide.request.target.Target<Bitmap> bitmapTarget;

    @BindView(R.id.iv_close)
    ImageView close;

    @BindView(R.id.rl_container)
    public RelativeLayout containerView;
    protected String imageUrl;

    @BindView(com.soltetec.newstar.R.id.iv_image)
    ImageView imageView;

    @BindView(R.id.pc)
    ProgressContent progressContent;

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(com.soltetec.newstar.R.layout.dialog_live_hall);
        Window window = getWindow();
        if (window != null) {
            // Without this, the window's own background would draw around the edges of the layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Binding must follow setContentView because the lookups search the content view, and a
        // missing id throws.
        ButterKnife.bind(this);
    }

    @Override // android.app.Dialog
    public void show() {
        // With no URL the call returns without showing the dialog.
        if (this.imageUrl != null) {
            super.show();
            // The bitmap is requested at 345 by 198 dp, converted to pixels with the app's display
            // metrics, so at density 2.0 it is 690 by 396 px. The cover placeholder shows while
            // loading and on error, and the corners are rounded by 2 dp (4 px at that density)
            // with no margin.
            Glide.with(getContext()).asBitmap().load(this.imageUrl).apply(new com.bumptech.glide.request.RequestOptions().override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 345.0f, NBApplication.getInstance().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 198.0f, NBApplication.getInstance().getResources().getDisplayMetrics())).placeholder(com.soltetec.newstar.R.mipmap.placeholder_video_cover).error(com.soltetec.newstar.R.mipmap.placeholder_video_cover)).transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, NBApplication.getInstance().getResources().getDisplayMetrics()), 0)).into(this.bitmapTarget);
        }
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    protected LiveHallDialog(Context context) {
        super(context);
    }
}
