package com.soltetec.newstar.module.quote.detail;

import com.nortevio.stock.chart.event.ChartEventType;

// Ordinal-to-case tables for the switches over ChartEventType: lock types, chart actions and introductions.
public final class ChartLockSwitchMap {
    /**
     * Sized from values() so every ordinal is a valid index. Ordinals not listed stay 0, which no
     * case label uses, so those events fall to the default branch of the switch.
     */
    public static final int[] LOCK_SWITCH_MAP = new int[ChartEventType.values().length];
    public static final int[] ACTION_SWITCH_MAP;
    public static final int[] INTRODUCTION_SWITCH_MAP;

    static {
        // Case numbers start at 1 so that the zero fill means "no case". Ordinals are read when
        // the class initializes, so reordering ChartEventType only needs this table kept in step.
        LOCK_SWITCH_MAP[ChartEventType.RAINBOW_LOCK.ordinal()] = 1;
        LOCK_SWITCH_MAP[ChartEventType.TJQ_LOCK.ordinal()] = 2;
        LOCK_SWITCH_MAP[ChartEventType.LAYOUT_WIN_LOCK.ordinal()] = 3;
        LOCK_SWITCH_MAP[ChartEventType.FIVE_COLORS_LOCK.ordinal()] = 4;
        LOCK_SWITCH_MAP[ChartEventType.AMBITION_LOCK.ordinal()] = 5;
        LOCK_SWITCH_MAP[ChartEventType.MAIN_JETTON_LOCK.ordinal()] = 6;
        LOCK_SWITCH_MAP[ChartEventType.RIR_LOCK.ordinal()] = 7;
        LOCK_SWITCH_MAP[ChartEventType.TREND_HONGTU_LOCK.ordinal()] = 8;
        LOCK_SWITCH_MAP[ChartEventType.UPSPACE_LOCK.ordinal()] = 9;
        // The lock, action and introduction sets share one enum, so each table is full length and
        // mostly zero.
        ACTION_SWITCH_MAP = new int[ChartEventType.values().length];
        ACTION_SWITCH_MAP[ChartEventType.SET_BULL_BEAR_SWITCH.ordinal()] = 1;
        ACTION_SWITCH_MAP[ChartEventType.BULL_BEAR_SWITCH.ordinal()] = 2;
        ACTION_SWITCH_MAP[ChartEventType.INDEX_QUICK_VIEW.ordinal()] = 3;
        ACTION_SWITCH_MAP[ChartEventType.GUIDE_FINISH.ordinal()] = 4;
        ACTION_SWITCH_MAP[ChartEventType.LAYOUT_AMBITION_PARAMETER.ordinal()] = 5;
        ACTION_SWITCH_MAP[ChartEventType.LAYOUT_AMBITION_WARNING.ordinal()] = 6;
        ACTION_SWITCH_MAP[ChartEventType.MAIN_INDEX_SELECT.ordinal()] = 7;
        INTRODUCTION_SWITCH_MAP = new int[ChartEventType.values().length];
        INTRODUCTION_SWITCH_MAP[ChartEventType.RAINBOW_INTRODUCTION.ordinal()] = 1;
        INTRODUCTION_SWITCH_MAP[ChartEventType.WIN_INTRODUCTION.ordinal()] = 2;
        INTRODUCTION_SWITCH_MAP[ChartEventType.TJQ_INTRODUCTION.ordinal()] = 3;
        INTRODUCTION_SWITCH_MAP[ChartEventType.AMBITION_INTRODUCTION.ordinal()] = 4;
        INTRODUCTION_SWITCH_MAP[ChartEventType.FIVE_COLORS_INTRODUCTION.ordinal()] = 5;
        INTRODUCTION_SWITCH_MAP[ChartEventType.MAIN_JETTON_INTRODUCTION.ordinal()] = 6;
        INTRODUCTION_SWITCH_MAP[ChartEventType.RIR_INTRODUCTION.ordinal()] = 7;
        INTRODUCTION_SWITCH_MAP[ChartEventType.TREND_HONGTU_INTRODUCTION.ordinal()] = 8;
        INTRODUCTION_SWITCH_MAP[ChartEventType.UPSPACE_INTRODUCTION.ordinal()] = 9;
    }
}
