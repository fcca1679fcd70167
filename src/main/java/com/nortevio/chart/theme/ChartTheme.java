/*
 * Builds complete chart colour and style sets for a light (WHITE) or dark (BLACK) appearance.
 * ThemeBuilder first creates a Palette and then hands that same Palette to most of the other style
 * builders, so those styles copy palette values as well as using literal colours. Each builder
 * switches on the mode: WHITE has its own branch, and BLACK also catches every other case through
 * default. The resulting ChartTheme is a plain holder of public fields, and defaultTheme is
 * created once, in WHITE mode, when the class is initialised.
 */
package com.nortevio.chart.theme;

import android.graphics.Color;
import android.view.Gravity;

import com.nortevio.chart.R;

/**
 * Groups one style object per chart area, all built for the same ThemeMode by ThemeBuilder; the
 * fields are public and mutable, so callers can swap or edit individual styles after building.
 */
public class ChartTheme {
    /**
     * Built during static initialisation, so every palette and style builder runs once when
     * ChartTheme is first loaded; the field is public and non-final, so any code can replace the
     * shared instance.
     */
    public static ChartTheme defaultTheme = new ThemeBuilder(ThemeMode.WHITE).build();

    public IndicatorStyle indicatorStyle;
    public TooltipStyle tooltipStyle;
    public LineStyle lineStyle;
    public SettingStyle settingStyle;
    public CandleStyle candleStyle;
    public Palette palette;
    public HintStyle hintStyle;
    public HighlightStyle highlightStyle;

    /**
     * Builder switches test only WHITE explicitly, so BLACK is in effect the fallback appearance.
     */
    public enum ThemeMode {
        BLACK, WHITE
    }

    /**
     * Package-private, so only code in this package can assemble a full theme; the builder holds
     * just the mode and creates a new ChartTheme on each build() call.
     */
    static class ThemeBuilder {
        private ThemeMode mode;

        public ThemeBuilder(ThemeMode mode) {
            this.mode = mode;
        }

        /**
         * A null mode makes the first switch, in PaletteBuilder, throw NullPointerException,
         * because switching on a null enum fails before any case is checked.
         */
        public ChartTheme build() {
            ChartTheme theme = new ChartTheme();
            // The palette must be built first because the later builders that take theme.palette
            // read its fields inside their own build(); passing a null palette would fail there on
            // the first palette field access.
            theme.palette = new Palette.PaletteBuilder(mode).build();
            theme.indicatorStyle = new IndicatorStyle.IndicatorStyleBuilder(mode, theme.palette).build();
            theme.tooltipStyle = new TooltipStyle.TooltipStyleBuilder(mode, theme.palette).build();
            // LineStyle and SettingStyle take only the mode, so their colours are all literals or
            // constants and ignore the palette.
            theme.lineStyle = new LineStyle.LineStyleBuilder(mode).build();
            theme.settingStyle = new SettingStyle.SettingStyleBuilder(mode).build();
            theme.hintStyle = new HintStyle.HintStyleBuilder(mode, theme.palette).build();
            theme.highlightStyle = new HighlightStyle.HighlightStyleBuilder(mode, theme.palette).build();
            // The styles copy palette values as ints when they are built, so editing theme.palette
            // afterwards does not change colours already stored in these style objects.
            theme.candleStyle = new CandleStyle.CandleStyleBuilder(mode, theme.palette).build();
            return theme;
        }
    }

    /**
     * Base colours shared across styles; remindIcon and landscapeIcon hold drawable resource ids
     * rather than colours, even though they are ints like the rest.
     */
    public static class Palette {
        public int primaryColor;
        public int secondaryTextColor;
        public int backgroundColor;
        public int riseColor;
        public int fontColor;
        public int gridColor;
        public int dividerColor;
        public int fallColor;
        public int shadowColor;
        public int subtextColor;
        public int accentColor;
        public int highlightColor;
        public int remindIcon;
        public int landscapeIcon;

        static class PaletteBuilder {
            private ThemeMode mode;

            public PaletteBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            /**
             * Color.parseColor turns "#RRGGBB" into an opaque ARGB int (alpha 0xFF) and
             * "#AARRGGBB" into one with the given alpha; it throws IllegalArgumentException for a
             * malformed string, which would surface when the theme is built.
             */
            public Palette build() {
                Palette palette = new Palette();
                switch (mode) {
                    case WHITE:
                        palette.primaryColor = Color.parseColor("#dddddd");
                        palette.remindIcon = R.drawable.net_remind_white;
                        palette.gridColor = Color.parseColor("#e6e6e6");
                        palette.landscapeIcon = R.drawable.quote_img_to_landscape;
                        palette.backgroundColor = Color.parseColor("#ffffffff");
                        palette.riseColor = Color.parseColor("#FE2F32");
                        palette.fontColor = Color.parseColor("#808080");
                        palette.fallColor = Color.parseColor("#00A622");
                        palette.dividerColor = Color.parseColor("#EDEFF3");
                        palette.secondaryTextColor = Color.parseColor("#AAAABF");
                        palette.subtextColor = Color.parseColor("#ffadadad");
                        // This line must stay after the dividerColor assignment: it copies the
                        // value already stored, and if it ran earlier it would read the unset int
                        // 0.
                        palette.accentColor = palette.dividerColor;
                        palette.highlightColor = Color.parseColor("#FDEA60");
                        // Eight hex digits, so the leading pair 0x35 (53 of 255) is the alpha,
                        // giving a partly transparent colour, unlike the opaque six-digit values
                        // above.
                        palette.shadowColor = Color.parseColor("#350E1118");
                        break;
                    // The default label shares this branch, so any mode that isn't WHITE gets the
                    // dark values; gridColor is not assigned here, so it stays at the int default
                    // 0.
                    case BLACK:
                    default:
                        palette.primaryColor = Color.parseColor("#161616");
                        palette.remindIcon = R.drawable.net_remind_black;
                        palette.landscapeIcon = R.drawable.quote_img_to_landscape;
                        palette.backgroundColor = Color.parseColor("#FF2A2E36");
                        palette.riseColor = Color.parseColor("#f44336");
                        palette.fontColor = Color.WHITE;
                        palette.fallColor = Color.parseColor("#4caf50");
                        palette.dividerColor = Color.parseColor("#FF3A3F48");
                        palette.secondaryTextColor = Color.parseColor("#FFB4B4B5");
                        palette.subtextColor = Color.parseColor("#FF666666");
                        palette.accentColor = Color.parseColor("#FF333232");
                        palette.highlightColor = Color.parseColor("#FDEA60");
                        palette.shadowColor = Color.parseColor("#350E1118");
                        break;
                }
                return palette;
            }
        }
    }

    /**
     * Colours for indicator panes, partly copied from the Palette passed to its builder and partly
     * literals.
     */
    public static class IndicatorStyle {
        public int backgroundColor;
        public int textColor;
        public int labelColor;
        public int lineColor;
        public int gridColor;
        public int fillColor;
        public int upColor;
        public int downColor;
        public int neutralColor;
        public int hintColor;

        static class IndicatorStyleBuilder {
            private ThemeMode mode;
            private Palette palette;

            public IndicatorStyleBuilder(ThemeMode mode, Palette palette) {
                this.mode = mode;
                this.palette = palette;
            }

            /**
             * Each call returns a new IndicatorStyle; the palette is read at this moment, so the
             * builder must receive an already built Palette.
             */
            public IndicatorStyle build() {
                IndicatorStyle style = new IndicatorStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = palette.backgroundColor;
                        style.textColor = palette.secondaryTextColor;
                        style.labelColor = palette.subtextColor;
                        style.lineColor = palette.accentColor;
                        style.gridColor = Color.parseColor("#ffdddddd");
                        // Reuses the gridColor value set on the previous line, so the two stay
                        // equal in light mode only if this order is kept.
                        style.fillColor = style.gridColor;
                        style.upColor = Color.parseColor("#FE2F32");
                        style.downColor = Color.parseColor("#00A622");
                        style.neutralColor = Color.parseColor("#AAAABF");
                        style.hintColor = Color.parseColor("#007AFF");
                        break;
                    case BLACK:
                    default:
                        // In dark mode every colour except neutralColor and hintColor comes from
                        // the palette, so changing the dark Palette shifts this style as well.
                        style.backgroundColor = palette.backgroundColor;
                        style.textColor = palette.secondaryTextColor;
                        style.labelColor = palette.subtextColor;
                        style.lineColor = palette.accentColor;
                        style.gridColor = palette.dividerColor;
                        style.fillColor = palette.dividerColor;
                        style.upColor = palette.riseColor;
                        style.downColor = palette.fallColor;
                        style.neutralColor = Color.WHITE;
                        style.hintColor = Color.WHITE;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Tooltip appearance: colours plus sizes (borderWidth, padding, marginSize, lineWidth), an
     * alpha as a float and a Gravity constant for alignment.
     */
    public static class TooltipStyle {
        public int backgroundColor;
        public int borderColor;
        public int borderWidth;
        public int padding;
        public int marginSize;
        public int textColor;
        public int upColor;
        public int downColor;
        public int bottomColor;
        public int fillColor;
        public int lineWidth;
        public int shadowColor;
        public float alpha;
        public int gravity;

        static class TooltipStyleBuilder {
            private ThemeMode mode;
            private Palette palette;

            public TooltipStyleBuilder(ThemeMode mode, Palette palette) {
                this.mode = mode;
                this.palette = palette;
            }

            /**
             * The two branches assign different sets of fields; any field a branch skips keeps
             * Java's default of 0 (or 0.0f for alpha).
             */
            public TooltipStyle build() {
                TooltipStyle style = new TooltipStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = palette.backgroundColor;
                        style.borderColor = Color.parseColor("#EDEFF3");
                        style.borderWidth = 0;
                        style.padding = 2;
                        style.textColor = Color.parseColor("#515168");
                        style.upColor = Color.parseColor("#F43737");
                        style.downColor = Color.parseColor("#ff6600");
                        style.lineWidth = 2;
                        // Gravity.CENTER is the Android constant for centring on both axes; the
                        // value is only stored here and applied by the code that draws the
                        // tooltip.
                        style.gravity = Gravity.CENTER;
                        style.fillColor = Color.parseColor("#fafafa");
                        style.shadowColor = Color.parseColor("#e6e6e6");
                        style.alpha = 0.5f;
                        style.upColor = Color.parseColor("#F43737");
                        style.bottomColor = Color.parseColor("#F43737");
                        style.marginSize = 2;
                        break;
                    case BLACK:
                    default:
                        // Literal colour with full alpha; in this branch only borderColor is taken
                        // from the palette.
                        style.backgroundColor = Color.parseColor("#FF1F222A");
                        style.borderColor = palette.dividerColor;
                        style.borderWidth = 0;
                        style.padding = 2;
                        style.textColor = Color.parseColor("#FF717171");
                        style.upColor = Color.parseColor("#e53935");
                        style.downColor = Color.parseColor("#e53935");
                        style.lineWidth = 2;
                        style.gravity = Gravity.CENTER;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Colours for candles, with separate rise and fall fill and border colours.
     */
    public static class CandleStyle {
        public int backgroundColor;
        public int riseColor;
        public int riseBorderColor;
        public int fallColor;
        public int fallBorderColor;
        public int outlineColor;
        public int shadowColor;

        static class CandleStyleBuilder {
            private ThemeMode mode;
            private Palette palette;

            public CandleStyleBuilder(ThemeMode mode, Palette palette) {
                this.mode = mode;
                this.palette = palette;
            }

            /**
             * In light mode the rise and fall fills are literals, while backgroundColor, the
             * border colours and outlineColor still come from the palette.
             */
            public CandleStyle build() {
                CandleStyle style = new CandleStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = palette.backgroundColor;
                        style.riseColor = Color.parseColor("#FE2F32");
                        style.riseBorderColor = palette.secondaryTextColor;
                        style.fallColor = Color.parseColor("#00A622");
                        style.fallBorderColor = palette.subtextColor;
                        style.outlineColor = palette.accentColor;
                        style.shadowColor = Color.parseColor("#ffdddddd");
                        break;
                    case BLACK:
                    default:
                        // In dark mode the candle fills reuse the palette's riseColor and
                        // fallColor, so they follow any change to those palette entries.
                        style.backgroundColor = palette.backgroundColor;
                        style.riseColor = palette.riseColor;
                        style.riseBorderColor = palette.secondaryTextColor;
                        style.fallColor = palette.fallColor;
                        style.fallBorderColor = palette.subtextColor;
                        style.outlineColor = palette.accentColor;
                        style.shadowColor = palette.dividerColor;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Styling for line drawing; strokeWidth and dashed are plain ints rather than colours.
     */
    public static class LineStyle {
        public int backgroundColor;
        public int textColor;
        public int riseColor;
        public int fallColor;
        public int borderColor;
        public int strokeWidth;
        public int selectedColor;
        public int fillColor;
        /**
         * Set to 0 in light mode and 1 in dark mode; the value is only stored here.
         */
        public int dashed;

        static class LineStyleBuilder {
            private ThemeMode mode;

            public LineStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            /**
             * Built without a palette, so every value comes from the literals in the chosen
             * branch.
             */
            public LineStyle build() {
                LineStyle style = new LineStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = Color.parseColor("#FFFFFF");
                        style.fillColor = Color.parseColor("#fff5f5f5");
                        style.textColor = Color.parseColor("#60606C");
                        style.riseColor = Color.parseColor("#F43737");
                        style.fallColor = Color.parseColor("#EDEFF3");
                        style.strokeWidth = 1;
                        // Copies backgroundColor after it has been assigned above; moving this
                        // line earlier would store 0 instead.
                        style.selectedColor = style.backgroundColor;
                        style.borderColor = Color.parseColor("#ffdddddd");
                        style.dashed = 0;
                        break;
                    case BLACK:
                    default:
                        style.backgroundColor = Color.parseColor("#FF2A2E36");
                        style.fillColor = Color.parseColor("#FF2A2E36");
                        style.textColor = Color.parseColor("#FF57595C");
                        style.riseColor = Color.parseColor("#e53935");
                        style.fallColor = Color.parseColor("#e53935");
                        style.strokeWidth = 1;
                        style.selectedColor = style.backgroundColor;
                        style.borderColor = Color.parseColor("#ff3a3f48");
                        style.dashed = 1;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Colours for a settings screen, plus two drawable resource ids for its icon in normal and
     * disabled states.
     */
    public static class SettingStyle {
        public int backgroundColor;
        public int titleColor;
        public int subtitleColor;
        public int cardColor;
        public int panelColor;
        public int dividerColor;

        public int valueColor;
        public int labelColor;
        public int buttonTextColor;
        public int accentColor;
        public int highlightColor;
        public int shadowColor;
        /**
         * Drawable resource id, not a colour; it is chosen per mode from R.drawable.
         */
        public int iconResource;
        public int disabledIconResource;

        static class SettingStyleBuilder {
            private ThemeMode mode;

            public SettingStyleBuilder(ThemeMode mode) {
                this.mode = mode;
            }

            /**
             * Both branches assign every field; cardColor, buttonTextColor and
             * disabledIconResource hold the same values in both modes.
             */
            public SettingStyle build() {
                SettingStyle style = new SettingStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = Color.parseColor("#ffffff");
                        style.titleColor = Color.parseColor("#585d66");
                        style.subtitleColor = Color.parseColor("#AAAAAA");
                        style.cardColor = Color.parseColor("#FFFFFF");
                        style.panelColor = Color.parseColor("#F5F5F5");
                        style.dividerColor = Color.parseColor("#C9C9C9");
                        style.valueColor = Color.parseColor("#666666");
                        style.labelColor = Color.parseColor("#AAAAAA");
                        style.buttonTextColor = Color.parseColor("#FFFFFF");
                        style.accentColor = Color.parseColor("#AAAAAA");
                        style.highlightColor = Color.parseColor("#2987EE");
                        style.shadowColor = Color.parseColor("#cccccc");
                        style.iconResource = R.drawable.btn_index_setting_white;
                        style.disabledIconResource = R.drawable.btn_index_setting_disable_black;
                        break;
                    case BLACK:
                    default:
                        style.backgroundColor = Color.parseColor("#2a2e36");
                        style.titleColor = Color.parseColor("#c9c9c9");
                        style.subtitleColor = Color.parseColor("#373c45");
                        style.cardColor = Color.parseColor("#FFFFFF");
                        style.panelColor = Color.parseColor("#2a2e36");
                        style.dividerColor = Color.parseColor("#666666");
                        style.valueColor = Color.parseColor("#c9c9c9");
                        style.labelColor = Color.parseColor("#3c4045");
                        style.buttonTextColor = Color.parseColor("#FFFFFF");
                        style.accentColor = Color.parseColor("#0b9328");
                        style.highlightColor = Color.WHITE;
                        style.shadowColor = Color.GRAY;
                        style.iconResource = R.drawable.btn_index_setting_black;
                        style.disabledIconResource = R.drawable.btn_index_setting_disable_black;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Text, background and border colours for hint boxes; the builder accepts a palette but
     * build() reads only literals and Color constants.
     */
    public static class HintStyle {
        public int textColor;
        public int backgroundColor;
        public int borderColor;

        static class HintStyleBuilder {
            private ThemeMode mode;
            private Palette palette;

            public HintStyleBuilder(ThemeMode mode, Palette palette) {
                this.mode = mode;
                this.palette = palette;
            }

            /**
             * In light mode all three fields get literals; the border string has eight digits, so
             * its leading byte 0xCC (204 of 255) is the alpha.
             */
            public HintStyle build() {
                HintStyle style = new HintStyle();
                switch (mode) {
                    case WHITE:
                        style.textColor = Color.parseColor("#444444");
                        style.borderColor = Color.parseColor("#CC444444");
                        style.backgroundColor = Color.parseColor("#FFFFFF");
                        break;
                    case BLACK:
                    default:
                        style.textColor = Color.WHITE;
                        break;
                }
                return style;
            }
        }
    }

    /**
     * Colours for highlighted items; the three accent fields are filled from the palette's rise,
     * font and fall colours in both modes.
     */
    public static class HighlightStyle {
        public int backgroundColor;
        public int textColor;
        public int borderColor;
        public int lineColor;

        public int accentColor;
        public int accentSecondary;
        public int accentTertiary;

        static class HighlightStyleBuilder {

            private ThemeMode mode;
            private Palette palette;

            public HighlightStyleBuilder(ThemeMode mode, Palette palette) {
                this.mode = mode;
                this.palette = palette;
            }

            /**
             * Both branches copy the same three palette entries into the accents, so only the
             * background, text, border and line colours differ by mode.
             */
            public HighlightStyle build() {
                HighlightStyle style = new HighlightStyle();
                switch (mode) {
                    case WHITE:
                        style.backgroundColor = Color.parseColor("#F5F6FA");
                        style.textColor = Color.parseColor("#000000");
                        style.borderColor = Color.parseColor("#85859D");
                        style.lineColor = Color.parseColor("#85859D");
                        style.accentColor = palette.riseColor;
                        style.accentSecondary = palette.fontColor;
                        style.accentTertiary = palette.fallColor;
                        break;
                    case BLACK:
                    default:
                        // Local value assigned to backgroundColor two lines below; it has no other
                        // use.
                        int bgColor = Color.parseColor("#FF1F222A");
                        style.textColor = Color.WHITE;
                        style.backgroundColor = bgColor;
                        style.borderColor = Color.parseColor("#ffffff");
                        style.lineColor = Color.parseColor("#c8c8c8");
                        // Same palette sources as the light branch, but because the dark Palette
                        // holds different rise, font and fall values, the resulting accents differ
                        // between modes.
                        style.accentColor = palette.riseColor;
                        style.accentSecondary = palette.fontColor;
                        style.accentTertiary = palette.fallColor;
                        break;
                }
                return style;
            }
        }
    }
}
