/*
 * Plain holder for one chart legend entry: its colour, label, held value, total holder count and a
 * priority.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter.data;

public class ChartLegendItemBean {

     public long holdValue;

     public long totalHolder;

     public int priority;

     public int color;

     public String legendLabel;


     /**
      * The parameter order differs from the field order, so check that callers pass holdValue
      * before totalHolder.
      */
     public ChartLegendItemBean(int color, String legendLabel, long holdValue,long totalHolder,int priority) {
          this.color = color;
          this.legendLabel = legendLabel;
          this.holdValue = holdValue;
          this.totalHolder = totalHolder;
          this.priority = priority;
     }
}
