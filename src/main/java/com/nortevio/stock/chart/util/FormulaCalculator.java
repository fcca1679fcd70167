/*
 * Evaluates a formula with JEP, binding the named variable to the value, and falls back to the
 * original value whenever that cannot give a usable result.
 */
package com.nortevio.stock.chart.util;

import android.text.TextUtils;

import org.nfunk.jep.JEP;

public class FormulaCalculator {
    public static double evaluate(Float value, String formula, String variable) {
        try {
            if (TextUtils.isEmpty(formula) || TextUtils.isEmpty(variable)) {
                return value.floatValue();
            }
            JEP jep = new JEP();
            jep.addVariable(variable, value.floatValue());
            jep.parseExpression(formula);
            double result = jep.getValue();
            // A zero or infinite result, empty inputs, or any parse or evaluation exception all
            // return the input value unchanged.
            if (result == 0.0 || Double.isInfinite(result)) {
                return value.floatValue();
            } else {
                return result;
            }
        } catch (Exception e) {
            return value.floatValue();
        }
    }
}
