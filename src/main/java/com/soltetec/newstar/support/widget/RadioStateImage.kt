/*
 * Shows a radio play-state icon chosen from a playing flag and an integer state code.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2

class RadioStateImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {


    /**
     * When playing, state 6 loads the audio_buffering drawable, and state 3 loads an animated GIF
     * decoded as ARGB_8888 over a play background. Any other state, and not playing, shows the
     * start icon. The background is cleared first, so only state 3 ends with one.
     */
    fun updatePlayState(paly: Boolean, state: Int) {
        background = null
        if (paly) {
            when (state) {
                6 -> ImageLoader2.with(context)
                    .load(R.drawable.audio_buffering)
                    .into(this)
                3 -> {
                    ImageLoader2.with(context)
                        .asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(R.mipmap.ic_radio_playing)
                        .error(R.mipmap.placeholder_home_radio_130x130)
                        .into(this)
                    background = resources.getDrawable(R.drawable.bg_stock_radio_play)
                }
                else -> {
                    setImageResource(R.mipmap.ic_headline_radio_start)
                }
            }
        } else {
            setImageResource(R.mipmap.ic_headline_radio_start)
        }
    }
}
