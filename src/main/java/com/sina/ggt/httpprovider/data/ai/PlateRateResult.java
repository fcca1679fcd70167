/*
 * Extends Result and adds result, a list of points, each pairing a plate_rate double with a long
 * date.
 */
package com.sina.ggt.httpprovider.data.ai;

import com.sina.ggt.httpprovider.data.Result;

import java.util.ArrayList;

/**
 * 乖离率数据结构
 */
public class PlateRateResult extends Result {

    public ArrayList<PlateRate> result;

    public static class PlateRate {
        public double plate_rate;
        public long date;
    }
}
