/*
 * Maps each GuideStep ordinal to a small case number in three lookup tables, so a switch can
 * branch on a table entry read at step.ordinal(). Each array is sized from GuideStep.values() and
 * filled once while the class initializes. Each table numbers its own group of steps: nine lock
 * steps, seven chart actions and nine introductions. A step left out of a table reads 0 there.
 */
package com.soltetec.newstar.module.quote.detail;

import com.nortevio.stock.chart.interaction.GuideStep;

// Ordinal-to-case tables for the switches over GuideStep: lock types, chart actions and introductions.
public final class ChartLockSwitchMap {
    /**
     * This table is allocated at its declaration and the other two inside the static block, all
     * with the same length. Example: RAINBOW_LOCK reads 1 and UPSPACE_LOCK reads 9, while
     * GUIDE_FINISH reads 0 here and 4 in ACTION_SWITCH_MAP.
     */
    public static final int[] LOCK_SWITCH_MAP = new int[GuideStep.values().length];
    public static final int[] ACTION_SWITCH_MAP;
    public static final int[] INTRODUCTION_SWITCH_MAP;

    static {
        // Case numbers start at 1 so that the zero fill means "no case". Ordinals are read when
        // the class initializes, so reordering GuideStep only needs this table kept in step.
        LOCK_SWITCH_MAP[GuideStep.RAINBOW_LOCK.ordinal()] = 1;
        LOCK_SWITCH_MAP[GuideStep.TJQ_LOCK.ordinal()] = 2;
        LOCK_SWITCH_MAP[GuideStep.LAYOUT_WIN_LOCK.ordinal()] = 3;
        LOCK_SWITCH_MAP[GuideStep.FIVE_COLORS_LOCK.ordinal()] = 4;
        LOCK_SWITCH_MAP[GuideStep.AMBITION_LOCK.ordinal()] = 5;
        LOCK_SWITCH_MAP[GuideStep.MAIN_JETTON_LOCK.ordinal()] = 6;
        LOCK_SWITCH_MAP[GuideStep.RIR_LOCK.ordinal()] = 7;
        LOCK_SWITCH_MAP[GuideStep.TREND_HONGTU_LOCK.ordinal()] = 8;
        LOCK_SWITCH_MAP[GuideStep.UPSPACE_LOCK.ordinal()] = 9;
        // The array must exist before its entries are set, and as a final field it is assigned
        // only this once.
        ACTION_SWITCH_MAP = new int[GuideStep.values().length];
        ACTION_SWITCH_MAP[GuideStep.SET_BULL_BEAR_SWITCH.ordinal()] = 1;
        ACTION_SWITCH_MAP[GuideStep.BULL_BEAR_SWITCH.ordinal()] = 2;
        ACTION_SWITCH_MAP[GuideStep.INDEX_QUICK_VIEW.ordinal()] = 3;
        ACTION_SWITCH_MAP[GuideStep.GUIDE_FINISH.ordinal()] = 4;
        ACTION_SWITCH_MAP[GuideStep.LAYOUT_AMBITION_PARAMETER.ordinal()] = 5;
        ACTION_SWITCH_MAP[GuideStep.LAYOUT_AMBITION_WARNING.ordinal()] = 6;
        ACTION_SWITCH_MAP[GuideStep.MAIN_INDEX_SELECT.ordinal()] = 7;
        // Introduction numbers follow their own order, not the lock table's: WIN_INTRODUCTION is 2
        // where LAYOUT_WIN_LOCK is 3, and TJQ_INTRODUCTION is 3 where TJQ_LOCK is 2.
        INTRODUCTION_SWITCH_MAP = new int[GuideStep.values().length];
        INTRODUCTION_SWITCH_MAP[GuideStep.RAINBOW_INTRODUCTION.ordinal()] = 1;
        INTRODUCTION_SWITCH_MAP[GuideStep.WIN_INTRODUCTION.ordinal()] = 2;
        INTRODUCTION_SWITCH_MAP[GuideStep.TJQ_INTRODUCTION.ordinal()] = 3;
        INTRODUCTION_SWITCH_MAP[GuideStep.AMBITION_INTRODUCTION.ordinal()] = 4;
        INTRODUCTION_SWITCH_MAP[GuideStep.FIVE_COLORS_INTRODUCTION.ordinal()] = 5;
        INTRODUCTION_SWITCH_MAP[GuideStep.MAIN_JETTON_INTRODUCTION.ordinal()] = 6;
        INTRODUCTION_SWITCH_MAP[GuideStep.RIR_INTRODUCTION.ordinal()] = 7;
        INTRODUCTION_SWITCH_MAP[GuideStep.TREND_HONGTU_INTRODUCTION.ordinal()] = 8;
        INTRODUCTION_SWITCH_MAP[GuideStep.UPSPACE_INTRODUCTION.ordinal()] = 9;
    }
}
