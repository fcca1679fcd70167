/*
 * Holds mutable settings in public static fields, shared by the whole process: the theme mode and
 * the background colour and icon resource of the network-reminder bar.
 */
package com.nortevio.stock.chart.theme.config;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;

import android.graphics.Color;

/**
 * 图表的主题设置：当前主题模式和断网提示条的样式，默认与 ChartTheme 的 WHITE 一致。
 */
public class ThemeConfig {

    public static class NetReminder {
        public int backgroundColor;
        public int iconRes;

        public NetReminder(int backgroundColor, int iconRes) {
            this.backgroundColor = backgroundColor;
            this.iconRes = iconRes;
        }
    }

    /**
     * A change here is seen by every later reader, since the field is static and public.
     */
    public static ChartTheme.ThemeMode themeMode = ChartTheme.ThemeMode.WHITE;

    public static NetReminder netReminder = new NetReminder(Color.parseColor("#ffffff"), R.drawable.net_remind_black);
}
