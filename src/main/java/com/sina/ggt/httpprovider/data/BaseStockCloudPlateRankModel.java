package com.sina.ggt.httpprovider.data;

/**
 * A cell of the stock cloud map (a plate or a stock of a plate): its label, turnover, rate of
 * change and share of the map.
 */
public abstract class BaseStockCloudPlateRankModel {

    public abstract String getLabel();

    public abstract double getTuov();

    public abstract double getRate();

    public abstract double getProportion();
}
