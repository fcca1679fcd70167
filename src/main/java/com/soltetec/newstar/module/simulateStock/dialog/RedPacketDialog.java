/*
 * Shows a modal red-packet dialog for one Bonus and claims it from the server when the user taps
 * the packet or its button. Either tap logs an analytics event, swaps the button for an animated
 * GIF and, one second later, sends the claim request. On success the result handler shows the
 * opened packet with the amount. On both the API-error and the result paths it hides the
 * animation, disables both tap targets and makes the dialog cancelable again. onCreate makes the
 * dialog non-cancelable, so the user cannot dismiss it before a claim answers, and the "more" text
 * opens the bonus history page.
 */
package com.soltetec.newstar.module.simulateStock.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.ModelStubV;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.simulateStock.Bonus;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

public class RedPacketDialog extends androidx.appcompat.app.AppCompatDialog {

    /**
     * Bonus passed in by the caller; its id is sent in the claim request, and its type picks both
     * the opened-state description and the analytics parameter.
     */
    private Bonus bonus;
    /**
     * The pending claim request, kept so that a later claim can unsubscribe the earlier one before
     * subscribing again.
     */
    private Subscription subscription;

    private LinearLayout redPacketLayout;
    private TextView openDescText;
    private TextView bonusText;
    private ImageView receiveAnimaView;
    private LinearLayout openLayout;
    private ImageView receiveButton;
    private TextView moreText;

    /**
     * Only stores the bonus; views are bound in onCreate, so every view field stays null until the
     * dialog is first shown.
     */
    public RedPacketDialog(Context context, Bonus bonus) {
        super(context, R.style.GoldStockDialog);
        this.bonus = bonus;
    }

    /**
     * Unsubscribes any earlier request first, so when two delayed claims reach this method only
     * the latest one delivers a result.
     */
    private void requestBonus() {

        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription =
                new SimulateTradeApi2()
                        .getUserBonus(bonus.getBonusId())
                        .subscribe(
                                new ResultSubscriber<Result<Bonus>>() {
                                    @Override
                                    public void onApiError(NBApiException ne) {
                                        super.onApiError(ne);
                                        ToastUtils2.showToast("领取失败，请稍后重试");
                                        receiveAnimaView.setVisibility(View.GONE);
                                        receiveButton.setVisibility(View.VISIBLE);
                                        receiveButton.setEnabled(false);
                                        redPacketLayout.setEnabled(false);
                                        setCanceledOnTouchOutside(true);
                                        setCancelable(true);
                                    }

                                    @Override
                                    public void onNext(Result<Bonus> result) {

                                        // Success needs a non-null result, isNewSuccess true and
                                        // non-null data; anything else shows the same failure
                                        // toast as an API error. On success a ModelStubV event is
                                        // posted on the default EventBus before the amount is
                                        // shown.
                                        if (result != null && result.isNewSuccess() && result.data != null) {
                                            EventBus.getDefault().post(new ModelStubV());
                                            showBonus(result.data.getBonusLimit());
                                        } else {
                                            ToastUtils2.showToast("领取失败，请稍后重试");
                                        }
                                        // These steps run on success and failure alike: the
                                        // animation gives way to the button, both tap targets are
                                        // disabled so the packet cannot be opened twice, and back
                                        // or outside touches can close the dialog again.
                                        receiveAnimaView.setVisibility(View.GONE);
                                        receiveButton.setVisibility(View.VISIBLE);

                                        receiveButton.setEnabled(false);
                                        redPacketLayout.setEnabled(false);

                                        setCanceledOnTouchOutside(true);
                                        setCancelable(true);
                                    }
                                });
    }

    /**
     * Switches to the opened look and writes the amount string as given. The parameter shadows the
     * bonus field, so the type switch has to read this.bonus explicitly.
     */
    private void showBonus(String bonus) {
        redPacketLayout.setBackgroundResource(R.mipmap.bg_dialog_red_packet_open);
        receiveButton.setImageResource(R.mipmap.btn_red_packet_open);
        openLayout.setVisibility(View.VISIBLE);
        bonusText.setText(bonus);

        // Types 1 to 6 each pick their own description; any other type leaves openDescText with
        // whatever text the layout gave it.
        switch (this.bonus.getBonusType()) {
            case 1:
                openDescText.setText(R.string.red_packet_open_daily);
                break;
            case 2:
                openDescText.setText(R.string.red_packet_open_daily_small);
                break;
            case 3:
                openDescText.setText(R.string.red_packet_open_daily_ranking);
                break;
            case 4:
                openDescText.setText(R.string.red_packet_open_game_1st);
                break;
            case 5:
                openDescText.setText(R.string.red_packet_open_game_2nd);
                break;
            case 6:
                openDescText.setText(R.string.red_packet_open_game_3rd);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, because each lookup searches the dialog's content; the open
     * layout starts hidden and only showBonus makes it visible.
     */
    private void bindViews() {
        redPacketLayout = findViewById(R.id.ll_red_packet);
        redPacketLayout.setOnClickListener(this::onRedPacketClick);

        openLayout = findViewById(R.id.ll_open_layout);
        openDescText = findViewById(R.id.tv_open_desc);
        bonusText = findViewById(R.id.tv_bonus);
        openLayout.setVisibility(View.GONE);

        receiveAnimaView = findViewById(R.id.iv_receive_anima);
        receiveButton = findViewById(R.id.iv_receive);
        receiveButton.setOnClickListener(this::onReceiveClick);

        // This id comes from the com.soltetec.uranus R class, not this module's R.
        moreText = findViewById(com.soltetec.uranus.R.id.tv_more);
        moreText.setOnClickListener(this::onMoreClick);
    }

    /**
     * Tapping the whole packet and tapping the button lead to the same openRedPacket call; the
     * view is reported to the auto-tracker after it.
     */
    @SensorsDataInstrumented
    private void onRedPacketClick(View view) {
        openRedPacket();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        openRedPacket();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMoreClick(View view) {
        //埋点
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_my_bonus")
                .withParam("enter_source", "red_packet")
                .track();
        //进入历史红包
        getContext().startActivity(WebViewIntentHelper.myBonusIntent(getContext()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Logs the open event with the bonus type, then starts the animation that ends in the claim
     * request.
     */
    private void openRedPacket() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("open_red_packet")
                .withParam("red_packet_type", bonus.getBonusType())
                .track();

        startOpenAnimation();
    }

    /**
     * The button is hidden and the GIF view shown before loading, so the animation plays during
     * the one-second wait; the GIF is decoded as ARGB_8888.
     */
    private void startOpenAnimation() {
        receiveButton.setVisibility(View.GONE);
        receiveAnimaView.setVisibility(View.VISIBLE);

        ImageLoader2.with(getContext())
                .asGif()
                .load(R.mipmap.btn_red_packet)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(receiveAnimaView);

        // Waits 1000 ms so the animation is seen before requestBonus runs; the Handler uses the
        // looper of the thread that handled the click.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                requestBonus();
                            }
                        },
                        1000);
    }

    /**
     * Content and views are set up here, and both back-key and outside-touch cancel are switched
     * off until a claim result turns them back on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        bindViews();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
