/*
 * Holds one process-wide chart selection (line type, security id and category id) in static fields
 * that any caller can read. Setters store a value only while the enabled flag is true, and reset
 * clears all three fields.
 */
package com.nortevio.chart;

import com.nortevio.chart.model.LineType2;

public class ChartState {

    /**
     * Checked by every setter, but reset ignores it and clears the fields whatever its value.
     */
    private static boolean enabled = true;

    private static LineType2 lineType;
    private static String securityId;
    private static String categoryId;

    /**
     * Sets all three fields to null without checking enabled, so readers such as the thumbnail
     * fragment's onBeforeFetch see no selection afterwards.
     */
    public static void reset(){
        lineType = null;
        categoryId = null;
        securityId = null;
    }

    public static LineType2 getLineType(){
        return lineType;
    }

    public static String getSecurityId(){
        return securityId;
    }

    public static String getCategoryId(){
        return categoryId;
    }

    public static void setLineType(LineType2 lineType){
        if(!enabled){
            return;
        }
        ChartState.lineType = lineType;
    }

    public static void setSecurityId(String securityId){
        if(!enabled){
            return;
        }
        ChartState.securityId = securityId;
    }

    public static void setCategoryId(String categoryId){
        if(!enabled){
            return;
        }
        ChartState.categoryId = categoryId;
    }

}
