/*
 * A floating audio bar. Its play/pause control flips between an idle and a playing state, runs or
 * clears an animation on the cover image, swaps the icon and then tells the listener; the close
 * control only notifies the listener. Views are bound by FloatAudioView_ViewBinding.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltetec.uranus.R;

public class FloatAudioView extends RelativeLayout {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    private int state;//0 初始状态，1 播放状态
    private Animation animation;
    private AudioClickListener audioClickListener;

    protected FloatAudioView() {
        super(null);
    }

    public FloatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick(com.soltetec.newstar.R.id.iv_play_or_pause)
    void onPlayOrPauseClick(ImageView imageView) {
        // From state 0 the cover animation starts only if one has been set, but the state still
        // becomes 1.
        switch (state) {
            case 0:
                if (null != animation)
                    ivCover.startAnimation(animation);
                state = 1;
                break;
            case 1:
                ivCover.clearAnimation();
                state = 0;
                break;
        }
        // The icon follows the new state, pause while playing and play otherwise, and it is set
        // before the listener runs.
        imageView.setImageResource(state == 1 ? com.soltetec.newstar.R.mipmap.ic_float_audio_pause : com.soltetec.newstar.R.mipmap.ic_float_audio_play);
        if (null != audioClickListener)
            audioClickListener.onPlayOrPause(imageView);
    }

    @OnClick(R.id.iv_close)
    void onCloseClick() {
        if (null != audioClickListener)
            audioClickListener.onClose();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnAudioClick(AudioClickListener listener) {
        this.audioClickListener = listener;
    }

    public interface AudioClickListener {
        void onPlayOrPause(ImageView img);

        void onClose();
    }
}
