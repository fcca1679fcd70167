package common.text.format.number;

import java.text.DecimalFormat;
import com.newchart.charting.formatter.DefaultValueFormatter;

/**
 * Chart value text for prices: the chart's default value formatter with a number of decimals
 * that setDecimalDigits can change to the category's precision.
 */
public class PriceFormatter extends DefaultValueFormatter {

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
