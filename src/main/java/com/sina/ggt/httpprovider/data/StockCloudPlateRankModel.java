/*
 * A plate entry in a ranking. It answers the base class's label, turnover, rate and proportion
 * getters from its Plate-prefixed fields and Proportion.
 */
package com.sina.ggt.httpprovider.data;

public class StockCloudPlateRankModel extends BaseStockCloudPlateRankModel {

    public String PlateName;

    public String PlateCode;

    public double PlateTuov;

    public double PlateRate;

    public double Proportion;

    public String PlateEi;

    @Override
    public String getLabel() {
        // The label is the plate name. PlateCode and PlateEi are reachable only as fields.
        return PlateName;
    }

    @Override
    public double getTuov() {
        return PlateTuov;
    }

    @Override
    public double getRate() {
        return PlateRate;
    }

    @Override
    public double getProportion() {
        return Proportion;
    }
}
