package common.text.format.number;

import java.text.DecimalFormat;

/**
 * Chart value text for prices: the chart's default value formatter with a number of decimals
 * that setDecimalDigits can change to the category's precision.
 */
public class PriceFormatter extends h.f.a.c.c_2 {

    public PriceFormatter(int digits) {
        super(digits);
    }

    public void setDecimalDigits(int digits) {
        if (digits == mDigits) {
            return;
        }
        mDigits = digits;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        mFormat = new DecimalFormat(pattern.toString());
    }
}
