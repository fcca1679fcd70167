/*
 * Maps a signed change value to one of seven ARGB color strings for cloud tiles. Positive values
 * pick indices 0 to 2, zero picks 3, and negative values pick 4 to 6, split by thirds of the given
 * upper or lower bound.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud;

public class StockCloudColors {

    public static String[] colors = new String[] {
            "#FFDD1A1D",
            "#FFFE2F32",
            "#FFFE8284",
            "#FF999999",
            "#FF66CA7A",
            "#FF00A622",
            "#FF00831B"
    };
    /**
     * 根据涨跌幅数值返回对应的颜色
     */
    public static String rateColor(double rate, double rateTop, double rateBottom) {
        String color = "";
        if(rate > 0) {
            // With rateTop 9, a rate of 7 falls in (6, 9] and gets colors[0], 5 gets colors[1] and
            // 2 gets colors[2]; a rate above rateTop also lands in the else branch.
            if(rate <= (rateTop) && rate > (rateTop * (2.0 / 3))) {
                color = colors[0];
            } else if(rate <= ((2.0 / 3) * rateTop) && rate > (rateTop * (1.0 / 3))) {
                color = colors[1];
            } else {
                color = colors[2];
            }
        } else if(rate < 0) {
            // Negatives compare magnitudes, so with rateBottom -9 a rate of -7 gets colors[6] and
            // -2 gets colors[4].
            if(Math.abs(rate) <= Math.abs(rateBottom) && Math.abs(rate) > Math.abs((rateBottom * (2.0 / 3)))) {
                color = colors[6];
            } else if(Math.abs(rate) <= Math.abs(((2.0 / 3) * rateBottom)) && Math.abs(rate) > Math.abs((rateBottom * (1.0 / 3)))) {
                color = colors[5];
            } else {
                color = colors[4];
            }
        } else {
            color = colors[3];
        }
        return color;
    }

}
