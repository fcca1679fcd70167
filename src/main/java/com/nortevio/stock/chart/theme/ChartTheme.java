/*
 * Builds and holds the chart color sets for the DARK, WHITE and RED modes. ThemeBuilder builds
 * ImageStyle for the mode first, hands it to the builders that derive colors from it, builds the
 * rest from the mode alone, and then runs fillSharedColors to link colors across groups. The
 * static current theme starts as WHITE, and refreshPalettes copies selected colors from it into
 * static fields (style, the ChartThemes groups, ColorScheme.priceLine, VolumeColors); apply(mode)
 * swaps current and copies again. Those static copies are not tied to current, so editing
 * current's styles in place leaves them unchanged until the next apply.
 */
package com.nortevio.stock.chart.theme;

import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.stock.chart.R;

public class ChartTheme {

    /**
     * Every builder switches on this enum with one case per constant, so a new mode needs a case
     * in each builder; a constant with no matching case leaves that builder's fields at their
     * default 0.
     */
    public enum ThemeMode {
        DARK, WHITE, RED
    }

    /**
     * Built for WHITE when the class is initialized; apply replaces the whole object rather than
     * mutating it, so a reference taken earlier keeps the previous mode's colors.
     */
    public static ChartTheme current = new ThemeBuilder(ThemeMode.WHITE).build();

    /**
     * Colors of the candle and bar data sets, taken from current.
     */
    public static com.nortevio.stock.chart.theme.IndicatorStyle style;

    /**
     * Builds the new theme, stores it in current, then recopies the static palettes;
     * refreshPalettes reads current, so running it first would copy the old theme. A null mode
     * throws NullPointerException inside the builders' switch before current is touched.
     */
    public static void apply(ThemeMode mode) {
        current = new ThemeBuilder(mode).build();
        refreshPalettes();
    }

    static {
        // Must stay after the current field initializer, since static initializers run in textual
        // order; placed above it, refreshPalettes would read a null current and throw.
        refreshPalettes();
    }

    /**
     * Color groups read as static fields by the chart code. They are copied from current, so
     * apply() refreshes them.
     */
    public static class ChartThemes {
        /**
         * These and the other static fields filled by refreshPalettes read 0 until ChartTheme
         * itself is initialized, because reading a static field of a nested class does not
         * initialize the enclosing class; touching ChartTheme.current or calling apply first sets
         * them.
         */
        public static class BackgroundColors {
            public static int up;
            public static int down;
            public static int flat;
            public static int normalColor;
            public static int buyColor;
            public static int sellColor;
        }

        public static class BarColors {
            /**
             * Copied from LabelStyle.backgroundColor, so #ffffff in WHITE and #1a1e2e in DARK.
             */
            public static int xAxisLabelBgColor;
        }

        public static class ColorScheme {
            public static int priceLineColor;
            public static int avgPriceLineColor;
            public static int redColor;
            public static int greenColor;
            public static int whiteColor;
            /**
             * Holds a drawable resource id taken from KlineStyle.priceLineDrawable, not a color
             * int like its neighbors.
             */
            public static int priceFillDrawableRes;
            public static int highlightLineColor;
            public static int highlightLabelBgColor;
            public static int highlightLabelColor;
        }

        public static class TextColors {
            public static int timeColor;
        }
    }

    /**
     * Not the same class as ChartThemes.ColorScheme. The static priceLine is copied from current
     * by refreshPalettes, while the instance fields belong to one theme and are filled by
     * fillSharedColors.
     */
    public static class ColorScheme {
        public static int priceLine;

        public int normal;
        public int selected;
        public int down;
        public int background;
        public int downBackground;
    }

    /**
     * Candles drawn under the BOLL index all take candleColor.
     */
    public static class BollStyle {
        /**
         * Set by fillSharedColors from ImageStyle.textColor, so #666666 in WHITE and #cccccc in
         * DARK.
         */
        public int candleColor;
    }

    /**
     * Filled by refreshPalettes; in WHITE flaggedBar is ImageStyle.upColor #FE2F32 and normalBar
     * is KlineStyle.indicatorColor #007AFF.
     */
    public static class VolumeColors {
        public static int flaggedBar;
        public static int normalBar;
    }

    /**
     * Reads neutralColor, which only fillSharedColors sets, so the theme it reads must have come
     * from ThemeBuilder.build; a hand-made ChartTheme with null style groups would throw
     * NullPointerException here.
     */
    private static void refreshPalettes() {
        ChartTheme theme = current;
        // The fully qualified name selects the top-level theme.IndicatorStyle; the plain name
        // inside this class resolves to the nested ChartTheme.IndicatorStyle.
        com.nortevio.stock.chart.theme.IndicatorStyle indicator = new com.nortevio.stock.chart.theme.IndicatorStyle();
        indicator.increaseColor = theme.indicatorStyle.upColor;
        indicator.decreaseColor = theme.indicatorStyle.downColor;
        // neutralColor equals ImageStyle.textColor because fillSharedColors copied it, e.g.
        // #666666 in WHITE.
        indicator.neutralColor = theme.imageStyle.neutralColor;
        indicator.highAndLowColor = theme.indicatorStyle.textColor;
        // KlineStyle.crossColor also feeds ChartThemes.ColorScheme.highlightLineColor below, so
        // both highlights match; #666666 in WHITE and #ff8080 in DARK.
        indicator.highlightColor = theme.klineStyle.crossColor;
        indicator.highlightLabelBgColor = theme.indicatorStyle.tooltipBackgroundColor;
        indicator.highlightLabelColor = theme.indicatorStyle.highlightTextColor;
        // A mode whose IndicatorStyleBuilder case assigns no fillStyle leaves it null, and FILL is
        // used in that case.
        indicator.paintStyle = theme.indicatorStyle.fillStyle == null ? Paint.Style.FILL : theme.indicatorStyle.fillStyle;
        // style gets a new object instead of having its fields updated, so code holding the
        // earlier object keeps the earlier colors.
        style = indicator;

        // down and sellColor take ImageStyle.flatColor while flat takes the secondary text color;
        // in WHITE that gives up #FE2F32, down #00A622 and flat #61697E.
        ChartThemes.BackgroundColors.up = theme.imageStyle.upColor;
        ChartThemes.BackgroundColors.down = theme.imageStyle.flatColor;
        ChartThemes.BackgroundColors.flat = theme.textStyle.secondaryTextColor;
        ChartThemes.BackgroundColors.normalColor = theme.textStyle.primaryTextColor;
        ChartThemes.BackgroundColors.buyColor = theme.imageStyle.upColor;
        ChartThemes.BackgroundColors.sellColor = theme.imageStyle.flatColor;
        ChartThemes.BarColors.xAxisLabelBgColor = theme.labelStyle.backgroundColor;
        // PriceLineStyle.upColor differs by mode: #007AFF in WHITE, #ff8080 in DARK.
        ChartThemes.ColorScheme.priceLineColor = theme.priceLineStyle.upColor;
        ChartThemes.ColorScheme.avgPriceLineColor = theme.klineStyle.markerColor;
        // redColor and greenColor are ImageStyle up and flat colors: #FE2F32 and #00A622 in WHITE,
        // #ff8080 and #59b370 in DARK.
        ChartThemes.ColorScheme.redColor = theme.imageStyle.upColor;
        ChartThemes.ColorScheme.greenColor = theme.imageStyle.flatColor;
        ChartThemes.ColorScheme.whiteColor = theme.klineStyle.whiteColor;
        ChartThemes.ColorScheme.priceFillDrawableRes = theme.klineStyle.priceLineDrawable;
        ChartThemes.ColorScheme.highlightLineColor = theme.klineStyle.crossColor;
        // In WHITE this is #CC444444, whose leading CC alpha is 204 of 255, about 80% opaque.
        ChartThemes.ColorScheme.highlightLabelBgColor = theme.klineStyle.tooltipBackgroundColor;
        ChartThemes.ColorScheme.highlightLabelColor = theme.klineStyle.highlightTextColor;
        ChartThemes.TextColors.timeColor = theme.textStyle.secondaryTextColor;
        // Unqualified ColorScheme here resolves to ChartTheme.ColorScheme, not
        // ChartThemes.ColorScheme, so this sets the static priceLine of the outer class.
        ColorScheme.priceLine = theme.priceLineStyle.upColor;
        VolumeColors.flaggedBar = theme.imageStyle.upColor;
        // KlineStyle.indicatorColor is #007AFF in both DARK and WHITE, so normalBar matches across
        // those modes.
        VolumeColors.normalBar = theme.klineStyle.indicatorColor;
    }

    /**
     * Set by ThemeBuilder.build; updateBarStyle and updatePriceLineStyle leave it unchanged even
     * when given a different mode.
     */
    public ThemeMode mode;
    public BarStyle barStyle;
    public PriceLineStyle priceLineStyle;
    public VolumeStyle volumeStyle;
    public KlineStyle klineStyle;
    public LabelStyle labelStyle;
    public LegendStyle legendStyle;
    public TextStyle textStyle;
    public TrendStyle trendStyle;
    public CrosshairStyle crosshairStyle;
    public GridStyle gridStyle;
    public ImageStyle imageStyle;
    public IndicatorStyle indicatorStyle;
    // Views that take text and up/flat colors or the chart background read these; they share
    // imageStyle.
    public ImageStyle common;
    /**
     * axisLabel and chartColors point to the same ImageStyle object as imageStyle and common, so a
     * write through any one of them shows through all four.
     */
    public ImageStyle axisLabel;
    public ImageStyle chartColors;
    /**
     * Built per theme in fillSharedColors, so two ChartTheme objects never share one ColorScheme
     * instance.
     */
    public ColorScheme colorScheme;
    public BollStyle boll;

    /**
     * Replaces barStyle only when one already exists, so a null barStyle stays null. The new style
     * reads panel, line and up colors from the static current theme, not from this object's
     * imageStyle, so on a theme other than current the result mixes in current's colors. Static
     * copies made by refreshPalettes are not refreshed.
     */
    public void updateBarStyle(ThemeMode mode) {
        if (barStyle != null) {
            barStyle = new BarStyle.BarStyleBuilder(mode, ChartTheme.current.imageStyle).build();
        }
    }

    /**
     * Same rules as updateBarStyle; ChartThemes.ColorScheme.priceLineColor and
     * ColorScheme.priceLine, both copied from priceLineStyle.upColor, keep the old value until
     * apply runs again.
     */
    public void updatePriceLineStyle(ThemeMode mode) {
        if (priceLineStyle != null) {
            priceLineStyle = new PriceLineStyle.PriceLineStyleBuilder(mode, ChartTheme.current.imageStyle).build();
        }
    }

    /**
     * Each build call returns a fresh ChartTheme with new style objects, so repeated builds for
     * the same mode share no mutable state.
     */
    static class ThemeBuilder {
        /**
         * Fills the colors that are derived from the other styles of the same theme: buy and sell
         * follow the up and flat (green) colors of imageStyle.
         */
        private static void fillSharedColors(ChartTheme theme) {
            ImageStyle image = theme.imageStyle;
            // These writes go into the ImageStyle object itself, which the theme's common,
            // axisLabel and chartColors fields are then pointed at.
            image.buyColor = image.upColor;
            image.sellColor = image.flatColor;
            // neutralColor copies textColor: #666666 in WHITE, #cccccc in DARK.
            image.neutralColor = image.textColor;
            theme.common = image;
            theme.axisLabel = image;
            theme.chartColors = image;

            // TextStyleBuilder sets none of textColor, hintColor and lineColor, so these three get
            // their values only here; in WHITE text is #0A1428, hint #61697E and line #e6e6e6.
            theme.textStyle.textColor = theme.textStyle.primaryTextColor;
            theme.textStyle.hintColor = theme.textStyle.secondaryTextColor;
            theme.textStyle.lineColor = image.lineColor;

            // LegendStyleBuilder leaves textColor and timeColor unset, so they take value and
            // label colors; in WHITE text is #0A1428 and time #8C9295.
            theme.legendStyle.textColor = theme.legendStyle.valueColor;
            theme.legendStyle.timeColor = theme.legendStyle.labelColor;

            // normal follows KlineStyle.crossColor and both backgrounds take the tooltip
            // background, #CC444444 in WHITE.
            ColorScheme scheme = new ColorScheme();
            scheme.normal = theme.klineStyle.crossColor;
            scheme.selected = image.upColor;
            scheme.down = image.flatColor;
            scheme.background = theme.klineStyle.tooltipBackgroundColor;
            scheme.downBackground = theme.klineStyle.tooltipBackgroundColor;
            theme.colorScheme = scheme;

            BollStyle boll = new BollStyle();
            boll.candleColor = image.textColor;
            theme.boll = boll;
        }

        /**
         * Fixed at construction; the same builder always builds themes for this one mode.
         */
        private ThemeMode mode;

        /**
         * mode must not be null: every builder switches on it, and switching on a null enum throws
         * NullPointerException.
         */
        public ThemeBuilder(ThemeMode mode) {
            this.mode = mode;
        }

        /**
         * Order matters: imageStyle first because six builders read it, fillSharedColors last
         * because it reads klineStyle, textStyle and legendStyle.
         */
        public ChartTheme build() {
            ChartTheme theme = new ChartTheme();
            theme.mode = mode;
            // Built first; the next five builders and GridStyleBuilder receive it as resources and
            // read its colors while building.
            theme.imageStyle = new ImageStyle.ImageStyleBuilder(mode).build();
            theme.indicatorStyle = new IndicatorStyle.IndicatorStyleBuilder(mode, theme.imageStyle).build();
            theme.barStyle = new BarStyle.BarStyleBuilder(mode, theme.imageStyle).build();
            theme.priceLineStyle = new PriceLineStyle.PriceLineStyleBuilder(mode, theme.imageStyle).build();
            theme.volumeStyle = new VolumeStyle.VolumeStyleBuilder(mode, theme.imageStyle).build();
            theme.klineStyle = new KlineStyle.KlineStyleBuilder(mode, theme.imageStyle).build();
            theme.labelStyle = new LabelStyle.LabelStyleBuilder(mode).build();
            theme.legendStyle = new LegendStyle.LegendStyleBuilder(mode).build();
            theme.textStyle = new TextStyle.TextStyleBuilder(mode).build();
            theme.trendStyle = new TrendStyle.TrendStyleBuilder(mode).build();
            theme.crosshairStyle = new CrosshairStyle.CrosshairStyleBuilder(mode).build();
            theme.gridStyle = new GridStyle.GridStyleBuilder(mode, theme.imageStyle).build();
            // Runs after all groups exist and mutates imageStyle, textStyle and legendStyle in
            // place before the theme is returned.
            fillSharedColors(theme);
            return theme;
        }
    }

    /**
     * A style group for bars and the tab bar; every mode built here sets visible to TRUE, scale
     * 1.0, lineWidth 2 and textSize 13.
     */
    public static class BarStyle {
        public int backgroundColor;
        public int selectedColor;
        public int selectedTextColor;
        public int textColor;
        public boolean textBold;
        public int indicatorColor;
        public float indicatorWidth;
        public float indicatorBottomOffset;
        public Boolean visible;
        public float scale;
        public int lineWidth;
        public int color;
        public int lineColor;
        public int upColor;
        public int downColor;
        public int flatColor;
        public int defaultColor;
        public int shadowUpColor;
        public int shadowDownColor;
        public int textSize;

        static class BarStyleBuilder {

            private ThemeMode mode;
            private ImageStyle resources;

            public BarStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            public BarStyle build() {
                BarStyle barStyle = new BarStyle();
                // Only lineColor and the up, down and flat colors differ between cases: DARK uses
                // #999999 and #ff8080 with flat #12141f, WHITE #262D40 with #007AFF for all three,
                // RED #262D40 with #F43737.
                switch (mode) {
                    case DARK:
                        // Chained assignment: color is set to panelColor and defaultColor then
                        // takes that same value.
                        barStyle.defaultColor = barStyle.color = resources.panelColor;
                        barStyle.lineColor = Color.parseColor("#999999");
                        barStyle.upColor = Color.parseColor("#ff8080");
                        barStyle.downColor = Color.parseColor("#ff8080");
                        barStyle.flatColor = Color.parseColor("#12141f");
                        // Shadows come from ImageStyle, so they follow the mode even though the
                        // line reads the same in each case: #e6e6e6 and #fafafa in WHITE, #323a59
                        // and #1a1e2e in DARK.
                        barStyle.shadowUpColor = resources.lineColor;
                        barStyle.shadowDownColor = resources.subBackgroundColor;
                        barStyle.scale = 1.0f;
                        barStyle.lineWidth = 2;
                        barStyle.textSize = 13;
                        barStyle.visible = Boolean.TRUE;
                        break;
                    case WHITE:
                        barStyle.defaultColor = barStyle.color = resources.panelColor;
                        barStyle.lineColor = Color.parseColor("#262D40");
                        barStyle.upColor = Color.parseColor("#007AFF");
                        barStyle.downColor = Color.parseColor("#007AFF");
                        barStyle.flatColor = Color.parseColor("#007AFF");
                        barStyle.shadowUpColor = resources.lineColor;
                        barStyle.shadowDownColor = resources.subBackgroundColor;
                        barStyle.scale = 1.0f;
                        barStyle.lineWidth = 2;
                        barStyle.textSize = 13;
                        barStyle.visible = Boolean.TRUE;
                        break;
                    case RED:
                        barStyle.defaultColor = barStyle.color = resources.panelColor;
                        barStyle.lineColor = Color.parseColor("#262D40");
                        barStyle.upColor = Color.parseColor("#F43737");
                        barStyle.downColor = Color.parseColor("#F43737");
                        barStyle.flatColor = Color.parseColor("#F43737");
                        barStyle.shadowUpColor = resources.lineColor;
                        barStyle.shadowDownColor = resources.subBackgroundColor;
                        barStyle.scale = 1.0f;
                        barStyle.lineWidth = 2;
                        barStyle.textSize = 13;
                        barStyle.visible = Boolean.TRUE;
                        break;
                }
                // The tab bar uses the panel color with the up color for the selected tab.
                barStyle.backgroundColor = resources.panelColor;
                // selectedColor, selectedTextColor and indicatorColor all take ImageStyle.upColor,
                // #FE2F32 in WHITE.
                barStyle.selectedColor = barStyle.selectedTextColor = barStyle.indicatorColor = resources.upColor;
                // Set after the switch, so it applies to every mode; no case assigns these fields,
                // so nothing set inside the switch is overwritten.
                barStyle.textColor = resources.textColor;
                barStyle.indicatorWidth = 2f;
                return barStyle;
            }
        }
    }

    public static class PriceLineStyle {
        public float dividerHeight;
        public int backgroundColor;
        public int borderColor;
        public int lineColor;
        public float bottomLineHeight;
        public float dividerWidth;
        public Boolean visible;
        public float scale;
        public int lineWidth;
        public int color;
        public int upColor;
        public int textColor;
        public int downColor;
        public int defaultColor;
        public int dashColor;

        static class PriceLineStyleBuilder {

            private ThemeMode mode;
            private ImageStyle resources;

            public PriceLineStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            public PriceLineStyle build() {
                PriceLineStyle priceLineStyle = new PriceLineStyle();
                // Cases differ only in textColor, the up and down colors and dashColor; width 2,
                // scale 1.0 and visible TRUE are shared.
                switch (mode) {
                    case DARK:
                        priceLineStyle.defaultColor = priceLineStyle.color = resources.panelColor;
                        priceLineStyle.textColor = Color.parseColor("#999999");
                        priceLineStyle.upColor = Color.parseColor("#ff8080");
                        priceLineStyle.downColor = Color.parseColor("#ff8080");
                        priceLineStyle.dashColor = Color.parseColor("#12141f");
                        priceLineStyle.lineWidth = 2;
                        priceLineStyle.scale = 1.0f;
                        priceLineStyle.visible = Boolean.TRUE;
                        break;
                    case WHITE:
                        priceLineStyle.defaultColor = priceLineStyle.color = resources.panelColor;
                        priceLineStyle.textColor = Color.parseColor("#262D40");
                        priceLineStyle.upColor = Color.parseColor("#007AFF");
                        priceLineStyle.downColor = Color.parseColor("#007AFF");
                        // parseColor reads eight hex digits as AARRGGBB, so the leading ff makes
                        // this fully opaque #dddddd; RED writes the same value in capitals.
                        priceLineStyle.dashColor = Color.parseColor("#ffdddddd");
                        priceLineStyle.lineWidth = 2;
                        priceLineStyle.scale = 1.0f;
                        priceLineStyle.visible = Boolean.TRUE;
                        break;
                    case RED:
                        priceLineStyle.defaultColor = priceLineStyle.color = resources.panelColor;
                        priceLineStyle.textColor = Color.parseColor("#262D40");
                        priceLineStyle.upColor = Color.parseColor("#F43737");
                        priceLineStyle.downColor = Color.parseColor("#F43737");
                        priceLineStyle.dashColor = Color.parseColor("#FFDDDDDD");
                        priceLineStyle.lineWidth = 2;
                        priceLineStyle.scale = 1.0f;
                        priceLineStyle.visible = Boolean.TRUE;
                        break;
                }
                // Both dimensions are 1f for every mode because they are set after the switch;
                // bottomLineHeight below is likewise 2f for all modes.
                priceLineStyle.dividerHeight = priceLineStyle.dividerWidth = 1f;
                priceLineStyle.backgroundColor = resources.panelColor;
                priceLineStyle.borderColor = resources.borderColor;
                priceLineStyle.lineColor = resources.lineColor;
                priceLineStyle.bottomLineHeight = 2f;
                return priceLineStyle;
            }
        }
    }

    public static class VolumeStyle {
        public int backgroundColor;
        public int borderColor;
        public int lineColor;
        public int labelColor;
        public int upColor;
        public int textColor;
        public int downColor;

        static class VolumeStyleBuilder {

            private ThemeMode mode;
            private ImageStyle resources;

            public VolumeStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            /**
             * Up and down come from ImageStyle up and flat colors, so in WHITE up is #FE2F32 and
             * down #00A622.
             */
            public VolumeStyle build() {
                VolumeStyle volumeStyle = new VolumeStyle();
                switch (mode) {
                    case DARK:
                        volumeStyle.backgroundColor = Color.parseColor("#323a59");
                        volumeStyle.borderColor = Color.parseColor("#475280");
                        volumeStyle.lineColor = Color.parseColor("#999999");
                        volumeStyle.labelColor = Color.parseColor("#999999");
                        volumeStyle.upColor = resources.upColor;
                        // DARK takes text color from ImageStyle (#cccccc) while WHITE uses the
                        // fixed #0A1428.
                        volumeStyle.textColor = resources.textColor;
                        volumeStyle.downColor = resources.flatColor;
                        break;
                    case WHITE:
                        volumeStyle.backgroundColor = Color.parseColor("#fafafa");
                        volumeStyle.borderColor = Color.parseColor("#80b5ff");
                        volumeStyle.lineColor = Color.parseColor("#0A1428");
                        volumeStyle.labelColor = Color.parseColor("#333333");
                        volumeStyle.upColor = resources.upColor;
                        volumeStyle.textColor = Color.parseColor("#0A1428");
                        volumeStyle.downColor = resources.flatColor;
                        break;
                    case RED:
                        break;
                }
                return volumeStyle;
            }
        }
    }

    public static class KlineStyle {
        public int backgroundColor;
        public int upColor;
        public int downColor;
        public int flatColor;
        public int textColor;

        public int gridColor;
        public int selectionColor;
        public int markerColor;
        public int priceLineColor;
        public int priceLineDrawable;
        public int crosshairLabelColor;
        public int crossColor;
        public int highlightTextColor;
        public int axisColor;
        public int volumeColor;
        public int shadowColor;
        public int tooltipTextColor;
        public int tooltipBackgroundColor;
        public int panelBorderColor;
        public int limitUpColor;
        public int indicatorColor;
        public int translucentWhiteColor;
        public int upFillColor;
        public int downFillColor;
        public int upTranslucentColor;
        public int flatFillColor;
        public int whiteColor;
        public int whiteTextColor;

        static class KlineStyleBuilder {

            private ThemeMode mode;
            private ImageStyle resources;

            public KlineStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            /**
             * Apart from backgroundColor, which comes from ImageStyle.panelColor, every value is a
             * literal per mode.
             */
            public KlineStyle build() {
                KlineStyle style = new KlineStyle();

                switch (mode) {
                    case DARK:
                        style.backgroundColor = resources.panelColor;
                        style.textColor = Color.parseColor("#ffffff");
                        style.upColor = Color.parseColor("#999999");
                        style.downColor = Color.parseColor("#999999");
                        style.flatColor = Color.parseColor("#999999");
                        style.axisColor = Color.parseColor("#666666");
                        style.priceLineColor = Color.parseColor("#161826");

                        style.gridColor = Color.parseColor("#12141f");
                        style.volumeColor = Color.parseColor("#12141f");
                        // Copies gridColor, so it must follow the gridColor assignment; placed
                        // above it, shadowColor would copy 0.
                        style.shadowColor = style.gridColor;
                        style.crossColor = Color.parseColor("#ff8080");
                        style.highlightTextColor = Color.parseColor("#f2f2f2");
                        style.tooltipBackgroundColor = Color.parseColor("#ff8080");
                        style.selectionColor = Color.parseColor("#8fa8cc");
                        // Holds a drawable resource id, later copied into
                        // ChartThemes.ColorScheme.priceFillDrawableRes by refreshPalettes.
                        style.priceLineDrawable = R.drawable.bg_dark_price_line;
                        style.markerColor = Color.parseColor("#ff8080");
                        style.panelBorderColor = Color.parseColor("#475280");

                        style.crosshairLabelColor = Color.parseColor("#FFFFFF");
                        style.limitUpColor = Color.parseColor("#E63535");

                        style.indicatorColor = Color.parseColor("#007AFF");
                        // A0 alpha is 160 of 255, about 63% opaque white.
                        style.translucentWhiteColor = Color.parseColor("#A0FFFFFF");
                        style.upFillColor = Color.parseColor("#FFC0CB");
                        style.downFillColor = Color.parseColor("#DC143C");
                        style.upTranslucentColor = Color.parseColor("#00FF7F");
                        style.flatFillColor = Color.parseColor("#00FFFF");
                        style.whiteColor = Color.parseColor("#FFFFFFFF");
                        style.tooltipTextColor = Color.parseColor("#FFFFFFFF");
                        style.whiteTextColor = Color.parseColor("#FFFFFFFF");
                        break;
                    case WHITE:
                        style.backgroundColor = resources.panelColor;
                        style.upColor = Color.parseColor("#FE2F32");
                        style.downColor = Color.parseColor("#333333");
                        style.flatColor = Color.parseColor("#00A622");
                        style.textColor = Color.parseColor("#ffffff");
                        style.axisColor = Color.parseColor("#333333");
                        style.priceLineColor = Color.parseColor("#ffffff");

                        style.gridColor = Color.parseColor("#ECECEC");
                        // volumeColor and shadowColor copy gridColor, so both must come after it;
                        // in WHITE all three are #ECECEC.
                        style.volumeColor = style.gridColor;
                        style.shadowColor = style.gridColor;
                        style.crossColor = Color.parseColor("#666666");
                        style.highlightTextColor = Color.parseColor("#ffffff");
                        // CC alpha is 204 of 255, about 80% opaque; the same value is used for
                        // IndicatorStyle.tooltipBackgroundColor in WHITE.
                        style.tooltipBackgroundColor = Color.parseColor("#CC444444");
                        style.selectionColor = Color.parseColor("#447EFF");
                        style.priceLineDrawable = R.drawable.bg_white_price_line;
                        style.markerColor = Color.parseColor("#FE9100");
                        style.panelBorderColor = Color.parseColor("#ECECEC");
                        style.crosshairLabelColor = Color.parseColor("#333333");
                        style.limitUpColor = Color.parseColor("#E63535");
                        style.indicatorColor = Color.parseColor("#007AFF");
                        style.translucentWhiteColor = Color.parseColor("#A0FFFFFF");
                        // The 1A alpha is 26 of 255, about 10% opaque, over the same RGB as
                        // WHITE's up color; upTranslucentColor does the same over #00A622.
                        style.upFillColor = Color.parseColor("#1AFE2F32");
                        style.downFillColor = Color.parseColor("#FE2F32");
                        style.upTranslucentColor = Color.parseColor("#1A00A622");
                        style.flatFillColor = Color.parseColor("#00A622");
                        style.whiteColor = Color.parseColor("#FFFFFFFF");
                        style.tooltipTextColor = Color.parseColor("#FF3B4152");
                        style.whiteTextColor = Color.parseColor("#FFFFFFFF");
                        break;
                    case RED:
                        break;
                }

                return style;
            }
        }
    }

    /**
     * DARK and WHITE set identical values, both opaque because of the leading FF alpha.
     */
    public static class CrosshairStyle {

        public int lineColor;
        public int labelColor;

        static class CrosshairStyleBuilder {

            private ThemeMode mode;

            public CrosshairStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public CrosshairStyle build() {
                CrosshairStyle crosshairStyle = new CrosshairStyle();
                switch (mode) {
                    case DARK:
                        crosshairStyle.lineColor = Color.parseColor("#FF0077FF");
                        crosshairStyle.labelColor = Color.parseColor("#FF999999");
                        break;
                    case WHITE:
                        crosshairStyle.lineColor = Color.parseColor("#FF0077FF");
                        crosshairStyle.labelColor = Color.parseColor("#FF999999");
                        break;
                    case RED:
                        break;
                }
                return crosshairStyle;
            }
        }
    }

    public static class GridStyle {

        public float lineWidth;
        public int gridColor;
        public int axisColor;
        public int labelColor;
        public int shadowColor;
        public int dividerColor;
        public int highlightColor;
        public int backgroundColor;

        static class GridStyleBuilder {
            private ThemeMode mode;
            private ImageStyle resources;

            public GridStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            /**
             * The lines are the same for DARK and WHITE, yet shadow, highlight and background
             * still differ because they read that mode's ImageStyle, e.g. background #fafafa in
             * WHITE and #1a1e2e in DARK.
             */
            public GridStyle build() {
                GridStyle gridStyle = new GridStyle();
                switch (mode) {
                    case DARK:
                        gridStyle.lineWidth = 0.5f;
                        gridStyle.axisColor = Color.parseColor("#323a59");
                        // Copies axisColor, so it must follow that line; both end up #323a59.
                        gridStyle.gridColor = gridStyle.axisColor;
                        gridStyle.labelColor = Color.parseColor("#999999");
                        gridStyle.dividerColor = Color.parseColor("#cccccc");
                        gridStyle.shadowColor = resources.borderColor;
                        gridStyle.highlightColor = resources.lineColor;
                        gridStyle.backgroundColor = resources.subBackgroundColor;
                        break;
                    case WHITE:
                        gridStyle.lineWidth = 0.5f;
                        gridStyle.axisColor = Color.parseColor("#323a59");
                        gridStyle.gridColor = gridStyle.axisColor;
                        gridStyle.labelColor = Color.parseColor("#999999");
                        gridStyle.dividerColor = Color.parseColor("#cccccc");
                        gridStyle.shadowColor = resources.borderColor;
                        gridStyle.highlightColor = resources.lineColor;
                        gridStyle.backgroundColor = resources.subBackgroundColor;
                        break;
                    case RED:
                        break;
                }
                return gridStyle;
            }
        }
    }

    public static class TextStyle {
        /**
         * Not set by TextStyleBuilder; fillSharedColors fills textColor and hintColor from the
         * primary and secondary colors and lineColor from ImageStyle.lineColor.
         */
        public int textColor;
        public int hintColor;
        public int lineColor;

        public int primaryTextColor;
        public int secondaryTextColor;
        public int backgroundColor;
        public int panelColor;
        public int highlightColor;

        static class TextStyleBuilder {

            private ThemeMode mode;

            public TextStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public TextStyle build() {
                TextStyle textStyle = new TextStyle();
                switch (mode) {
                    case DARK:
                        textStyle.backgroundColor = Color.parseColor("#1a1e2e");
                        textStyle.primaryTextColor = Color.parseColor("#999999");
                        textStyle.secondaryTextColor = Color.parseColor("#999999");
                        textStyle.panelColor = Color.parseColor("#12141f");
                        textStyle.highlightColor = Color.parseColor("#e6e6e6");
                        break;
                    case WHITE:
                        textStyle.backgroundColor = Color.parseColor("#ffffff");
                        textStyle.primaryTextColor = Color.parseColor("#0A1428");
                        textStyle.secondaryTextColor = Color.parseColor("#61697E");
                        textStyle.panelColor = Color.parseColor("#EDEFF3");
                        textStyle.highlightColor = Color.parseColor("#98A0B3");
                        break;
                    case RED:
                        break;
                }
                return textStyle;
            }
        }
    }

    /**
     * textColor is #FFFFFF in both DARK and WHITE, while background, fill and line colors differ.
     */
    public static class TrendStyle {

        public int backgroundColor;
        public int fillColor;
        public int lineColor;
        public int textColor;

        static class TrendStyleBuilder {

            private ThemeMode mode;

            public TrendStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public TrendStyle build() {
                TrendStyle trendStyle = new TrendStyle();
                switch (mode) {
                    case DARK:
                        trendStyle.backgroundColor = Color.parseColor("#323a59");
                        trendStyle.fillColor = Color.parseColor("#344368");
                        trendStyle.lineColor = Color.parseColor("#cccccc");
                        trendStyle.textColor = Color.parseColor("#FFFFFF");
                        break;
                    case WHITE:
                        trendStyle.backgroundColor = Color.parseColor("#ffffff");
                        trendStyle.fillColor = Color.parseColor("#FFFFFF");
                        trendStyle.lineColor = Color.parseColor("#333333");
                        trendStyle.textColor = Color.parseColor("#FFFFFF");
                        break;
                    case RED:
                        break;
                }
                return trendStyle;
            }
        }
    }

    /**
     * refreshPalettes reads six of these fields: upColor, downColor, textColor,
     * tooltipBackgroundColor, highlightTextColor and fillStyle.
     */
    public static class IndicatorStyle {

        public int backgroundColor;
        public int textColor;
        public int lineColor;
        public int backgroundFillColor;
        public int borderColor;
        public int upFillColor;
        public int downFillColor;
        public int upColor;
        public int downColor;
        public int gridColor;
        public int labelColor;
        public int highlightTextColor;
        public int tooltipBackgroundColor;
        public int hintColor;
        public Paint.Style fillStyle;

        static class IndicatorStyleBuilder {

            private ThemeMode mode;
            private ImageStyle resources;

            public IndicatorStyleBuilder(ThemeMode mode, ImageStyle resources) {
                this.mode = mode;
                this.resources = resources;
            }

            public IndicatorStyle build() {
                IndicatorStyle indicatorStyle = new IndicatorStyle();
                switch (mode) {
                    case DARK:
                        indicatorStyle.backgroundColor = resources.panelColor;
                        indicatorStyle.textColor = Color.parseColor("#999999");
                        indicatorStyle.lineColor = Color.parseColor("#666666");
                        indicatorStyle.backgroundFillColor = Color.parseColor("#12141f");
                        // Both fill colors copy backgroundFillColor, so they must follow it; all
                        // three are #12141f in DARK.
                        indicatorStyle.upFillColor = indicatorStyle.backgroundFillColor;
                        indicatorStyle.downFillColor = indicatorStyle.backgroundFillColor;
                        indicatorStyle.upColor = Color.parseColor("#ff8080");
                        indicatorStyle.downColor = Color.parseColor("#59b370");
                        indicatorStyle.gridColor = Color.parseColor("#999999");
                        indicatorStyle.borderColor = Color.parseColor("#161826");
                        indicatorStyle.labelColor = Color.parseColor("#ff8080");
                        indicatorStyle.highlightTextColor = Color.parseColor("#f2f2f2");
                        indicatorStyle.tooltipBackgroundColor = Color.parseColor("#ff8080");
                        indicatorStyle.hintColor = Color.parseColor("#cccccc");
                        indicatorStyle.fillStyle = Paint.Style.FILL;
                        break;
                    case WHITE:
                        indicatorStyle.backgroundColor = resources.panelColor;
                        indicatorStyle.textColor = Color.parseColor("#333333");
                        indicatorStyle.lineColor = Color.parseColor("#333333");
                        indicatorStyle.upFillColor = Color.parseColor("#ECECEC");
                        indicatorStyle.backgroundFillColor = Color.parseColor("#FFFFFF");
                        // downFillColor copies upFillColor, so both are #ECECEC in WHITE.
                        indicatorStyle.downFillColor = indicatorStyle.upFillColor;
                        indicatorStyle.upColor = Color.parseColor("#FE2F32");
                        indicatorStyle.downColor = Color.parseColor("#00A622");
                        // Comes from ImageStyle.textColor, #666666 in WHITE, unlike DARK's fixed
                        // #999999.
                        indicatorStyle.gridColor = resources.textColor;
                        indicatorStyle.borderColor = Color.parseColor("#ffffff");
                        indicatorStyle.labelColor = Color.parseColor("#666666");
                        indicatorStyle.highlightTextColor = Color.parseColor("#ffffff");
                        indicatorStyle.tooltipBackgroundColor = Color.parseColor("#CC444444");
                        indicatorStyle.hintColor = Color.parseColor("#999999");
                        indicatorStyle.fillStyle = Paint.Style.FILL;
                        break;
                    case RED:
                        break;
                }
                return indicatorStyle;
            }
        }
    }

    public static class LegendStyle {
        /**
         * textColor and timeColor are not set by LegendStyleBuilder; fillSharedColors copies them
         * from valueColor and labelColor.
         */
        public int textColor;
        public int timeColor;
        public int backgroundColor;
        public int labelColor;
        public int valueColor;

        static class LegendStyleBuilder {

            private ThemeMode mode;

            public LegendStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public LegendStyle build() {
                LegendStyle legendStyle = new LegendStyle();
                switch (mode) {
                    case DARK:
                        legendStyle.backgroundColor = Color.parseColor("#1a1e2e");
                        legendStyle.labelColor = Color.parseColor("#cccccc");
                        legendStyle.valueColor = Color.parseColor("#999999");
                        break;
                    case WHITE:
                        legendStyle.backgroundColor = Color.parseColor("#ffffff");
                        legendStyle.labelColor = Color.parseColor("#8C9295");
                        legendStyle.valueColor = Color.parseColor("#0A1428");
                        break;
                    case RED:
                        break;
                }
                return legendStyle;
            }
        }
    }

    /**
     * backgroundColor is copied by refreshPalettes into ChartThemes.BarColors.xAxisLabelBgColor.
     */
    public static class LabelStyle {
        public int backgroundColor;
        public int textColor;
        public int textSize;

        static class LabelStyleBuilder {

            private ThemeMode mode;

            public LabelStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public LabelStyle build() {
                LabelStyle labelStyle = new LabelStyle();
                switch (mode) {
                    case DARK:
                        labelStyle.backgroundColor = Color.parseColor("#1a1e2e");
                        labelStyle.textColor = Color.parseColor("#999999");
                        labelStyle.textSize = 11;
                        break;
                    case WHITE:
                        labelStyle.backgroundColor = Color.parseColor("#ffffff");
                        labelStyle.textColor = Color.parseColor("#0A1428");
                        labelStyle.textSize = 11;
                        break;
                    case RED:
                        break;
                }
                return labelStyle;
            }
        }
    }

    /**
     * The base style of a theme: built first, passed as resources to six other builders, and
     * shared as common, axisLabel and chartColors.
     */
    public static class ImageStyle {
        /**
         * ImageStyleBuilder does not set these three; fillSharedColors fills them from upColor,
         * flatColor and textColor.
         */
        public int buyColor;
        public int sellColor;
        public int neutralColor;
        public int backgroundColor;
        public int panelColor;
        public int upColor;
        public int textColor;
        public int flatColor;
        public int lineColor;
        public int borderColor;
        public int subBackgroundColor;
        /**
         * These three fields hold resource ids rather than colors.
         */
        public int netRemindDrawable;
        public int landscapeDrawable;
        public int fullScreenIcon;

        static class ImageStyleBuilder {

            private ThemeMode mode;

            public ImageStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            public ImageStyle build() {
                ImageStyle imageStyle = new ImageStyle();
                switch (mode) {
                    case WHITE:
                        imageStyle.backgroundColor = Color.parseColor("#ffffff");
                        // DARK and WHITE use the same two drawables; RED uses its own landscape
                        // drawable, and all three modes share the same full screen icon.
                        imageStyle.netRemindDrawable = R.drawable.net_remind_black;
                        imageStyle.landscapeDrawable = R.drawable.quote_img_to_landscape;
                        imageStyle.panelColor = Color.parseColor("#ffffff");
                        imageStyle.borderColor = Color.parseColor("#e6e6e6");
                        imageStyle.upColor = Color.parseColor("#FE2F32");
                        imageStyle.textColor = Color.parseColor("#666666");
                        imageStyle.flatColor = Color.parseColor("#00A622");
                        imageStyle.subBackgroundColor = Color.parseColor("#fafafa");
                        imageStyle.lineColor = Color.parseColor("#e6e6e6");
                        imageStyle.fullScreenIcon = R.mipmap.ic_full_screen;//全屏图标
                        break;
                    case DARK:
                        imageStyle.backgroundColor = Color.parseColor("#1a1e2e");
                        imageStyle.netRemindDrawable = R.drawable.net_remind_black;
                        imageStyle.landscapeDrawable = R.drawable.quote_img_to_landscape;
                        imageStyle.borderColor = Color.parseColor("#12141f");
                        imageStyle.panelColor = Color.parseColor("#1a1e2e");
                        imageStyle.upColor = Color.parseColor("#ff8080");
                        imageStyle.textColor = Color.parseColor("#cccccc");
                        imageStyle.flatColor = Color.parseColor("#59b370");
                        imageStyle.subBackgroundColor = Color.parseColor("#1a1e2e");
                        imageStyle.lineColor = Color.parseColor("#323a59");
                        imageStyle.fullScreenIcon = R.mipmap.ic_full_screen;//全屏图标
                        break;
                    case RED:
                        imageStyle.backgroundColor = Color.parseColor("#161616");
                        imageStyle.netRemindDrawable = R.drawable.net_remind_black;
                        imageStyle.landscapeDrawable = R.drawable.quote_img_to_landscape_black;
                        imageStyle.panelColor = Color.parseColor("#11151a");
                        imageStyle.upColor = Color.parseColor("#e02f30");
                        imageStyle.textColor = Color.WHITE;
                        imageStyle.flatColor = Color.parseColor("#00af50");
                        imageStyle.fullScreenIcon = R.mipmap.ic_full_screen;//全屏图标
                        break;
                }
                return imageStyle;
            }
        }
    }

}
