/*
 * Chooses one of three SpeedConfig layouts from the landscape and dark flags. Landscape ignores
 * the dark flag, while portrait has a dark and a light variant. Each inner return leaves the
 * function directly.
 */
package com.soltetec.newstar.liveroom.support

import android.view.ViewGroup
import com.soltetec.android.kotlin.ext.dimen
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.live.SpeedConfig

/**
 * @description: 生成Speed配置工厂类
 */
class SpeedConfigFactory private constructor(){

    companion object {

        /**
         * 生成Speed通用配置
         */
        fun createSpeedConfig(isLandscape: Boolean, isDark: Boolean): SpeedConfig {
            return if(isDark) {
                // Landscape fills both dimensions with the land background, color_447EFF,
                // dimen(60) and a transparent last color, and the dark and light landscape
                // branches pass identical arguments.
                if(isLandscape) {
                    return SpeedConfig(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            R.drawable.bg_share_fragment_land, R.color.color_447EFF,
                            R.color.common_text_3, dimen(60), R.color.transparent)
                } else {
                    // Dark portrait wraps its height and uses the dark vertical background, white
                    // as the second color, dimen(40) and color_2D2A5A last.
                    return SpeedConfig(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            R.drawable.live_room_bg_speed_vertical, R.color.white,
                            R.color.common_text_3, dimen(40), R.color.color_2D2A5A)
                }
            } else {
                if(isLandscape) {
                    return SpeedConfig(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            R.drawable.bg_share_fragment_land, R.color.color_447EFF,
                            R.color.common_text_3, dimen(60), R.color.transparent)
                } else {
                    // Light portrait differs from dark portrait only in its background, second
                    // color and last color.
                    return SpeedConfig(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            R.drawable.live_room_bg_speed_vertical_white, R.color.common_text_1,
                            R.color.common_text_3, dimen(40), R.color.color_F4F4F4)
                }
            }

        }
    }
}
