/*
 * A single security in a plate ranking. It answers the label, turnover, rate and proportion
 * getters of BaseStockCloudPlateRankModel from its own fields.
 */
package com.sina.ggt.httpprovider.data;

public class StockCloudPlateDetailRankModel extends BaseStockCloudPlateRankModel {

    public String SecurityCode;

    public String SecurityName;

    public double Tuov;

    public double Rate;

    public double Proportion;

    public String Ei;

    @Override
    public String getLabel() {
        return SecurityName;
    }

    @Override
    public double getTuov() {
        return Tuov;
    }

    @Override
    public double getRate() {
        return Rate;
    }

    @Override
    public double getProportion() {
        return Proportion;
    }
}
